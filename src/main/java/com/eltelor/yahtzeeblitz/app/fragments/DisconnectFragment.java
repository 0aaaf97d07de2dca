/*
 * Screen shown after a Cast disconnection, with its mode chosen when the view is built. Without a
 * game manager client it treats this device as the dropped player and offers retry; otherwise
 * another player dropped and it offers resume. Quit and resume send reset and resume commands
 * through MainActivity, retry asks the connection manager to reconnect, and showFailed restores
 * the retry option after a failed attempt.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeAnimatedButton;

public class DisconnectFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.disconnected_explanation_text_view) TextView mExplanationTextView;
    @InjectView(R.id.trying_to_reconnect) TextView mTryingToReconnectTextView;
    @InjectView(R.id.disconnected_quit_text_view) YahtzeeAnimatedButton mQuitTextView;
    @InjectView(R.id.disconnected_retry_text_view) YahtzeeAnimatedButton mRetryTextView;
    @InjectView(R.id.disconnected_resume_text_view) YahtzeeAnimatedButton mResumeTextView;

    /**
     * Recomputed in onCreateView from whether a client exists, so a value passed to
     * setIsDroppedPlayer before the view is created is replaced there, and later changes do not
     * update the visible buttons.
     */
    private boolean mIsDroppedPlayer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the toolbar show the cast button when BaseFragment.onResume hands the flags to
        // MainActivity; this screen is exempt from that method's go-home check.
        mIsCastShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dropped, container, false);
        ButterKnife.inject(this, view);

        // If the game manager is not connected, assume we dropped
        mIsDroppedPlayer = (getGameManagerClient() == null);

        // Setup buttons
        mQuitTextView.setOnClickListener(this);
        // All three buttons share this fragment's onClick, which dispatches by view id.
        mRetryTextView.setOnClickListener(this);
        mResumeTextView.setOnClickListener(this);

        // Show buttons based on dropped status
        mRetryTextView.setVisibility(mIsDroppedPlayer ? View.VISIBLE : View.GONE);
        mResumeTextView.setVisibility(mIsDroppedPlayer ? View.GONE : View.VISIBLE);

        // Set explanations
        String explanation;
        if (mIsDroppedPlayer) {
            explanation = getString(R.string.this_player_disconnected);
        } else {
            explanation = getString(R.string.other_player_disconnected);
        }
        mTryingToReconnectTextView.setVisibility(mIsDroppedPlayer ? View.VISIBLE : View.GONE);
        mExplanationTextView.setText(explanation);

        return view;
    }

    /**
     * Does not call BaseFragment.onClick, so the toolbar home id is not handled here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.disconnected_retry_text_view:
                // Retry stays hidden during the reconnect attempt; showFailed makes it visible
                // again.
                mRetryTextView.setVisibility(View.GONE);
                mExplanationTextView.setText(getString(R.string.this_player_disconnected));
                getCastConnectionManager().reconnectSessionIfPossible();
                break;
            case R.id.disconnected_resume_text_view:
                ((MainActivity) getActivity()).onSendCommand(getThisPlayerName(), BaseGameFragment.COMMAND_RESUME);
                break;
            case R.id.disconnected_quit_text_view:
                ((MainActivity) getActivity()).onSendCommand(getThisPlayerName(), BaseGameFragment.COMMAND_RESET);
                break;
        }
    }

    public void setIsDroppedPlayer(boolean isDroppedPlayer) {
        mIsDroppedPlayer = isDroppedPlayer;
    }

    public void showFailed() {
        // The isAdded check keeps it from touching the views when the fragment is not attached.
        if (isAdded()) {
            mExplanationTextView.setText(getString(R.string.reconnection_failed));
            mRetryTextView.setVisibility(View.VISIBLE);
        }
    }

}
