/*
 * Displays the final standings of a game of up to four players and forwards the two end-of-game
 * button taps to a listener. The constructor inflates the layout, binds the child views through
 * ButterKnife and registers this view as click listener on both buttons. onClick then routes each
 * tap to onMainMenu or onPlayAgain of the listener given to setOnGameOverClickListener.
 * setUpGameOverView sorts the players, fills one row per player and decides from repeated scores
 * whether the single-winner banner or the tie label is shown.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.GamePlayerData;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;
import com.eltelor.yahtzeeblitz.app.utils.ScoreUtils;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

import java.util.Collections;
import java.util.List;

/**
 * This view shows the players' final places and scores at the end of a game of yahtzee.
 */
public class GameOverView extends FrameLayout implements View.OnClickListener{
    private static final String TAG = GameOverView.class.getSimpleName();

    /**
     * Receives menu and replay taps; it stays null until setOnGameOverClickListener is called, and
     * until then taps are only logged.
     */
    private OnClickListener mOnClickListener;

    /**
     * These fields are package-private rather than private because the injector in this package
     * assigns them directly.
     */
    @InjectView(R.id.game_over_player_one_layout) LinearLayout mPlayerOneLayout;
    @InjectView(R.id.game_over_player_two_layout) LinearLayout mPlayerTwoLayout;
    @InjectView(R.id.game_over_player_three_layout) LinearLayout mPlayerThreeLayout;
    @InjectView(R.id.game_over_player_four_layout) LinearLayout mPlayerFourLayout;

    @InjectView(R.id.game_over_winner_image_view) ImageView mWinnerImageView;
    @InjectView(R.id.game_over_winner_points_text_view) TextView mWinnerPoints;
    @InjectView(R.id.game_over_winner_text_view) ImageView mWinnerLabel;
    @InjectView(R.id.game_over_tie_text_view) ImageView mTieLabel;
    @InjectView(R.id.game_over_player_one_image) ImageView mPlayerOneImageView;
    @InjectView(R.id.game_over_player_two_image) ImageView mPlayerTwoImageView;
    @InjectView(R.id.game_over_player_three_image) ImageView mPlayerThreeImageView;
    @InjectView(R.id.game_over_player_four_image) ImageView mPlayerFourImageView;

    @InjectView(R.id.game_over_player_one_place) TextView mPlayerOnePlace;
    @InjectView(R.id.game_over_player_two_place) TextView mPlayerTwoPlace;
    @InjectView(R.id.game_over_player_three_place) TextView mPlayerThreePlace;
    @InjectView(R.id.game_over_player_four_place) TextView mPlayerFourPlace;

    @InjectView(R.id.game_over_player_one_points) TextView mPlayerOnePoints;
    @InjectView(R.id.game_over_player_two_points) TextView mPlayerTwoPoints;
    @InjectView(R.id.game_over_player_three_points) TextView mPlayerThreePoints;
    @InjectView(R.id.game_over_player_four_points) TextView mPlayerFourPoints;

    @InjectView(R.id.game_over_main_menu) YahtzeeAnimatedButton mMainMenuButton;
    @InjectView(R.id.game_over_play_again) YahtzeeAnimatedButton mPlayAgainButton;

    public GameOverView(Context context) {
        this(context, null);
    }

    public GameOverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameOverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout must be inflated into this view before ButterKnife.inject, which fails if any
        // bound id is absent. The click listeners can only be attached once the button fields are
        // set.
        inflate(getContext(), R.layout.game_over_view, this);
        ButterKnife.inject(this);

