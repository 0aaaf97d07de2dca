/*
 * Shows the cast game's lobby: four player slots, each with an avatar and a name, plus a start
 * button, a "game is full" panel and buttons back to the avatar screen. Views are bound in
 * onCreateView and routed to onClick. onResume reads the receiver's status text, shows the start
 * button only when that text equals the ready status, and fills the slots through setNames, which
 * the game-data and player-data callbacks also call. Each name view carries the exact player name
 * as its tag, which quitAndGetPlayer reads when an avatar is tapped.
 */
package com.eltelor.yahtzee.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.PlayerInfo;
import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.interfaces.AvatarPlayerInfoListener;
import com.eltelor.yahtzee.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzee.app.utils.AnalyticsUtils;
import com.eltelor.yahtzee.app.utils.AppPrefs;
import com.eltelor.yahtzee.app.utils.AvatarImageUtils;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;

import java.util.List;

public class LobbyFragment extends BaseFragment implements AvatarPlayerInfoListener, View.OnClickListener {
    /**
     * Number of slots. setNames fills indexes 0 to 3 and setPlayer ignores any higher index, so a
     * fifth name would not be shown.
     */
    private static final int MAX_PLAYERS = 4;
    @InjectView(R.id.lobby_players_layout)
    LinearLayout mLobbyPlayersLayout;
    @InjectView(R.id.lobby_buttons)
    LinearLayout mLobbyButtonsLayout;
    @InjectView(R.id.game_is_full_layout)
    FrameLayout mGameIsFullLayout;
    @InjectView(R.id.lobby_start_game)
    YahtzeeAnimatedButton mStartGameTextView;
    @InjectView(R.id.lobby_start_game_layout)
    FrameLayout mStartGameLayout;
    @InjectView(R.id.player_one_image)
    ImageView mPlayerOneImage;
    @InjectView(R.id.player_one_name)
    TextView mPlayerOneName;
    @InjectView(R.id.player_two_image)
    ImageView mPlayerTwoImage;
    @InjectView(R.id.player_two_name)
    TextView mPlayerTwoName;
    @InjectView(R.id.player_three_image)
    ImageView mPlayerThreeImage;
    @InjectView(R.id.player_three_name)
    TextView mPlayerThreeName;
    @InjectView(R.id.player_four_image)
    ImageView mPlayerFourImage;
    @InjectView(R.id.player_four_name)
    TextView mPlayerFourName;
    @InjectView(R.id.lobby_main_menu_button)
    YahtzeeAnimatedButton mMainMenuButton;
    @InjectView(R.id.lobby_retry_button)
    YahtzeeAnimatedButton mRetryButton;
    @InjectView(R.id.token_explanation)
    LinearLayout mTokenExplanation;

