/*
 * Draws a full-size overlay that dims the screen with a vertical gradient, clears a circular hole
 * around a given MediaRouteButton and rings it with a yellow stroke; tapping OK fades the overlay
 * out and removes it from its parent. The constructor inflates the layout, binds the two child
 * views and prepares the stroke paint, in that order. onDraw needs mMediaRouteButton, which only
 * the two-argument constructor sets; without it the view just logs an error and draws nothing of
 * its own. onMeasure measures and places both children itself instead of calling the superclass.
 */
package com.eltelor.yahtzee.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

public class CastClingView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = CastClingView.class.getSimpleName();

    /**
     * Package-private rather than private, because the generated injector in the same package
     * assigns this field and mOkButton directly.
     */
    @InjectView(R.id.cast_cling_text_layout)
    LinearLayout mTextLayout;

    @InjectView(R.id.cast_cling_ok_button)
    YahtzeeStandardButton mOkButton;

    /**
     * The button whose centre the hole and ring are drawn around; it stays null unless the view
     * was built with the (MediaRouteButton, Context) constructor.
     */
    private MediaRouteButton mMediaRouteButton;

    /**
     * Stroke paint for the ring, built once in the constructor and reused by every onDraw.
     */
    private Paint mPaint;

    /**
     * Chains through the single-context constructor, so the layout is inflated and the views bound
     * before the button is stored.
     */
    @SuppressWarnings("unused")
    public CastClingView(final MediaRouteButton mediaRouteButton, final Context context) {
        this(context);

        mMediaRouteButton = mediaRouteButton;
    }

    @SuppressWarnings("unused")
    public CastClingView(final Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public CastClingView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastClingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate layout
        inflate(getContext(), R.layout.cast_cling, this);

        // inject views
        ButterKnife.inject(this);

        // set view properties
        setBackgroundResource(R.color.transparent);

        // This must follow ButterKnife.inject, which is what assigns mOkButton; called any
        // earlier, the field would still be null.
        mOkButton.setOnClickListener(this);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.yahtzee_yellow));
        mPaint.setStyle(Paint.Style.STROKE);
        // The dimension is converted to whole pixels, and the stroke is centred on the circle's
        // radius.
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.cast_cling_circle_stroke));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.cast_cling_ok_button:
            // Fades from fully opaque to invisible over 200 ms. When the fade ends the view
            // removes itself, unless an earlier fade has already removed it.
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (getParent() != null) {
                        ((ViewGroup) getParent()).removeView(CastClingView.this);
                    }
                }
            });
            objectAnimator.start();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // layout ok button
        final int buttonWidthMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        final int buttonHeightMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        // Each child gets an unconstrained spec, so it takes its own preferred size, and is then
        // laid out at the top-left corner right here.
        mOkButton.measure(buttonWidthMeasureSpec, buttonHeightMeasureSpec);
        mOkButton.layout(0, 0, mOkButton.getMeasuredWidth(), mOkButton.getMeasuredHeight());

        // layout text layout
        final int textWidthMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        final int textHeightMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        mTextLayout.measure(textWidthMeasureSpec, textHeightMeasureSpec);
        mTextLayout.layout(0, 0, mTextLayout.getMeasuredWidth(), mTextLayout.getMeasuredHeight());

        // disable calling super's onMeasure because we've already done the measuring
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The button's screen position is turned into a centre point. For example, a 96x96 button
        // at screen (600, 50) gives a centre of (648, 98), and with a 72 px status bar the y value
        // becomes 26.
        if (mMediaRouteButton != null) {
            final int[] mediaRouterButtonLocation = new int[2];
            mMediaRouteButton.getLocationOnScreen(mediaRouterButtonLocation);
            final int mediaRouterButtonWidth = mMediaRouteButton.getWidth();
            final int mediaRouterButtonHeight = mMediaRouteButton.getHeight();
            final int castCircleCenterX = mediaRouterButtonLocation[0] + mediaRouterButtonWidth / 2;
            int castCircleCenterY = mediaRouterButtonLocation[1] + mediaRouterButtonHeight / 2;
            int statusBarHeight = 0;
            // getIdentifier returns 0 when the platform has no such dimension, and in that case no
            // status bar offset is subtracted.
            final int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }
            castCircleCenterY -= statusBarHeight;
            // The ring and the hole use the same radius, so the hole lines up with the ring's
            // centre line.
            final int castCircleRadius = getResources().getDimensionPixelOffset(R.dimen.showcase_radius);

            // draw circle border around button
            canvas.drawCircle(castCircleCenterX, castCircleCenterY, castCircleRadius, mPaint);

            // create a gradient covering the whole view
            final Bitmap gradientBitmap = getGradientBitmap();

            // punch radial hole in gradient
            final Bitmap holePunchBitmap = punchHole(gradientBitmap, castCircleCenterX, castCircleCenterY, castCircleRadius);

            // draw punch hole with gradient to canvas
            canvas.drawBitmap(holePunchBitmap, 0, 0, null);
        }
        else {
            // this should never happen!
            YahtzeeLog.e(TAG, "CastClingView needs a MediaRouteButton!");
        }
    }

    /**
     * Draws a circle with CLEAR mode, which sets those pixels of the given bitmap to fully
     * transparent. The bitmap is changed in place and the same object is returned.
     */
    private Bitmap punchHole(final Bitmap bitmap, final float cx, final float cy, final float radius) {
        final Canvas c = new Canvas(bitmap);

        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        c.drawCircle(cx, cy, radius, paint);

        return bitmap;
    }

    /**
     * Allocates a new bitmap the size of the view on each call and fills it with a vertical
     * gradient from the transparent_cast_cling_background colour at the top to black at the
     * bottom. CLAMP holds the end colours beyond that range. ARGB_8888 provides the alpha channel
     * the hole is cleared into. The view needs a non-zero width and height here, because
     * Bitmap.createBitmap rejects zero sizes.
     */
    private Bitmap getGradientBitmap() {
        // create a new bitmap that represents the bounds of our view
        final Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        b.setHasAlpha(true);

        // draw that gradient on to that canvas
        final Canvas c = new Canvas(b);
        final LinearGradient linearGradient = new LinearGradient(0, 0, 0, getHeight(), ContextCompat.getColor(getContext(), R.color.transparent_cast_cling_background), Color.BLACK, Shader.TileMode.CLAMP);
        final Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setShader(linearGradient);
        c.drawRect(0, 0, getWidth(), getHeight(), p);

        return b;
    }

}
