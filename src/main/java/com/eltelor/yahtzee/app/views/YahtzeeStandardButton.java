/*
 * A pressable button whose label is a RobotoTextView, styled by boolean attributes as one of
 * several yellow variants. The constructor inflates and injects the label, then reads the flags
 * and applies one set of background, font, size, colour and dimensions. Last, it applies the text
 * that the superclass stored before the label existed. When no variant flag is set, the label
 * keeps its layout defaults.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;

/**
 * Animated button with a text label that can be styled as one of several yellow buttons through attributes
 */
public class YahtzeeStandardButton extends YahtzeeAnimatedButton {
    /**
     * Must be a RobotoTextView, because setFontWeight is called on it.
     */
    @InjectView(R.id.yahtzee_button_text_view)
    RobotoTextView mTextView;

    public YahtzeeStandardButton(Context context) {
        this(context, null);
    }

    public YahtzeeStandardButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YahtzeeStandardButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must come before the attribute handling below, since every branch there styles
        // mTextView.
        inflate(getContext(), R.layout.button_standard, this);
        ButterKnife.inject(this);

        if (attrs != null) {
            // Reads the boolean flags of the YahtzeeAnimatedButton styleable. The superclass reads
            // its text attribute as the label text.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YahtzeeAnimatedButton);
            boolean isYellowButton = a.getBoolean(R.styleable.YahtzeeAnimatedButton_isYellow, false);
            boolean isNarrowYellowButton = a.getBoolean(R.styleable.YahtzeeAnimatedButton_isNarrow, false);
            boolean isTallYellowButton = a.getBoolean(R.styleable.YahtzeeAnimatedButton_isTall, false);
            boolean isRestoreButton = a.getBoolean(R.styleable.YahtzeeAnimatedButton_isRestore, false);
            boolean isBuyButton = a.getBoolean(R.styleable.YahtzeeAnimatedButton_isBuyNow, false);
            boolean isNoDeviceButton = a.getBoolean(R.styleable.YahtzeeAnimatedButton_isNoDeviceButton, false);
            a.recycle();

            // The flags are checked in a fixed order: buy, restore, no-device, then yellow. Only
            // the first one that is true takes effect, so a button with both isBuyNow and isYellow
            // is styled as buy.
            if (isBuyButton) {
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                // LayoutParams here is the FrameLayout type inherited through
                // YahtzeeAnimatedButton. The existing params are changed and then set again so the
                // new size takes effect.
                LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.yellow_button_width_buy);
                lp.height = getResources().getDimensionPixelSize(R.dimen.home_button_height);
                mTextView.setLayoutParams(lp);
            } else if (isRestoreButton) {
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.yellow_button_width_restore);
                lp.height = getResources().getDimensionPixelSize(R.dimen.yellow_button_height);
                mTextView.setLayoutParams(lp);
            } else if (isNoDeviceButton) {
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.yellow_button_width_restore);
                lp.height = getResources().getDimensionPixelSize(R.dimen.yellow_button_height);
                mTextView.setLayoutParams(lp);
            } else if (isYellowButton) {
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);

                // Narrow and tall gives 16sp, narrow alone gives 22sp, and anything not narrow
                // gives 26sp, including tall alone. The starting 0 is always replaced.
                int fontSize = 0;
                if (isNarrowYellowButton) {
                    if (isTallYellowButton) {
                        fontSize = 16;
                    } else {
                        fontSize = 22;
                    }
                } else {
                    fontSize = 26;
                }

                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
                // Narrow picks the narrow width, but on the next line tall overrides either
                // choice. For example, isNarrow plus isTall ends with yellow_tall_button_width,
                // yellow_tall_button_height and 16sp text.
                lp.width = getResources().getDimensionPixelSize(isNarrowYellowButton
                        ? R.dimen.narrow_yellow_button_width
                        : R.dimen.yellow_button_width);
                lp.width = isTallYellowButton ?
                        getResources().getDimensionPixelSize(R.dimen.yellow_tall_button_width) : lp.width;

                lp.height = getResources().getDimensionPixelSize(isTallYellowButton
                        ? R.dimen.yellow_tall_button_height
                        : R.dimen.yellow_button_height);
                mTextView.setLayoutParams(lp);
            }
        }

        // Re-applies the text now that mTextView exists; the superclass's earlier setText call
        // could only store it.
        setText(mText);
    }

    @Override
    public void setText(String text) {
        mText = text;
        // This null check covers the call made from the superclass constructor, which runs before
        // injection.
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }
}
