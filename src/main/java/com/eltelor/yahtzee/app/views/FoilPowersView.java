/*
 * Shows a draggable power button and three circular targets (freeze, block, timer), and reports
 * which target the button is dropped on. Touch events move the button by rewriting its FrameLayout
 * margins, buzz once when it enters a target, and on release call the listener for an available
 * target, then animate the button back to the margins recorded on the first press. The three
 * setters update per-target availability and overlays, showing a "used" image or another player's
 * avatar with a message. The availability flags they set are the same ones the drop logic checks,
 * so a drop only counts for a target last marked available.
 */
package com.eltelor.yahtzee.app.views;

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

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.utils.AvatarImageUtils;
import com.eltelor.yahtzee.app.utils.SoundManager;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

public class FoilPowersView extends FrameLayout implements View.OnTouchListener {

	/**
	 * Log tag for the error written when the button is released with no listener set.
	 */
	private static final String TAG = FoilPowersView.class.getSimpleName();

	@InjectView(R.id.drag_power)
	ImageView mPowerButton;
	@InjectView(R.id.block_power)
	ImageView mBlockPowerView;
	@InjectView(R.id.block_power_overlay)
	ImageView mBlockPowerOverlay;
	@InjectView(R.id.block_overlay_layout)
	LinearLayout mBlockOverlayLayout;
	@InjectView(R.id.block_overlay_image)
	ImageView mBlockOverlayImageView;
	@InjectView(R.id.block_overlay_text)
	TextView mBlockOverlayTextView;
	@InjectView(R.id.freeze_power)
	ImageView mFreezePowerView;
	@InjectView(R.id.freeze_power_overlay)
	ImageView mFreezePowerOverlay;
	@InjectView(R.id.freeze_overlay_layout)
	LinearLayout mFreezeOverlayLayout;
	@InjectView(R.id.freeze_overlay_image)
	ImageView mFreezeOverlayImageView;
	@InjectView(R.id.freeze_overlay_text)
	TextView mFreezeOverlayTextView;
	@InjectView(R.id.timer_power)
	ImageView mTimerPowerView;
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

	/**
	 * Start delay in milliseconds before the button returns after a successful drop, so it stays
	 * on the chosen target for three seconds.
	 */
	private static final long DELAY = 3000;
	private static final long ANIMATION_DURATION = 300;
	private static final long SHORT_GAP = 100;

	private OnDropPowerListener mOnDropPowerListener;

	/**
	 * Each flag allows one vibration per entry into its target; all three are cleared only when
	 * the button is outside every target.
	 */
	private boolean mHasFreezeVibrated = false;
	private boolean mHasBlockVibrated = false;
	private boolean mHasTimerVibrated = false;
	/**
	 * Set on the first press so the home margins in mStartX and mStartY are captured once and are
	 * not overwritten by later presses made away from home.
	 */
	private boolean mHasMadeInitialActionDown = false;
	private int mStartX = 0;
	private int mStartY = 0;

	/**
	 * Offset between the raw finger position and the button's left and top margins, fixed at press
	 * time so moves keep the same grip point.
	 */
	private float mDeltaX = 0;
	private float mDeltaY = 0;

	private ValueAnimator mXAnimator;
	private ValueAnimator mYAnimator;

	private Vibrator mVibrator;
	/**
	 * Vibrator pattern of off and on durations in milliseconds: start at once, buzz 150, pause
	 * 100, buzz 150.
	 */
	private long[] mPattern = {0, 150, 100, 150};

	private boolean mFreezeAvailable = false;
	private boolean mBlockAvailable = false;
	private boolean mTimerAvailable = false;
	private String mFreezePlayerName = "";
	/**
	 * Roll count seen on the previous freeze update; a higher count clears the remembered freeze
	 * player name.
	 */
	private int mLastRollCount = 0;
	private int mLastRollCountBlock = 0;
	private String mBlockPlayerName = "";

	public FoilPowersView(Context context) {
		this(context, null);
	}

