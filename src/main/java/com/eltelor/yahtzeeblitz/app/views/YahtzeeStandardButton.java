/*
 * Standard game button that inflates button_standard into the pressable base frame. It then
 * restyles its RobotoTextView from boolean flags in the same styleable the base class reads its
 * text from. Flags are checked in a fixed priority: buy-now, then restore, then no-device, then
 * yellow. Only the first flag that is set is applied; with none set, or with no attrs at all, the
 * layout's own styling stays. Each branch sets background, font weight, size and color, then
 * resizes the text view through its layout params. The stored text is pushed into the text view
 * last.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;

public class YahtzeeStandardButton extends YahtzeeAnimatedButton
{
    /**
     * This must be a RobotoTextView in button_standard, because setFontWeight is called on it.
     */
    @InjectView(R.id.yahtzee_button_text_view)
    RobotoTextView mTextView;

    public YahtzeeStandardButton(Context context)
    {
        this(context, null);
    }

    public YahtzeeStandardButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public YahtzeeStandardButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.button_standard, this);
        ButterKnife.inject(this);
        // This block runs after inject because every branch dereferences mTextView.
        if (attrs != null)
        {
            // The text of this styleable is already read by the base constructor. The other
            // attributes are the style flags.
            final TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.YahtzeeAnimatedButton);
            // Each flag defaults to false when it is absent from the XML.
            final boolean isYellow = tya.getBoolean(R.styleable.YahtzeeAnimatedButton_isYellow, false);
            final boolean isNarrow = tya.getBoolean(R.styleable.YahtzeeAnimatedButton_isNarrow, false);
            final boolean isTall = tya.getBoolean(R.styleable.YahtzeeAnimatedButton_isTall, false);
            final boolean isRestore = tya.getBoolean(R.styleable.YahtzeeAnimatedButton_isRestore, false);
            final boolean isBuyNow = tya.getBoolean(R.styleable.YahtzeeAnimatedButton_isBuyNow, false);
            final boolean isNoDeviceButton = tya.getBoolean(R.styleable.YahtzeeAnimatedButton_isNoDeviceButton, false);
            tya.recycle();

            // isBuyNow outranks every other flag. A button with both isBuyNow and isYellow set
            // gets only the buy-now styling.
            if (isBuyNow)
            {
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                // Inside a FrameLayout subclass, the unqualified LayoutParams means
                // FrameLayout.LayoutParams. The cast requires the text view's parent in
                // button_standard to be a FrameLayout; otherwise it throws ClassCastException.
                LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.yellow_button_width_buy);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.home_button_height);
                // The params object is changed in place. Passing it back through setLayoutParams
                // is what makes the view use the new size on its next layout.
                mTextView.setLayoutParams(layoutParams);
            }
            else if (isRestore)
            {
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.yellow_button_width_restore);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.yellow_button_height);
                mTextView.setLayoutParams(layoutParams);
            }
            else if (isNoDeviceButton)
            {
                // Same styling, width and height as restore, but with 22sp text.
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.yellow_button_width_restore);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.yellow_button_height);
                mTextView.setLayoutParams(layoutParams);
            }
            else if (isYellow)
            {
                mTextView.setBackgroundResource(R.drawable.ytz_btn_bg_yellow);
                mTextView.setFontWeight(RobotoTextView.CONDENSED_BOLD);
                // isNarrow and isTall only matter in this branch. A narrow and tall button gets
                // 16sp, narrow alone gets 22sp, and any non-narrow button gets 26sp even when
                // tall.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isNarrow ? isTall ? 16f : 22f : 26f);
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(isNarrow ? R.dimen.narrow_yellow_button_width : R.dimen.yellow_button_width);
                // isTall overrides the width chosen on the line above, so narrow and tall together
                // get yellow_tall_button_width. For example, isNarrow alone gives the narrow width
                // with yellow_button_height, while isTall alone gives the tall width and tall
                // height.
                layoutParams.width = isTall ? getResources().getDimensionPixelSize(R.dimen.yellow_tall_button_width) : layoutParams.width;
                layoutParams.height = getResources().getDimensionPixelSize(isTall ? R.dimen.yellow_tall_button_height : R.dimen.yellow_button_height);
                mTextView.setLayoutParams(layoutParams);
            }
        }
        // Copies the text stored by the base constructor now that mTextView exists. This line runs
        // on every path, including when attrs is null.
        setText(mText);
    }

    @Override
    public void setText(String text)
    {
        mText = text;
        // mTextView is null only during the base constructor's call, before this class has
        // inflated its layout.
        if (mTextView != null)
        {
            mTextView.setText(text);
        }
    }

}
