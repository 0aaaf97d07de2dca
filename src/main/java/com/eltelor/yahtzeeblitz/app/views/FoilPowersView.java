/*
 * Lets the player drag one power button onto one of three circular targets (block, freeze or
 * timer), and shows on overlays whether each power is open, spent, or was used by another player.
 * The constructor inflates foil_powers and injects the views. onTouch then moves the button by
 * rewriting its FrameLayout margins and vibrates once on entering a target. On release over a
 * target whose power is available, it calls OnDropPowerListener, then animates the button back to
 * the margins recorded at the first press. Each availability flag starts false, so the
 * set*Available methods must be called before a drop can fire.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;
import com.eltelor.yahtzeeblitz.app.utils.SoundManager;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

public class FoilPowersView extends FrameLayout implements View.OnTouchListener {

	private static final String TAG = FoilPowersView.class.getSimpleName();

	/**
	 * Length in milliseconds of each axis's return animation.
	 */
	private static final long ANIMATION_DURATION = 300;
	/**
	 * After a successful drop, the return waits this many milliseconds, so the button stays on its
	 * target before sliding home.
	 */
	private static final long DELAY = 3000;
	private static final long SHORT_GAP = 100;

	@InjectView(R.id.drag_power)
	ImageView mPowerButton;
	@InjectView(R.id.block_power_overlay)
	ImageView mBlockPowerOverlay;
	@InjectView(R.id.block_overlay_layout)
	LinearLayout mBlockOverlayLayout;
	@InjectView(R.id.block_overlay_image)
	ImageView mBlockOverlayImageView;
	@InjectView(R.id.block_overlay_text)
	TextView mBlockOverlayTextView;
	@InjectView(R.id.freeze_power_overlay)
	ImageView mFreezePowerOverlay;
	@InjectView(R.id.freeze_overlay_layout)
	LinearLayout mFreezeOverlayLayout;
	@InjectView(R.id.freeze_overlay_image)
	ImageView mFreezeOverlayImageView;
	@InjectView(R.id.freeze_overlay_text)
	TextView mFreezeOverlayTextView;
	@InjectView(R.id.timer_power_overlay)
	ImageView mTimerPowerOverlay;
	@InjectView(R.id.timer_overlay_layout)
	LinearLayout mTimerOverlayLayout;
	@InjectView(R.id.timer_overlay_image)
	ImageView mTimerOverlayImageView;
	@InjectView(R.id.timer_overlay_text)
	TextView mTimerOverlayTextView;

	@InjectView(R.id.block_hit_rect)
	FrameLayout mBlockHitRect;
	@InjectView(R.id.freeze_hit_rect)
	FrameLayout mFreezeHitRect;
	@InjectView(R.id.timer_hit_rect)
	FrameLayout mTimerHitRect;

	private OnDropPowerListener mOnDropPowerListener;
	/**
	 * Ensures that only the first press records the home margins. Later presses can happen while
	 * the button is away from home and must not overwrite them.
	 */
	private boolean mHasMadeInitialActionDown = false;
	private int mStartX = 0, mStartY = 0;
	/**
	 * Kept so that a new press can cancel a pending return. Both are assigned together, which is
	 * why only mXAnimator is null-checked.
	 */
	private ValueAnimator mXAnimator;
	private ValueAnimator mYAnimator;
	/**
	 * Distance from the pointer to the button's left and top margins, fixed at press time. Moves
	 * use it to keep the button at the same grab offset.
	 */
	private float mDeltaX = 0, mDeltaY = 0;
	private boolean mBlockAvailable = false;
	private boolean mFreezeAvailable = false;
	private boolean mTimerAvailable = false;
	/**
	 * Name of the other player who last used block. It is remembered across calls within one roll
	 * and cleared when a higher roll count arrives.
	 */
	private String mBlockPlayerName = "";
	private int mLastRollCountBlock = 0;
	private String mFreezePlayerName = "";
	private int mLastRollCount = 0;
    private Vibrator mVibrator;
	/**
	 * Vibrator pattern of alternating off and on milliseconds: no wait, 150 on, 100 off, 150 on.
	 * It plays once after a successful drop.
	 */
	private long[] mPattern = {0, 150, 100, 150};
	/**
	 * Set when the button enters a target, so each target buzzes only once per entry. All three
	 * flags are cleared only when the button is outside every target.
	 */
	private boolean mHasBlockVibrated = false;
	private boolean mHasFreezeVibrated = false;
	private boolean mHasTimerVibrated = false;

	public FoilPowersView(Context context) {
		this(context, null);
	}

	public FoilPowersView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must come before ButterKnife.inject, which fails when the layout's views are
	 * absent. The touch listener covers the whole view, so a press anywhere in it brings the
	 * button under the finger.
	 */
	public FoilPowersView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(getContext(), R.layout.foil_powers, this);
		ButterKnife.inject(this);
		setOnTouchListener(this);
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void setOnDropListener(OnDropPowerListener onDropPowerListener) {
		mOnDropPowerListener = onDropPowerListener;
	}

	/**
	 * Hides the button, keeping its layout space, only when all three flags are false. It does not
	 * change the flags that decide whether a drop fires.
	 */
	public void setPowerButtonAvailable(boolean isBlockAvailable, boolean isFreezeAvailable,
                                        boolean isTimerAvailable) {
		if (!isBlockAvailable && !isFreezeAvailable && !isTimerAvailable) {
			mPowerButton.setVisibility(View.INVISIBLE);
		} else {
			mPowerButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Example: a call at roll 2 naming Ann remembers her. A later call at roll 2 with an empty
	 * name still shows Ann's avatar, while a call at roll 3 clears her. A same or lower roll count
	 * keeps the name. thisPlayerName must be non-null whenever a name is remembered, since equals
	 * is called on it.
	 */
	public void setBlockAvailable(boolean isBlockAvailable, boolean isThisPlayerBlockAvailable,
			String thisPlayerName, String blockPlayerName, int rollCount) {
		mBlockAvailable = isBlockAvailable;
		if (rollCount > mLastRollCountBlock) {
			mBlockPlayerName = "";
		}
		mLastRollCountBlock = rollCount;
		if (!TextUtils.isEmpty(blockPlayerName)) {
			mBlockPlayerName = blockPlayerName;
		}
		// The power overlay shows while block is unavailable. The info layout starts hidden, and
		// either branch below may show it.
		mBlockPowerOverlay.setVisibility(mBlockAvailable ? INVISIBLE : VISIBLE);
		mBlockOverlayLayout.setVisibility(View.INVISIBLE);
		if (!mBlockAvailable) {
			mBlockOverlayLayout.setVisibility(View.VISIBLE);
			// When block is unavailable, the image is transparent if this player's own block is
			// still open, otherwise it shows the used-power image, and the text is empty.
			mBlockOverlayImageView
					.setImageResource(isThisPlayerBlockAvailable ? R.color.transparent
							: R.drawable.ytz_power_used);
			mBlockOverlayTextView.setText("");
		}
		// Another player's use takes precedence over the plain used state, because this runs
		// afterwards and replaces the image and text.
		if (!TextUtils.isEmpty(mBlockPlayerName)
				&& !thisPlayerName.equals(mBlockPlayerName)) {
			mBlockOverlayLayout.setVisibility(View.VISIBLE);
			mBlockOverlayImageView.setImageResource(AvatarImageUtils
					.getPlayerImageTiny(mBlockPlayerName));
			mBlockOverlayTextView.setText(getResources().getString(
					R.string.blocked_a_score));
		}
	}

	public boolean isBlockAvailable() {
		return mBlockAvailable;
	}

	/**
	 * Follows the same rules as setBlockAvailable, with its own remembered name and roll counter,
	 * and shows the froze-a-die text.
	 */
	public void setFreezeAvailable(boolean isFreezeAvailable,
			boolean isThisPlayerFreezeAvailable, String thisPlayerName,
			String freezePlayerName, int rollCount) {
		mFreezeAvailable = isFreezeAvailable;
		if (rollCount > mLastRollCount) {
			mFreezePlayerName = "";
		}
		mLastRollCount = rollCount;
		if (!TextUtils.isEmpty(freezePlayerName)) {
			mFreezePlayerName = freezePlayerName;
		}
		mFreezePowerOverlay.setVisibility(mFreezeAvailable ? INVISIBLE
				: VISIBLE);
		mFreezeOverlayLayout.setVisibility(View.INVISIBLE);
		if (!mFreezeAvailable) {
			mFreezeOverlayLayout.setVisibility(View.VISIBLE);
			mFreezeOverlayImageView
					.setImageResource(isThisPlayerFreezeAvailable ? R.color.transparent
							: R.drawable.ytz_power_used);
			mFreezeOverlayTextView.setText("");
		}
		if (!TextUtils.isEmpty(mFreezePlayerName)
				&& !thisPlayerName.equals(mFreezePlayerName)) {
			mFreezeOverlayLayout.setVisibility(View.VISIBLE);
			mFreezeOverlayImageView.setImageResource(AvatarImageUtils
					.getPlayerImageTiny(mFreezePlayerName));
			mFreezeOverlayTextView.setText(getResources().getString(
					R.string.froze_a_die));
		}
	}

	public boolean isFreezeAvailable() {
		return mFreezeAvailable;
	}

	/**
	 * Unlike block and freeze, nothing is remembered here. Only the name passed in this call can
	 * show another player's use, and there is no roll count.
	 */
	public void setTimerAvailable(boolean isTimerAvailable, boolean isThisPlayerTimerAvailable,
			String thisPlayerName, String timerPlayerName) {
		mTimerAvailable = isTimerAvailable;
		mTimerPowerOverlay.setVisibility(mTimerAvailable ? INVISIBLE : VISIBLE);
		mTimerOverlayLayout.setVisibility(View.INVISIBLE);
		if (!mTimerAvailable) {
			mTimerOverlayLayout.setVisibility(View.VISIBLE);
			mTimerOverlayImageView.setImageResource(isThisPlayerTimerAvailable ?
					R.color.transparent : R.drawable.ytz_power_used);
			mTimerOverlayTextView.setText("");
		}
		if (!TextUtils.isEmpty(timerPlayerName) && !thisPlayerName.equals(timerPlayerName)) {
			mTimerOverlayLayout.setVisibility(View.VISIBLE);
			mTimerOverlayImageView.setImageResource(AvatarImageUtils.getPlayerImageTiny(timerPlayerName));
			mTimerOverlayTextView.setText(getResources().getString(R.string.set_a_timer));
		}
	}

	public boolean isTimerAvailable() {
		return mTimerAvailable;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getHitRect returns bounds in parent coordinates from the button's last layout. Hit tests
		// therefore reflect earlier moves, not the margins set during this same event.
		final Rect dragRect = new Rect();
		mPowerButton.getHitRect(dragRect);

		final Rect freezeRect = new Rect();
		mFreezeHitRect.getHitRect(freezeRect);

		final Rect blockRect = new Rect();
		mBlockHitRect.getHitRect(blockRect);

		final Rect timerRect = new Rect();
		mTimerHitRect.getHitRect(timerRect);

		// Raw screen coordinates, which are written directly into the button's margins below.
		final float x = event.getRawX();
		final float y = event.getRawY();

		final boolean doesIntersectBlock = doesCenterIntersectCircle(dragRect, blockRect);
		final boolean doesIntersectFreeze = doesCenterIntersectCircle(dragRect, freezeRect);
		final boolean doesIntersectTimer = doesCenterIntersectCircle(dragRect, timerRect);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A return still waiting from the last drop would pull the button from the finger.
			if (mXAnimator != null) {
				mXAnimator.cancel();
				mYAnimator.cancel();
			}
			movePowerButtonToActionDown(x, y, dragRect);
			SoundManager.playPowerSound();
			break;
		case MotionEvent.ACTION_MOVE:
			if (doesIntersectBlock && !mHasBlockVibrated) {
				mHasBlockVibrated = true;
				mVibrator.vibrate(300);
			}
			if (doesIntersectFreeze && !mHasFreezeVibrated) {
				mHasFreezeVibrated = true;
				mVibrator.vibrate(300);
			}
			if (doesIntersectTimer && !mHasTimerVibrated) {
				mHasTimerVibrated = true;
				mVibrator.vibrate(300);
			}
			if (!doesIntersectBlock && !doesIntersectFreeze && !doesIntersectTimer) {
				mHasTimerVibrated = false;
				mHasBlockVibrated = false;
				mHasFreezeVibrated = false;
			}
			FrameLayout.LayoutParams moveParams = (FrameLayout.LayoutParams) mPowerButton
					.getLayoutParams();
			// Subtracting the grab offset keeps the finger at the same point on the button where
			// it pressed.
			moveParams.leftMargin = (int)(x - mDeltaX);
			moveParams.topMargin = (int)(y - mDeltaY);
			moveParams.rightMargin = -1;
			moveParams.bottomMargin = -1;
			mPowerButton.setLayoutParams(moveParams);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		// If the button overlaps several targets, freeze is checked first, then block, then timer.
		// A target whose power is unavailable falls through to the next check, and finally to an
		// immediate return.
		case MotionEvent.ACTION_UP:
			if (mOnDropPowerListener != null) {
				if (doesIntersectFreeze && mFreezeAvailable) {
					mOnDropPowerListener.onFreeze();
					// The return is delayed so the button rests on the used target before sliding
					// back.
					movePowerButtonBackToPosition(true);
					mVibrator.vibrate(mPattern, -1);
				} else if (doesIntersectBlock && mBlockAvailable) {
					mOnDropPowerListener.onBlock();
					movePowerButtonBackToPosition(true);
					mVibrator.vibrate(mPattern, -1);
				} else if (doesIntersectTimer && mTimerAvailable) {
					mOnDropPowerListener.onTimer();
					movePowerButtonBackToPosition(true);
					mVibrator.vibrate(mPattern, -1);
				} else {
					movePowerButtonBackToPosition(false);
				}
			} else {
				// Without a listener, a release only logs the error and stops the sound. The
				// button is not animated back.
				YahtzeeLog.e(TAG, "mOnDropListener was null!");
			}
			SoundManager.stopPowerSound();
			break;
		// A cancelled gesture never fires a power, and the button returns at once.
		case MotionEvent.ACTION_CANCEL:
			movePowerButtonBackToPosition(false);
			SoundManager.stopPowerSound();
			break;
		}
		invalidate();
		// Returning true claims the gesture, so the later MOVE and UP events are delivered here.
		return true;
	}

	/**
	 * Example: with the button laid out at left 100 and width 80, centerX is 140. A press at x 500
	 * sets leftMargin to 360 and mDeltaX to 140, so a later move to x 520 gives leftMargin 380.
	 */
	private void movePowerButtonToActionDown(float x, float y, Rect dragRect) {
		FrameLayout.LayoutParams downParams = (FrameLayout.LayoutParams) mPowerButton
				.getLayoutParams();
		if (!mHasMadeInitialActionDown) {
			mStartX = downParams.leftMargin;
			mStartY = downParams.topMargin;
			mHasMadeInitialActionDown = true;
		}
		downParams.leftMargin = (int)x - dragRect.centerX();
		downParams.topMargin = (int)y - dragRect.centerY();
		downParams.rightMargin = -1;
		downParams.bottomMargin = -1;
		mPowerButton.setLayoutParams(downParams);
		mDeltaX = x - downParams.leftMargin;
		mDeltaY = y - downParams.topMargin;
	}

	/**
	 * If the center point of a rectangle intersects a circle rect
	 */
	private boolean doesCenterIntersectCircle(Rect centerPointRect, Rect circleRect) {

		int x1 = centerPointRect.centerX();
		int y1 = centerPointRect.centerY();

		int x2 = circleRect.centerX();
		int y2 = circleRect.centerY();

		// The radius is half the circle rect's height, so the rect's width is ignored.
		int r = circleRect.bottom - y2;
		// Squared distances avoid a square root. With centers 30 and 40 apart and radius 50, d and
		// r2 are both 2500, and the strict comparison counts that edge point as outside.
		int d = (int) (Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
		int r2 = (int) Math.pow(r, 2);

		return d < r2;
	}

	/**
	 * Each call replaces the stored animators with new ones that run from the current margins to
	 * the home margins. The evaluators move the button as a side effect of each frame.
	 */
	private void movePowerButtonBackToPosition(boolean hasStartDelay) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPowerButton.getLayoutParams();
		mXAnimator = ValueAnimator.ofObject(new PositionXEvaluator(mPowerButton),
				layoutParams.leftMargin, mStartX);
		mYAnimator = ValueAnimator.ofObject(new PositionYEvaluator(mPowerButton),
				layoutParams.topMargin, mStartY);
		mXAnimator.setDuration(ANIMATION_DURATION);
		mXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		if (hasStartDelay) {
			mXAnimator.setStartDelay(DELAY);
		}
		mYAnimator.setDuration(ANIMATION_DURATION);
		mYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		if (hasStartDelay) {
			mYAnimator.setStartDelay(DELAY);
		}
		mXAnimator.start();
		mYAnimator.start();
	}

	/**
	 * IntEvaluator returns start plus fraction times the span, and this override also writes that
	 * value to the view's top margin. Example: from 360 to 100 at fraction 0.5 gives 230.
	 */
	private static class PositionYEvaluator extends IntEvaluator {

		private View mView;

		public PositionYEvaluator(View v) {
			mView = v;
		}

		@Override
		public Integer evaluate(float fraction, Integer startValue,
				Integer endValue) {
			Integer num = super.evaluate(fraction, startValue, endValue);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView
					.getLayoutParams();
			params.topMargin = num;
			mView.setLayoutParams(params);
			return num;
		}
	}

	/**
	 * Works like PositionYEvaluator but writes the left margin.
	 */
	private static class PositionXEvaluator extends IntEvaluator {

		private View mView;

		public PositionXEvaluator(View v) {
			mView = v;
		}

		@Override
		public Integer evaluate(float fraction, Integer startValue,
				Integer endValue) {
			Integer num = super.evaluate(fraction, startValue, endValue);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView
					.getLayoutParams();
			params.leftMargin = num;
			mView.setLayoutParams(params);
			return num;
		}

	}

	/**
	 * Called on release over a target whose availability flag is true, before the button's delayed
	 * return.
	 */
	public interface OnDropPowerListener {
		public void onBlock();

		public void onFreeze();

		public void onTimer();
	}
}
