/*
 * Binds the text view and the media route button of YahtzeeHomeCastButton from its inflated layout
 * by resource id, and nulls both in reset. A missing id or a view of the wrong type makes
 * injection fail.
 */
package com.eltelor.yahtzee.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class YahtzeeHomeCastButton$$ViewInjector<T extends com.eltelor.yahtzee.app.views.YahtzeeHomeCastButton> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_yahtzee_button_text_view, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.home_yahtzee_button_text_view, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.start_cast_game_media_route_button, "field 'mMediaRouteButton'");
    target.mMediaRouteButton = finder.castView(view, R.id.start_cast_game_media_route_button, "field 'mMediaRouteButton'");
  }

  @Override public void reset(T target) {
    target.mTextView = null;
    target.mMediaRouteButton = null;
  }
}