        mMainMenuButton.setOnClickListener(this);
        mPlayAgainButton.setOnClickListener(this);
    }

    public void setOnGameOverClickListener(OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // A tap before a listener is set is logged and dropped rather than dereferencing null.
        if(mOnClickListener == null){
            YahtzeeLog.e(TAG, "GameOverView.mOnClickListener was null!");
            return;
        }
        // This view registers itself only on the two buttons, so any other id falls through with
        // no action.
        switch (view.getId()){
            case R.id.game_over_main_menu:
                mOnClickListener.onMainMenu();
                break;
            case R.id.game_over_play_again:
                mOnClickListener.onPlayAgain();
                break;
        }
    }

    public void setUpGameOverView(GameData gameData){
        // Collections.sort orders the list returned by getPlayers in place, using GamePlayerData's
        // natural ordering. The loop below treats index 0 as the winner, so that ordering must put
        // the highest total first.
        List<GamePlayerData> players = gameData.getPlayers();
        Collections.sort(players);

        // Prepare views for switching because of ties
        mWinnerImageView.setVisibility(View.VISIBLE);
        // Every call starts from the single-winner state, hiding all rows and the tie label, so a
        // view reused for another game drops the rows and tie markings from the previous one. Row
        // one then stays hidden unless a tie reveals it, since the winner banner already shows
        // that player.
        mWinnerPoints.setVisibility(View.VISIBLE);
        mWinnerLabel.setVisibility(View.VISIBLE);
        mPlayerOneLayout.setVisibility(View.INVISIBLE);
        mPlayerTwoLayout.setVisibility(View.INVISIBLE);
        mPlayerThreeLayout.setVisibility(View.INVISIBLE);
        mPlayerFourLayout.setVisibility(View.INVISIBLE);
        mTieLabel.setVisibility(View.INVISIBLE);

        // Scores of the players at indexes 0 to 2, kept so each later player can reuse the place
        // label of an equal earlier score.
        int firstPlacePoints = 0;
        int secondPlacePoints = 0;
        int thirdPlacePoints = 0;

        /*
        We show players in a loop, so we often have to place the next player below the previous one.  But with ties,
        players with the same score share a place.  So for each placing, we have to evaluate where we should end up.
         */
        int playerNum = players.size();
        // Looked up once because a score of exactly 1 uses this singular string, while every other
        // score, including 0, is formatted into player_points.
        String onePoint = getResources().getString(R.string.one_point);
        for(int i=0; i<playerNum; i++){
            GamePlayerData player = players.get(i);
            String playerName = player.getPlayerName();

            int playerScore = ScoreUtils.getTotalScore(player.getScorecard());
            String playerPointsString;

            if(playerScore == 1){
                playerPointsString = onePoint;
            }else{
                playerPointsString = getResources().getString(R.string.player_points, playerScore);
            }

            // The index in the sorted list picks the row. Only cases 0 to 3 exist, so players past
            // the fourth get no row, and rows not reached stay hidden; for example, two players
            // leave rows three and four invisible.
            switch (i){
                case 0:
                    // The winner fills both the large banner and row one, so either can be shown
                    // depending on whether a tie follows.
                    firstPlacePoints = playerScore;

                    mWinnerImageView.setImageResource(AvatarImageUtils.getPlayerImageWinner(playerName));
                    mWinnerPoints.setText(playerPointsString);

                    mPlayerOneImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(playerName));
                    mPlayerOnePlace.setText(R.string.first);
                    mPlayerOnePoints.setText(playerPointsString);
                    break;
                case 1:
                    secondPlacePoints = playerScore;

                    mPlayerTwoLayout.setVisibility(View.VISIBLE);

                    mPlayerTwoImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(playerName));
                    mPlayerTwoPoints.setText(playerPointsString);

                    // A tie for the top score swaps the banner and winner label for the tie label
                    // and shows row one beside row two, both marked first. For example, scores
                    // 200, 200, 150 show rows one to three with the places first, first, third.
                    if(playerScore == firstPlacePoints){
                        mWinnerImageView.setVisibility(View.INVISIBLE);
                        mWinnerPoints.setVisibility(View.INVISIBLE);
                        mWinnerLabel.setVisibility(View.INVISIBLE);

                        mPlayerTwoPlace.setText(R.string.first);
                        mPlayerOneLayout.setVisibility(View.VISIBLE);
                        mTieLabel.setVisibility(View.VISIBLE);
                    }else{
                        mPlayerTwoPlace.setText(R.string.second);
                    }
                    break;
                case 2:
                    thirdPlacePoints = playerScore;

                    mPlayerThreeLayout.setVisibility(View.VISIBLE);

                    mPlayerThreeImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(playerName));
                    mPlayerThreePoints.setText(playerPointsString);

                    // Equal earlier scores share their place label, checked from first place down;
                    // for example, 180, 150, 150 labels the third player second.
                    if(playerScore == firstPlacePoints){
                        mPlayerThreePlace.setText(R.string.first);
                    }else if(playerScore == secondPlacePoints) {
                        mPlayerThreePlace.setText(R.string.second);
                    }else{
                        mPlayerThreePlace.setText(R.string.third);
                    }
                    break;
                case 3:
                    mPlayerFourLayout.setVisibility(View.VISIBLE);

                    mPlayerFourImageView.setImageResource(AvatarImageUtils.getPlayerImageSmall(playerName));
                    mPlayerFourPoints.setText(playerPointsString);

                    // The fourth row compares against all three earlier scores. With 200, 200,
                    // 150, 150 the first equal match is thirdPlacePoints, so this row shows third,
                    // like the player above it.
                    if(playerScore == firstPlacePoints){
                        mPlayerFourPlace.setText(R.string.first);
                    }else if(playerScore == secondPlacePoints){
                        mPlayerFourPlace.setText(R.string.second);
                    }else if(playerScore == thirdPlacePoints) {
                        mPlayerFourPlace.setText(R.string.third);
                    }else {
                        mPlayerFourPlace.setText(R.string.fourth);
                    }
                    break;
            }
        }
    }

    /**
     * Implemented by the owner of this view and passed to setOnGameOverClickListener; each method
     * is called once per tap of the matching button.
     */
    public static interface OnClickListener {
        public void onMainMenu();

        public void onPlayAgain();
    }
}
