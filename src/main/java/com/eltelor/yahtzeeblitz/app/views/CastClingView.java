/*
 * Full-screen overlay that points at a media-route button. It inflates its own layout and darkens
 * the screen with a top-to-bottom gradient. It then cuts a transparent circle over the button's
 * centre and rings it with a yellow stroke, reading the button's position again on every draw. A
 * tap on the OK button or anywhere on the overlay fades it out and removes it from its parent.
 */
package com.eltelor.yahtzeeblitz.app.views;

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

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

public class CastClingView extends FrameLayout implements View.OnClickListener {
    /**
     * Set only by the first constructor; when it is null, onDraw logs an error and draws just the
     * inflated layout.
     */
    private MediaRouteButton mMediaRouteButton;
    private final static String TAG = CastClingView.class.getSimpleName();
    @InjectView(R.id.cast_cling_ok_button) YahtzeeStandardButton mOkButton;
    @InjectView(R.id.cast_cling_text_layout) LinearLayout mTextLayout;
    private Paint mPaint;

    public CastClingView(MediaRouteButton mediaRouteButton, Context context) {
        this(context);
        mMediaRouteButton = mediaRouteButton;
    }

    public CastClingView(Context context) {
        this(context, null);
    }

    public CastClingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastClingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.cast_cling, this);
        ButterKnife.inject(this);

        // A background drawable stops this ViewGroup from skipping onDraw, which is where the
        // gradient and ring are painted.
        setBackgroundResource(R.color.transparent);

        mOkButton.setOnClickListener(this);
        setOnClickListener(this);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.yahtzee_yellow));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.cast_cling_circle_stroke));
    }

    public void onClick(View v) {
        // Taps on the OK button and on the overlay itself both come here; alpha goes from 1 to 0
        // over 200 ms before the view is removed.
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        fadeout.setDuration(200);
        fadeout.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If a second tap starts another fade, whichever ends first removes the view and
                // the other finds no parent, so the check keeps it from casting null.
                if (getParent() != null && CastClingView.this != null) {
                    ((ViewGroup) getParent()).removeView(CastClingView.this);
                }
            }
        });
        fadeout.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        mOkButton.measure(spec, spec);
        mOkButton.layout(0, 0, mOkButton.getMeasuredWidth(), mOkButton.getMeasuredHeight());

        spec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        mTextLayout.measure(spec, spec);
        mTextLayout.layout(0, 0, mTextLayout.getMeasuredWidth(), mTextLayout.getMeasuredHeight());

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mMediaRouteButton != null) {
            int[] screenXY = new int[2];
            mMediaRouteButton.getLocationOnScreen(screenXY);
            int width = mMediaRouteButton.getWidth();
            int height = mMediaRouteButton.getHeight();

            // Worked example: a 96 by 96 button at screen (1000, 40) gives centre (1048, 88); with
            // a 48 px status bar the centre becomes (1048, 40).
            int centerX = screenXY[0] + width / 2;
            int centerY = screenXY[1] + height / 2;

            int statusBarHeight = 0;
            // Screen y is shifted by the platform status bar height to match this view's
            // coordinates, which holds when the overlay's top sits right below the status bar;
            // getIdentifier returns 0 when the resource is missing, leaving the shift at 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            centerY -= statusBarHeight;

            int radius = getResources().getDimensionPixelOffset(R.dimen.showcase_radius);

            canvas.drawCircle(centerX, centerY, radius, mPaint);

            // The hole uses the same centre and radius as the ring drawn just before, and this
            // bitmap is drawn over the ring, so only the part of the stroke inside the hole stays
            // uncovered.
            Bitmap bitmap = getGradientBitmap();
            bitmap = punchHole(bitmap, centerX, centerY, radius);
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            YahtzeeLog.e(TAG, "CastClingView needs a MediaRouteButton!");
        }
    }

    /**
     * CLEAR mode sets every pixel inside the circle to fully transparent so what lies beneath
     * shows through; the bitmap is changed in place and returned.
     */
    private Bitmap punchHole(Bitmap bitmap, float x, float y, float radius) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(x, y, radius, paint);
        return bitmap;
    }

    private Bitmap getGradientBitmap() {
        // A new view-sized ARGB bitmap is made on each draw, shaded from the transparent cast
        // cling background colour at the top to black at the bottom.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Shader shader = new LinearGradient(0, 0, 0, getHeight(),
                ContextCompat.getColor(getContext(), R.color.transparent_cast_cling_background),
                Color.BLACK, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        return bitmap;
    }
}
