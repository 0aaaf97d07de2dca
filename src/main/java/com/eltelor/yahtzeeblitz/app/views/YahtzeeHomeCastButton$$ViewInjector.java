package com.eltelor.yahtzeeblitz.app.views;

import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * Binds both fields. If either id is missing from the inflated layout, or is the wrong view type,
 * inject throws.
 */
public class YahtzeeHomeCastButton$$ViewInjector<T extends YahtzeeHomeCastButton>
    implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.home_yahtzee_button_text_view, "field 'mTextView'");
        target.mTextView = (TextView) finder.castView(view, R.id.home_yahtzee_button_text_view, "field 'mTextView'");
        view = (View) finder.findRequiredView(source, R.id.start_cast_game_media_route_button, "field 'mMediaRouteButton'");
        target.mMediaRouteButton = (MediaRouteButton) finder.castView(view, R.id.start_cast_game_media_route_button, "field 'mMediaRouteButton'");

    }

    @Override
    public void reset(T target)
    {
        // Clears both references. getMediaRouteButton returns null until inject runs again.
        target.mTextView = null;
        target.mMediaRouteButton = null;
    }
}
