/*
 * Shows the end-of-game results: a winner banner with avatar and points, up to four ranked player
 * rows, and main-menu and play-again buttons. The constructor inflates the game_over_view layout
 * into this frame and binds its child views through ButterKnife, then wires the two buttons to
 * this view's own onClick. setUpGameOverView sorts the game's players and fills one row per sorted
 * position. It assigns each place by comparing that total with the totals at earlier positions,
 * and it switches the banner to a tie label when the first two totals match. Button presses go to
 * the single OnClickListener set through setOnGameOverClickListener.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzee.app.models.GamePlayerData;
import com.eltelor.yahtzee.app.utils.AvatarImageUtils;
import com.eltelor.yahtzee.app.utils.ScoreUtils;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

import java.util.Collections;
import java.util.List;

public class GameOverView extends FrameLayout implements View.OnClickListener {

	private static final String TAG = GameOverView.class.getSimpleName();

	@InjectView(R.id.game_over_winner_image_view)
	ImageView mWinnerImageView;

	@InjectView(R.id.game_over_winner_points_text_view)
	TextView mWinnerPoints;

	@InjectView(R.id.game_over_winner_text_view)
	ImageView mWinnerLabel;

	@InjectView(R.id.game_over_tie_text_view)
	ImageView mTieLabel;

	@InjectView(R.id.game_over_player_one_layout)
	LinearLayout mPlayerOneLayout;

	@InjectView(R.id.game_over_player_one_image)
	ImageView mPlayerOneImageView;

	@InjectView(R.id.game_over_player_one_place)
	TextView mPlayerOnePlace;

	@InjectView(R.id.game_over_player_one_points)
	TextView mPlayerOnePoints;

	@InjectView(R.id.game_over_player_two_layout)
	LinearLayout mPlayerTwoLayout;

	@InjectView(R.id.game_over_player_two_image)
	ImageView mPlayerTwoImageView;

	@InjectView(R.id.game_over_player_two_place)
	TextView mPlayerTwoPlace;

	@InjectView(R.id.game_over_player_two_points)
	TextView mPlayerTwoPoints;

	@InjectView(R.id.game_over_player_three_layout)
	LinearLayout mPlayerThreeLayout;

	@InjectView(R.id.game_over_player_three_image)
	ImageView mPlayerThreeImageView;

	@InjectView(R.id.game_over_player_three_place)
	TextView mPlayerThreePlace;

	@InjectView(R.id.game_over_player_three_points)
	TextView mPlayerThreePoints;

	@InjectView(R.id.game_over_player_four_layout)
	LinearLayout mPlayerFourLayout;

	@InjectView(R.id.game_over_player_four_image)
	ImageView mPlayerFourImageView;

	@InjectView(R.id.game_over_player_four_place)
	TextView mPlayerFourPlace;

	@InjectView(R.id.game_over_player_four_points)
	TextView mPlayerFourPoints;

	@InjectView(R.id.game_over_main_menu)
	YahtzeeAnimatedButton mMainMenuButton;

	@InjectView(R.id.game_over_play_again)
	YahtzeeAnimatedButton mPlayAgainButton;

	/**
	 * Receives the two button events. It is null until setOnGameOverClickListener is called, and
	 * clicks that arrive while it is null are logged and dropped.
	 */
	private OnClickListener mOnClickListener;

	// #########################################################################
	// Constructor Methods
	// #########################################################################

	public GameOverView(Context context) {
		this(context, null);
	}

	public GameOverView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must come before ButterKnife.inject, which finds the children in the hierarchy
	 * just attached to this view. The listeners can only be set after injection, because the
	 * button fields are null until then.
	 */
	public GameOverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		inflate(getContext(), R.layout.game_over_view, this);
		ButterKnife.inject(this);

		mMainMenuButton.setOnClickListener(this);
		mPlayAgainButton.setOnClickListener(this);
	}

	// #########################################################################
	// Interface Methods
	// #########################################################################

	public void setOnGameOverClickListener(OnClickListener listener) {
		// Replaces any earlier listener. Passing null turns both buttons back into no-ops that log
		// an error.
		mOnClickListener = listener;
	}

	// #########################################################################
	// Callback Methods
	// #########################################################################

	@Override
	public void onClick(View view) {

		if (mOnClickListener == null) {
			YahtzeeLog.e(TAG, "GameOverView.mOnClickListener was null!");
			return;
		}

		// Dispatch is by the clicked view's id. A click from any other view registered with this
		// listener falls through the switch without effect.
		switch (view.getId()) {

			case R.id.game_over_main_menu:
				mOnClickListener.onMainMenu();
				break;

			case R.id.game_over_play_again:
				mOnClickListener.onPlayAgain();
				break;
		}
	}

	// #########################################################################
	// GameOverView Methods
	// #########################################################################

	public void setUpGameOverView(GameData gameData) {

		// Collections.sort reorders the list returned by getPlayers in place, using
		// GamePlayerData's natural order. Position 0 of that order fills the winner banner and
		// always gets the first place label.
		List<GamePlayerData> playerData = gameData.getPlayers();
		Collections.sort(playerData);

		// Every call resets all visibilities first, so the view can be set up again for a new
		// game. The banner starts shown, and all rows and the tie label start hidden.
		mWinnerImageView.setVisibility(View.VISIBLE);
		mWinnerPoints.setVisibility(View.VISIBLE);
		mWinnerLabel.setVisibility(View.VISIBLE);

		// The first row stays hidden unless the first two totals tie, because otherwise that
		// player already appears in the banner.
		mPlayerOneLayout.setVisibility(View.INVISIBLE);
		mPlayerTwoLayout.setVisibility(View.INVISIBLE);
		mPlayerThreeLayout.setVisibility(View.INVISIBLE);
		mPlayerFourLayout.setVisibility(View.INVISIBLE);
		mTieLabel.setVisibility(View.INVISIBLE);

		// These hold the totals of the first three sorted positions, so a later position can copy
		// the place of an equal earlier total. Each is written before any later position reads it.
		int playerOneTotal = 0;
		int playerTwoTotal = 0;
		int playerThreeTotal = 0;

		int size = playerData.size();

		String onePointStr = getResources().getString(R.string.one_point);

		// Only positions 0 to 3 have a case, so players after the fourth are not shown. With one
		// player only the banner is visible, and an empty list leaves the banner shown with
		// whatever image and text it held before.
		for (int i = 0; i < size; i++) {

			GamePlayerData player = playerData.get(i);
			String profileName = player.getPlayerName();
			int totalScore = ScoreUtils.getTotalScore(player.getScorecard());
			// A total of exactly 1 uses the one_point string. Any other value, including 0, is
			// formatted into player_points; for example, 25 gives player_points formatted with 25.
			String pointsStr = (totalScore == 1) ? onePointStr :
					getResources().getString(R.string.player_points, totalScore);

			switch (i) {

				case 0:

					playerOneTotal = totalScore;

					mWinnerImageView.setImageResource(AvatarImageUtils.getPlayerImageWinner(profileName));
					mWinnerPoints.setText(pointsStr);

					mPlayerOneImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(profileName));
					mPlayerOnePlace.setText(R.string.first);
					mPlayerOnePoints.setText(pointsStr);
					break;

				case 1:

					playerTwoTotal = totalScore;

					mPlayerTwoLayout.setVisibility(View.VISIBLE);

					mPlayerTwoImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(profileName));
					mPlayerTwoPoints.setText(pointsStr);

					// A tie for first hides the banner and shows the tie label, with both of the
					// first two rows visible and marked first.
					if (totalScore == playerOneTotal) {

						mWinnerImageView.setVisibility(View.INVISIBLE);
						mWinnerPoints.setVisibility(View.INVISIBLE);
						mWinnerLabel.setVisibility(View.INVISIBLE);

						mPlayerTwoPlace.setText(R.string.first);

						mPlayerOneLayout.setVisibility(View.VISIBLE);
						mTieLabel.setVisibility(View.VISIBLE);

					} else {
						mPlayerTwoPlace.setText(R.string.second);
					}

					break;

				case 2:

					playerThreeTotal = totalScore;

					mPlayerThreeLayout.setVisibility(View.VISIBLE);

					mPlayerThreeImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(profileName));
					mPlayerThreePoints.setText(pointsStr);

					// The place is copied from the first earlier equal total, checked from the
					// top. With sorted totals 200, 200, 150, 150, the second player is first, the
					// third matches neither 200 and is third, and the fourth matches
					// playerThreeTotal and is also third.
					if (totalScore == playerOneTotal) {
						mPlayerThreePlace.setText(R.string.first);
					} else if (totalScore == playerTwoTotal) {
						mPlayerThreePlace.setText(R.string.second);
					} else {
						mPlayerThreePlace.setText(R.string.third);
					}

					break;

				case 3:

					// The fourth total is not stored, since no later position compares against it.
					mPlayerFourLayout.setVisibility(View.VISIBLE);

					mPlayerFourImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(profileName));
					mPlayerFourPoints.setText(pointsStr);

					if (totalScore == playerOneTotal) {
						mPlayerFourPlace.setText(R.string.first);
					} else if (totalScore == playerTwoTotal) {
						mPlayerFourPlace.setText(R.string.second);
					} else if (totalScore == playerThreeTotal) {
						mPlayerFourPlace.setText(R.string.third);
					} else {
						mPlayerFourPlace.setText(R.string.fourth);
					}

					break;
			}
		}
	}

	// #########################################################################
	// OnClickListener Interface
	// #########################################################################

	public interface OnClickListener {

		/**
		 * Called when the main-menu button is pressed, and only if a listener is set.
		 */
		public void onMainMenu();

		/**
		 * Called when the play-again button is pressed, under the same condition.
		 */
		public void onPlayAgain();
	}
}
