/*
 * Binds the text view and the media route button of a YahtzeeHomeCastButton by resource id, and
 * clears both in reset. Each lookup fails with the quoted field description if the id is missing
 * or the view has another type.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class YahtzeeHomeCastButton$$ViewInjector<T extends YahtzeeHomeCastButton>
    implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.home_yahtzee_button_text_view, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.home_yahtzee_button_text_view, "field 'mTextView'");
        view = finder.findRequiredView(source, R.id.start_cast_game_media_route_button, "field 'mMediaRouteButton'");
        target.mMediaRouteButton = finder.castView(view, R.id.start_cast_game_media_route_button, "field 'mMediaRouteButton'");

    }

    @Override
    public void reset(T target)
    {
        // Must null the same two fields that inject sets.
        target.mTextView = null;
        target.mMediaRouteButton = null;
    }
}