    private String mPlayerName = "";
    /**
     * Receiver status text cached in onResume and compared in setNames with the playing status.
     * Until onResume runs with a client, it stays empty, and only a full room can bring up the
     * full panel.
     */
    private String mGameStatusText = "";


    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // These flags are declared in BaseFragment; onResume sets mIsCastShown again and clears
        // mIsHomeShown before calling updateToolbar.
        mIsCastShown = true;
        mIsEnergyMeterShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lobby, container, false);
        // Must run before the listener calls below, which dereference the injected fields.
        ButterKnife.inject(this, rootView);
        mStartGameTextView.setOnClickListener(this);
        mPlayerOneImage.setOnClickListener(this);
        mPlayerTwoImage.setOnClickListener(this);
        mPlayerThreeImage.setOnClickListener(this);
        mPlayerFourImage.setOnClickListener(this);
        mRetryButton.setOnClickListener(this);
        mMainMenuButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // INVISIBLE rather than GONE keeps the explanation's space once AppPrefs reports the game
        // unlocked, so the other views do not shift.
        mTokenExplanation.setVisibility(AppPrefs.INSTANCE.isUnlocked() ? View.INVISIBLE : View.VISIBLE);
        final GameManagerClient gameManagerClient = getGameManagerClient();
        // Without a client, nothing below runs, and the start button, slots and cached status keep
        // their last values.
        if (gameManagerClient != null) {
            mGameStatusText = gameManagerClient.getCurrentState().getGameStatusText().toString();
            final int startButtonVisibility =
                    mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_GAME_READY) ? View.VISIBLE : View.INVISIBLE;
            mStartGameTextView.setVisibility(startButtonVisibility);
            // Runs after mGameStatusText is set, because setNames reads it to decide whether to
            // show the full panel.
            setNames(getGameData());
            mIsCastShown = true;
            mIsHomeShown = false;
            updateToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        mPlayerName = getThisPlayerName();

        switch (viewId) {
            case R.id.player_one_image:
                quitAndGetPlayer(mPlayerOneName);
                break;

            case R.id.player_three_image:
                quitAndGetPlayer(mPlayerThreeName);
                break;

            case R.id.player_two_image:
                quitAndGetPlayer(mPlayerTwoName);
                break;

            case R.id.player_four_image:
                quitAndGetPlayer(mPlayerFourName);
                break;

            case R.id.lobby_start_game:
                // Example: a game of three players with two of them on this device sends "3" and
                // "2" along with the three names.
                String numberOfPlayersOnThisDevice = String.valueOf(
                        getConnectedControllablePlayers().size());
                List<String> allPlayerNames = getPlayersFromGameData();

                String numberOfPlayers = String.valueOf(allPlayerNames.size());

                AnalyticsUtils.INSTANCE.sendEventStart(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ, numberOfPlayers,
                        numberOfPlayersOnThisDevice, allPlayerNames);
                mPlayerName = getThisPlayerName();
                ((MainActivity) getActivity()).onSendCommand(mPlayerName, BaseGameFragment.COMMAND_READY);
                break;

            // Main menu and retry both lead to the avatar screen.
            case R.id.lobby_main_menu_button:
                showFragment(MainActivity.AVATAR);
                break;

            case R.id.lobby_retry_button:
                showFragment(MainActivity.AVATAR);
                break;

            default:
                // Any other id goes to BaseFragment's onClick.
                super.onClick(v);
                break;
        }
    }

    /**
     * If this device controls no player, go to the avatar screen. Otherwise quit only when the
     * tapped slot's stored name (empty for an empty slot) is controllable here.
     */
    private void quitAndGetPlayer(TextView playerName) {
        if (getConnectedControllablePlayers().size() == 0) {
            showFragment(MainActivity.AVATAR);
        }
        else if (((MainActivity) getActivity()).isPlayerControllable((String) playerName.getTag())) {
            ((MainActivity) getActivity()).quitPlayer();
        }
    }

    /**
     * Public toggle for the start button and its container. mStartGameLayout is null until
     * onCreateView injects the views, and in that case nothing changes.
     */
    public void showStartButton(boolean shouldShow) {
        final int startGameVisibility = shouldShow ? View.VISIBLE : View.INVISIBLE;
        if (mStartGameLayout != null) {
            mStartGameLayout.setVisibility(startGameVisibility);
            mStartGameTextView.setVisibility(startGameVisibility);
        }
    }

    /**
     * Synchronized so the onResume call and the two data-change callbacks cannot interleave their
     * writes to the slot views. Example: with two names, slots 0 and 1 get them, and slots 2 and 3
     * get null, which hides their name views.
     */
    private synchronized void setNames(GameData gameData) {
        List<String> playerNames = getPlayersFromGameData();
        mPlayerName = getThisPlayerName();
        for (int i = 0; i < MAX_PLAYERS; i++) {
            if (playerNames.size() > i) {
                String player = playerNames.get(i);
                setPlayer(player, i);
            }
            else {
                setPlayer(null, i);
            }
        }

        // Resets to the lobby first, so a room that is no longer full leaves the full panel; the
        // check below may switch back.
        showLobby();

        // A full room or a running game with no controllable player here shows the "game is full" screen
        if (playerNames.size() == MAX_PLAYERS || mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_PLAYING)) {
            // A null list leaves the lobby shown. Only an empty list, meaning this device controls
            // no connected player, brings up the full panel.
            List<PlayerInfo> players = getGameManagerClient().getCurrentState().getConnectedControllablePlayers();
            if (players != null && players.size() == 0) {
                showGameIsFull();
            }
        }
    }

    private void showLobby() {
        mGameIsFullLayout.setVisibility(View.INVISIBLE);
        mLobbyButtonsLayout.setVisibility(View.VISIBLE);
        mLobbyPlayersLayout.setVisibility(View.VISIBLE);
    }

    private void showGameIsFull() {
        mLobbyButtonsLayout.setVisibility(View.INVISIBLE);
        mLobbyPlayersLayout.setVisibility(View.INVISIBLE);
        mGameIsFullLayout.setVisibility(View.VISIBLE);
    }

    private void setPlayer(String player, int index) {
        switch (index) {
            case 0:
                setUpPlayerUi(player, mPlayerOneName, mPlayerOneImage);
                break;

            case 1:
                setUpPlayerUi(player, mPlayerTwoName, mPlayerTwoImage);
                break;

            case 2:
                setUpPlayerUi(player, mPlayerThreeName, mPlayerThreeImage);
                break;

            case 3:
                setUpPlayerUi(player, mPlayerFourName, mPlayerFourImage);
                break;

            default:
                break;
        }
    }

    private void setUpPlayerUi(String player, TextView playerName, ImageView playerImage) {
        // Empty slots reach here with null, so getPlayerImageLobby also receives null for them.
        int playerImageResource = AvatarImageUtils.getPlayerImageLobby(player);
        playerImage.setImageResource(playerImageResource);

        if (TextUtils.isEmpty(player)) {
            // INVISIBLE keeps the empty slot's space so the other slots do not move.
            playerName.setTag("");
            playerName.setVisibility(View.INVISIBLE);
        }
        else {
            playerName.setVisibility(View.VISIBLE);
            // The tag keeps the name's original case while the displayed text is upper-cased;
            // quitAndGetPlayer passes this tag to isPlayerControllable.
            playerName.setTag(player);
            playerName.setText(player.toUpperCase());
        }
    }

    @Override
    public void onGameDataChanged(GameData data) {
        // isAdded keeps callbacks that arrive while the fragment is detached from touching its
        // views and activity.
        if (isAdded()) {
            setNames(data);
        }
    }

    @Override
    public void onPlayerDataChanged(PlayerData data) {
        if (isAdded()) {
            // Player data changes rebuild every slot from the current game data.
            setNames(getGameData());
        }
    }
}
