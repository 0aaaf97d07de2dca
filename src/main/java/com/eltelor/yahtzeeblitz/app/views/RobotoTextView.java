/*
 * Applies one of five bundled Roboto typefaces to a TextView, chosen by a typeface attribute in
 * XML or by setFontWeight in code. The typefaces are static, so the first constructor to run loads
 * them from the app's assets and every later instance reuses them. parseAttributes then reads the
 * attribute and passes its integer to setFontWeight.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

public class RobotoTextView extends TextView {
    private static final String TAG = RobotoTextView.class.getSimpleName();

    /**
     * Shared across all instances; ROBOTO_MEDIUM doubles as the flag that loading has already
     * happened.
     */
    private static Typeface ROBOTO_REGULAR;
    private static Typeface ROBOTO_MEDIUM;
    private static Typeface ROBOTO_BLACK;
    private static Typeface ROBOTO_CONDENSED_BOLD;
    private static Typeface ROBOTO_CONDENSED;

    /**
     * These ids are both the integers the typeface attribute is read as and the cases of
     * setFontWeight, so they must stay in step with the values declared for that attribute.
     */
    public static final int REGULAR = 0;
    public static final int MEDIUM = 1;
    public static final int BLACK = 2;
    public static final int CONDENSED_BOLD = 3;
    public static final int CONDENSED = 4;

    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Typeface.createFromAsset throws a RuntimeException when a file cannot be loaded, and
        // that exception is logged here. If this happens before ROBOTO_MEDIUM is assigned, the
        // next constructor tries all five again; otherwise loading is not repeated.
        if (ROBOTO_MEDIUM == null) {
            try{
                AssetManager assets = context.getApplicationContext().getAssets();

                ROBOTO_REGULAR = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf");
                ROBOTO_MEDIUM = Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf");
                ROBOTO_BLACK = Typeface.createFromAsset(assets, "fonts/Roboto-Black.ttf");
                ROBOTO_CONDENSED_BOLD = Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Bold.ttf");
                ROBOTO_CONDENSED = Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Regular.ttf");
            } catch (RuntimeException ex) {
                YahtzeeLog.e(TAG, "Unable to create font", ex);
            }
        }

        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        int typeface = REGULAR;
        // Without attributes, as from the one-argument constructor, the weight defaults to
        // REGULAR; the TypedArray is recycled once it has been read.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
            typeface = a.getInt(R.styleable.RobotoTextView_typeface, REGULAR);
            a.recycle();
        }

        setFontWeight(typeface);
    }

    public void setFontWeight(int typefaceId) {
        // An id outside 0 to 4 matches no case and leaves the current typeface unchanged.
        switch (typefaceId) {
            case REGULAR:
                setTypeface(ROBOTO_REGULAR);
                break;
            case MEDIUM:
                setTypeface(ROBOTO_MEDIUM);
                break;
            case BLACK:
                setTypeface(ROBOTO_BLACK);
                break;
            case CONDENSED_BOLD:
                setTypeface(ROBOTO_CONDENSED_BOLD);
                break;
            case CONDENSED:
                setTypeface(ROBOTO_CONDENSED);
                break;
        }
    }
}
