/*
 * Home-screen button that inflates button_home_cast, holding a text view and a media route button,
 * into the pressable base frame. The text stored by the base constructor reaches the text view
 * only after injection. Callers get the route button through getMediaRouteButton.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;

public class YahtzeeHomeCastButton extends YahtzeeAnimatedButton
{
    @InjectView(R.id.home_yahtzee_button_text_view)
    TextView mTextView;

    @InjectView(R.id.start_cast_game_media_route_button)
    MediaRouteButton mMediaRouteButton;

    public YahtzeeHomeCastButton(Context context)
    {
        this(context, null);
    }

    public YahtzeeHomeCastButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public YahtzeeHomeCastButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.button_home_cast, this);
        ButterKnife.inject(this);
        setText(mText);
    }

    @Override
    public void setText(String text)
    {
        mText = text;
        // The base constructor calls this override before inflation, while mTextView is null, so
        // the text is only stored then.
        if (mTextView != null)
        {
            mTextView.setText(text);
        }
    }

    public MediaRouteButton getMediaRouteButton()
    {
        return mMediaRouteButton;
    }

}