	public FoilPowersView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must come before injection, since injection looks up the inflated children by id;
	 * the view then handles its own touches.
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
	 * Example: with mLastRollCount 1, a call with rollCount 2 and an empty freezePlayerName clears
	 * the old name, so no avatar is shown; a later call with rollCount 2 keeps whatever name was
	 * set on that roll. When a name from another player is present, its avatar and message replace
	 * the "used" image, because that branch runs last. thisPlayerName must not be null whenever a
	 * name is remembered, because equals is called on it.
	 */
	public void setFreezeAvailable(boolean isFreezeAvailable, String thisPlayerName, String freezePlayerName, int rollCount) {
		mFreezeAvailable = isFreezeAvailable;

		if (rollCount > mLastRollCount) {
			mFreezePlayerName = "";
		}

		mLastRollCount = rollCount;

		if (!TextUtils.isEmpty(freezePlayerName)) {
			mFreezePlayerName = freezePlayerName;
		}

		mFreezePowerOverlay.setVisibility(mFreezeAvailable ? INVISIBLE : VISIBLE);
		mFreezeOverlayLayout.setVisibility(INVISIBLE);

		if (!mFreezeAvailable) {
			mFreezeOverlayLayout.setVisibility(VISIBLE);
			mFreezeOverlayImageView.setImageResource(R.drawable.ytz_power_used);
			mFreezeOverlayTextView.setText("");
		}

		if (!TextUtils.isEmpty(mFreezePlayerName) && !thisPlayerName.equals(mFreezePlayerName)) {
			mFreezeOverlayLayout.setVisibility(VISIBLE);
			mFreezeOverlayImageView.setImageResource(AvatarImageUtils.getPlayerImageTiny(mFreezePlayerName));
			mFreezeOverlayTextView.setText(getResources().getString(R.string.froze_a_die));
		}
	}

	/**
	 * Returns the flag from the last setFreezeAvailable call, which onTouch also checks on
	 * release.
	 */
	public boolean isFreezeAvailable() {
		return mFreezeAvailable;
	}

	/**
	 * Follows the same rules as setFreezeAvailable, with its own roll-count memory, so a block
	 * name survives a freeze reset and the reverse.
	 */
	public void setBlockAvailable(boolean isBlockAvailable, String thisPlayerName, String blockPlayerName, int rollCount) {
		mBlockAvailable = isBlockAvailable;

		if (rollCount > mLastRollCountBlock) {
			mBlockPlayerName = "";
		}

		mLastRollCountBlock = rollCount;

		if (!TextUtils.isEmpty(blockPlayerName)) {
			mBlockPlayerName = blockPlayerName;
		}

		mBlockPowerOverlay.setVisibility(mBlockAvailable ? INVISIBLE : VISIBLE);
		mBlockOverlayLayout.setVisibility(INVISIBLE);

		if (!mBlockAvailable) {
			mBlockOverlayLayout.setVisibility(VISIBLE);
			mBlockOverlayImageView.setImageResource(R.drawable.ytz_power_used);
			mBlockOverlayTextView.setText("");
		}

		if (!TextUtils.isEmpty(mBlockPlayerName) && !thisPlayerName.equals(mBlockPlayerName)) {
			mBlockOverlayLayout.setVisibility(VISIBLE);
			mBlockOverlayImageView.setImageResource(AvatarImageUtils.getPlayerImageTiny(mBlockPlayerName));
			mBlockOverlayTextView.setText(getResources().getString(R.string.blocked_a_score));
		}
	}

	public boolean isBlockAvailable() {
		return mBlockAvailable;
	}

	/**
	 * Unlike freeze and block, no name or roll count is remembered: the avatar shows only while
	 * the caller keeps passing a timer player name.
	 */
	public void setTimerAvailable(boolean isTimerAvailable, String thisPlayerName, String timerPlayerName) {
		mTimerAvailable = isTimerAvailable;

		mTimerPowerOverlay.setVisibility(mTimerAvailable ? INVISIBLE : VISIBLE);
		mTimerOverlayLayout.setVisibility(INVISIBLE);

		if (!mTimerAvailable) {
			mTimerOverlayLayout.setVisibility(VISIBLE);
			mTimerOverlayImageView.setImageResource(R.drawable.ytz_power_used);
			mTimerOverlayTextView.setText("");
		}

		if (!TextUtils.isEmpty(timerPlayerName) && !thisPlayerName.equals(timerPlayerName)) {
			mTimerOverlayLayout.setVisibility(VISIBLE);
			mTimerOverlayImageView.setImageResource(AvatarImageUtils.getPlayerImageTiny(timerPlayerName));
			mTimerOverlayTextView.setText(getResources().getString(R.string.set_a_timer));
		}
	}

