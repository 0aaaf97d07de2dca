/*
 * Shows a disconnect screen whose wording and buttons depend on whether this device or another
 * player dropped out. onCreateView decides this from whether a game manager client exists, then
 * fills in the explanation and shows either Retry with the reconnecting note or Resume. Clicking a
 * button either starts a reconnect, whose failure showFailed reports, or sends a resume or reset
 * command through MainActivity.
 */
package com.eltelor.yahtzee.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.PlayerInfo;
import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;

import java.util.List;

public class DisconnectFragment extends BaseFragment
        implements View.OnClickListener {

    @InjectView(R.id.disconnected_explanation_text_view) TextView mExplanationTextView;
    @InjectView(R.id.trying_to_reconnect) TextView mTryingToReconnectTextView;
    @InjectView(R.id.disconnected_quit_text_view) YahtzeeAnimatedButton mQuitTextView;
    @InjectView(R.id.disconnected_retry_text_view) YahtzeeAnimatedButton mRetryTextView;
    @InjectView(R.id.disconnected_resume_text_view) YahtzeeAnimatedButton mResumeTextView;
    private boolean mIsDroppedPlayer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the flag inherited from BaseFragment to true before any view is built.
        mIsCastShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dropped, container, false);
        ButterKnife.inject(this, view);

        String droppedPlayerName = "";
        // A non-null client marks this device as not dropped; the name shown comes from the first
        // player in the dropped state, or from the unknown string if there is none.
        if (getGameManagerClient() != null) {
            mIsDroppedPlayer = false;
            // players in the dropped state
            List<PlayerInfo> players = getGameManagerClient().getCurrentState().getPlayersInState(GameManagerClient.PLAYER_STATE_DROPPED);
            if (players != null && players.size() > 0) {
                PlayerData pd = new PlayerData(players.get(0).getPlayerData());
                droppedPlayerName = pd.getPlayerName();
            } else {
                droppedPlayerName = getString(R.string.unknown);
            }
        } else {
            // Without a client, this device is treated as the dropped one and its own name is
            // used.
            droppedPlayerName = getThisPlayerName();
            mIsDroppedPlayer = true;
        }
        
        // set on click listeners for our quit, retry and resume buttons
        mQuitTextView.setOnClickListener(this);
        mRetryTextView.setOnClickListener(this);
        mResumeTextView.setOnClickListener(this);

        // explicitly set visibility of retry and resume buttons based on dropped player
        mRetryTextView.setVisibility(mIsDroppedPlayer ? View.VISIBLE : View.GONE);
        mResumeTextView.setVisibility(mIsDroppedPlayer ? View.GONE : View.VISIBLE);
        
        String explanation;
        if (mIsDroppedPlayer) {
            explanation = getString(R.string.this_player_disconnected);
        } else {
            // The dropped player's name is formatted into the other-player message.
            explanation = getString(R.string.other_player_disconnected, droppedPlayerName);
        }

        mTryingToReconnectTextView.setVisibility(mIsDroppedPlayer ? View.VISIBLE : View.GONE);
        mExplanationTextView.setText(explanation);
        return view;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch(resId) {
        case R.id.disconnected_retry_text_view:
            // Retry stays hidden while the reconnect runs; showFailed makes it visible again.
            mRetryTextView.setVisibility(View.GONE);
            mExplanationTextView.setText(getString(R.string.this_player_disconnected));
            getCastConnectionManager().reconnectSessionIfPossible();
            break;
        case R.id.disconnected_resume_text_view:
            ((MainActivity)getActivity()).onSendCommand(getThisPlayerName(),
                    BaseGameFragment.COMMAND_RESUME);
            break;
        case R.id.disconnected_quit_text_view:
            ((MainActivity)getActivity()).onSendCommand(getThisPlayerName(),
                    BaseGameFragment.COMMAND_RESET);
            break;
        }
    }
    
    /**
     * onCreateView assigns this flag again based on whether a game manager client exists.
     */
    public void setIsDroppedPlayer(boolean isDroppedPlayer) {
        mIsDroppedPlayer = isDroppedPlayer;
    }

    public void showFailed() {
        // Skips the update when the fragment is not attached, since getString needs an attached
        // host.
        if (isAdded()) {
            mExplanationTextView.setText(getString(R.string.reconnection_failed));
            mRetryTextView.setVisibility(View.VISIBLE);
        }
    }
}
