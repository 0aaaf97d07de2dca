/*
 * Text view that draws its text in one of five Roboto typefaces bundled as app assets. The
 * typeface is chosen by a typeface attribute in XML or by setFontWeight at run time. The fonts are
 * loaded once into static fields shared by every instance. Each constructor then applies the
 * typeface named by its attributes, defaulting to REGULAR.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

public class RobotoTextView extends TextView {

	private static final String TAG = RobotoTextView.class.getSimpleName();

	/**
	 * Values of the typeface attribute and of setFontWeight's argument; each maps to one of the
	 * static typefaces below.
	 */
	public static final int REGULAR = 0;
	public static final int MEDIUM = 1;
	public static final int BLACK = 2;
	public static final int CONDENSED_BOLD = 3;
	public static final int CONDENSED = 4;

	/**
	 * Shared by all instances and loaded on first construction. Any typeface that failed to load
	 * stays null.
	 */
	private static Typeface ROBOTO_REGULAR = null;
	private static Typeface ROBOTO_MEDIUM = null;
	private static Typeface ROBOTO_BLACK = null;
	private static Typeface ROBOTO_CONDENSED_BOLD = null;
	private static Typeface ROBOTO_CONDENSED = null;

	public RobotoTextView(Context context) {
		this(context, null);
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Only ROBOTO_MEDIUM is checked, so loading is retried on a later construction only while
		// it is still null. A RuntimeException from reading an asset is logged and construction
		// goes on. Typefaces loaded before the failure keep their values.
		if (ROBOTO_MEDIUM == null) {
			try {
				AssetManager assets = context.getApplicationContext().getAssets();
				ROBOTO_REGULAR = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf");
				ROBOTO_MEDIUM = Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf");
				ROBOTO_BLACK = Typeface.createFromAsset(assets, "fonts/Roboto-Black.ttf");
				ROBOTO_CONDENSED_BOLD = Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Bold.ttf");
				ROBOTO_CONDENSED = Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Regular.ttf");
			}
			catch (RuntimeException ex){
				YahtzeeLog.e(TAG, "Unable to create font", ex);
			}
		}
		parseAttributes(context, attrs);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {

		int typefaceId = REGULAR;

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
			// Reads the typeface attribute of the RobotoTextView styleable. An unset attribute
			// falls back to REGULAR.
			typefaceId = a.getInt(R.styleable.RobotoTextView_typeface, REGULAR);

			// The TypedArray is returned for reuse only after the typeface value has been read
			// from it.
			a.recycle();
		}

		setFontWeight(typefaceId);
	}

	/**
	 * Applies the typeface for one of the five constants; any other value leaves the current
	 * typeface unchanged. If the chosen typeface failed to load, null is passed to setTypeface.
	 */
	public void setFontWeight(int typefaceId) {

		switch (typefaceId) {

			case BLACK:
				setTypeface(ROBOTO_BLACK);
				break;

			case MEDIUM:
				setTypeface(ROBOTO_MEDIUM);
				break;

			case CONDENSED_BOLD:
				setTypeface(ROBOTO_CONDENSED_BOLD);
				break;

			case CONDENSED:
				setTypeface(ROBOTO_CONDENSED);
				break;

			case REGULAR:
				setTypeface(ROBOTO_REGULAR);
				break;

			default:
				break;
		}
	}
}