	public boolean isTimerAvailable() {
		return mTimerAvailable;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getHitRect gives each rectangle in its parent's coordinates, so the button and the three
		// targets are compared in one space, while x and y below are raw screen coordinates used
		// only to set margins.
		Rect dragRect = new Rect();
		mPowerButton.getHitRect(dragRect);

		Rect freezeRect = new Rect();
		mFreezeHitRect.getHitRect(freezeRect);

		Rect blockRect = new Rect();
		mBlockHitRect.getHitRect(blockRect);

		Rect timerRect = new Rect();
		mTimerHitRect.getHitRect(timerRect);

		// Raw x and y coordinates of the touch on the screen
		float x = event.getRawX();
		float y = event.getRawY();

		// Check if the center of the view intersects a circle
		boolean doesIntersectFreeze = doesCenterIntersectCircle(dragRect, freezeRect);
		boolean doesIntersectBlock = doesCenterIntersectCircle(dragRect, blockRect);
		boolean doesIntersectTimer = doesCenterIntersectCircle(dragRect, timerRect);

		// Masking drops the pointer index bits, so only the action type is compared.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// A return still waiting from the last drop would pull the button from the finger.
				if (mXAnimator != null) {
					// The two animators are always created together in
					// movePowerButtonBackToPosition, so a non-null mXAnimator means mYAnimator is
					// set too.
					mXAnimator.cancel();
					mYAnimator.cancel();
				}
				movePowerButtonToActionDown(x, y, dragRect);
				SoundManager.playPowerSound();
				break;
			case MotionEvent.ACTION_MOVE:
				// A continuous drag inside one target buzzes only once; leaving every target
				// re-arms all three buzzes.
				if (doesIntersectBlock && !mHasBlockVibrated) {
					mHasBlockVibrated = true;
					mVibrator.vibrate(300L);
				}

				if (doesIntersectFreeze && !mHasFreezeVibrated) {
					mHasFreezeVibrated = true;
					mVibrator.vibrate(300L);
				}

				if (doesIntersectTimer && !mHasTimerVibrated) {
					mHasTimerVibrated = true;
					mVibrator.vibrate(300L);
				}

				if (!doesIntersectBlock && !doesIntersectFreeze && !doesIntersectTimer) {
					mHasTimerVibrated = false;
					mHasBlockVibrated = false;
					mHasFreezeVibrated = false;
				}

				FrameLayout.LayoutParams moveParams = (LayoutParams) mPowerButton.getLayoutParams();
				// Subtracting the press-time offset keeps the finger over the same point of the
				// button; the right and bottom margins are reset to -1 as on press.
				moveParams.leftMargin = (int) (x - mDeltaX);
				moveParams.topMargin = (int) (y - mDeltaY);
				moveParams.rightMargin = -1;
				moveParams.bottomMargin = -1;
				mPowerButton.setLayoutParams(moveParams);
				break;
			case MotionEvent.ACTION_UP:
				if (mOnDropPowerListener != null) {
					// If the button overlaps several targets, freeze wins over block and block
					// over timer. A drop on no target or on an unavailable one returns the button
					// without a delay.
					if (doesIntersectFreeze && mFreezeAvailable) {
						mOnDropPowerListener.onFreeze();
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
					YahtzeeLog.e(TAG, "mOnDropListener was null!");
				}
				// The power sound stops on every release, whether or not a listener was set.
				SoundManager.stopPowerSound();
				break;
			case MotionEvent.ACTION_CANCEL:
				movePowerButtonBackToPosition(false);
				SoundManager.stopPowerSound();
				break;
		}

		invalidate();

		// Returning true takes the whole gesture, so the move, up and cancel events of this drag
		// reach this method after the press.
		return true;
	}

