/*
 * A home-screen button that shows a text label next to a cast MediaRouteButton and keeps the press
 * offset it inherits. The constructor inflates the layout into itself and injects both children,
 * then applies the stored text. Callers reach the route button through getMediaRouteButton.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;

/**
 * Animated button that holds a text label and a cast media route button
 */
public class YahtzeeHomeCastButton extends YahtzeeAnimatedButton {
    @InjectView(R.id.home_yahtzee_button_text_view)
    TextView mTextView;

    @InjectView(R.id.start_cast_game_media_route_button)
    MediaRouteButton mMediaRouteButton;

    public YahtzeeHomeCastButton(Context context) {
        this(context, null);
    }

    public YahtzeeHomeCastButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YahtzeeHomeCastButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.button_home_cast, this);
        ButterKnife.inject(this);
        // The superclass has already stored the attribute text in mText, but that was before
        // mTextView existed, so it is applied here.
        setText(mText);
    }

    @Override
    public void setText(String text) {
        mText = text;
        // mTextView is still null during the superclass constructor's call, so the text is only
        // stored then.
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    public MediaRouteButton getMediaRouteButton() {
        return mMediaRouteButton;
    }
}