	/**
	 * Act on the down action
	 */
	private void movePowerButtonToActionDown(float x, float y, Rect dragRect) {
		// Example: with the button's center at 60 in parent coordinates and the finger at raw x
		// 500, leftMargin becomes 440 and mDeltaX becomes 60 (plus any fraction of x), which
		// onTouch subtracts on each move.
		LayoutParams downParams = (LayoutParams) mPowerButton.getLayoutParams();

		if (!mHasMadeInitialActionDown) {
			mStartX = downParams.leftMargin;
			mStartY = downParams.topMargin;
			mHasMadeInitialActionDown = true;
		}

		downParams.leftMargin = (int) x - dragRect.centerX();
		downParams.topMargin = (int) y - dragRect.centerY();
		downParams.rightMargin = -1;
		downParams.bottomMargin = -1;
		mPowerButton.setLayoutParams(downParams);

		mDeltaX = x - downParams.leftMargin;
		mDeltaY = y - downParams.topMargin;
	}

	/**
	 * Check if the center of the first rectangle intersects the second circle
	 * The first rectangle simulates a single point here
	 * Check if the distance between the points of center of circle to a point on the rect is
	 * less that the radius of the circle
	 *
	 * @param centerPointRect The rectangle that represents the point we will use
	 * @param circleRect      The rectangle that represents the circle
	 * @return True if the center of the first rect intersects the circle of the second rect
	 */
	private boolean doesCenterIntersectCircle(Rect centerPointRect, Rect circleRect) {
		// Centers are integer midpoints, and the radius is half the circle rect's height. Example:
		// a circle rect 0,0,100,100 has center 50,50 and radius 50; a point at 80,80 gives 900 +
		// 900 = 1800, which is below 2500, so it hits. The test is strict, so a point exactly on
		// the edge misses.
		int pointX = centerPointRect.centerX();
		int pointY = centerPointRect.centerY();

		int circleCenterX = circleRect.centerX();
		int circleCenterY = circleRect.centerY();
		int radius = circleRect.bottom - circleCenterY;

		int distanceSquared = (int) (Math.pow((pointX - circleCenterX), 2) + Math.pow((pointY - circleCenterY), 2));
		int radiusSquared = (int) Math.pow(radius, 2);

		return distanceSquared < radiusSquared;
	}

	/**
	 * Move the power button back to starting position with an animation
	 */
	private void movePowerButtonBackToPosition(boolean hasStartDelay) {
		// Animates from the current margins to the home margins recorded on the first press. The
		// new animators replace the stored references, so the next press cancels this return.
		LayoutParams layoutParams = (LayoutParams) mPowerButton.getLayoutParams();
		mXAnimator = ValueAnimator.ofObject(new PositionXEvaluator(mPowerButton), layoutParams.leftMargin, mStartX);
		mYAnimator = ValueAnimator.ofObject(new PositionYEvaluator(mPowerButton), layoutParams.topMargin, mStartY);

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
	 * Moves the view horizontally as a side effect of evaluation: each frame writes the
	 * interpolated value into leftMargin, and nothing else applies it. Example: start 440, end 20,
	 * fraction 0.5 gives 230.
	 */
	private static class PositionXEvaluator extends IntEvaluator {
		private View mView;

		public PositionXEvaluator(View v) {
			mView = v;
		}

		@Override
		public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
			int num = super.evaluate(fraction, startValue, endValue);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
			params.leftMargin = num;
			mView.setLayoutParams(params);

			return num;
		}
	}

	/**
	 * Same as PositionXEvaluator, but writes the interpolated value into topMargin.
	 */
	private static class PositionYEvaluator extends IntEvaluator {
		private View mView;

		public PositionYEvaluator(View v) {
			mView = v;
		}

		@Override
		public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
			int num = super.evaluate(fraction, startValue, endValue);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
			params.topMargin = num;
			mView.setLayoutParams(params);

			return num;
		}
	}

	/**
	 * Receives at most one call per release, for the single available target the button was
	 * dropped on, and only when a listener was set.
	 */
	public interface OnDropPowerListener {
		void onFreeze();

		void onBlock();

		void onTimer();
	}
}
