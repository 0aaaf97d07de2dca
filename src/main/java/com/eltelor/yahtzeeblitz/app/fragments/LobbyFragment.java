/*
 * Shows the lobby of a Cast game with four avatar slots filled from the player list, a start
 * button that appears when the receiver's status text says the game is ready, and a panel that
 * replaces the lobby when it is full. onCreateView binds the views and sends every tap to onClick.
 * onResume reads the Cast state and calls setNames, and the game-data and player-data callbacks
 * call setNames again on each change. mPlayerName is re-read in these paths and decides which slot
 * is highlighted and what a tap on an avatar does.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.PlayerInfo;
import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.interfaces.AvatarPlayerInfoListener;
import com.eltelor.yahtzeeblitz.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzeeblitz.app.utils.AnalyticsUtils;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.views.LobbyAvatarView;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeAnimatedButton;

import java.util.List;

public class LobbyFragment extends BaseFragment implements AvatarPlayerInfoListener, View.OnClickListener {

    /**
     * Number of avatar slots. setPlayer maps only positions 0 to 3 onto the four avatar views, so
     * raising this value alone would not fill any extra slot.
     */
    private static final int MAX_PLAYERS = 4;
    @InjectView(R.id.lobby_avatar_one)
    LobbyAvatarView mAvatarOne;
    @InjectView(R.id.lobby_avatar_two)
    LobbyAvatarView mAvatarTwo;
    @InjectView(R.id.lobby_avatar_three)
    LobbyAvatarView mAvatarThree;
    @InjectView(R.id.lobby_avatar_four)
    LobbyAvatarView mAvatarFour;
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
    @InjectView(R.id.lobby_main_menu_button)
    YahtzeeAnimatedButton mMainMenuButton;
    @InjectView(R.id.lobby_retry_button)
    YahtzeeAnimatedButton mRetryButton;
    @InjectView(R.id.token_explanation)
    LinearLayout mTokenExplanation;


    /**
     * Name of this device's player, read again before each use. onResume and quitAndGetPlayer
     * treat an empty value as meaning this device has no player.
     */
    private String mPlayerName = "";

    /**
     * Set only in onResume. Until then it is "", so the playing check in setNames cannot match,
     * and only a four-name list can bring up the full panel.
     */
    private String mGameStatusText = "";


    /**
     * Sets the inherited cast, energy-meter and back flags before any view exists. onResume sets
     * the cast flag again and clears the home flag before it calls updateToolbar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCastShown = true;
        mIsEnergyMeterShown = true;
        mIsBackShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lobby, container, false);
        // Fills the @InjectView fields, which are null until this runs, so the listeners below
        // must be set after it.
        ButterKnife.inject(this, view);

        mStartGameTextView.setOnClickListener(this);
        mAvatarOne.setOnClickListener(this);
        mAvatarTwo.setOnClickListener(this);
        mAvatarThree.setOnClickListener(this);
        mAvatarFour.setOnClickListener(this);
        mRetryButton.setOnClickListener(this);
        mMainMenuButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // INVISIBLE rather than GONE keeps the explanation's space in the layout once the app is
        // unlocked.
        mTokenExplanation.setVisibility(AppPrefs.INSTANCE.isUnlocked() ? View.INVISIBLE : View.VISIBLE);
        GameManagerClient gameManagerClient = getGameManagerClient();
        // Without a game client, none of the refresh below runs, and the views keep their state
        // from the layout or from an earlier resume.
        if (gameManagerClient != null) {
            mPlayerName = getThisPlayerName();
            // With no player name on this device and an open lobby, this moves to the avatar
            // screen, but the rest of the method still runs.
            if(TextUtils.isEmpty(mPlayerName) && gameManagerClient.getCurrentState().getLobbyState() == GameManagerClient.LOBBY_STATE_OPEN){
                showFragment(MainActivity.AVATAR);
            }
            mGameStatusText = gameManagerClient.getCurrentState().getGameStatusText().toString();

            // Only an exact match with the ready status shows the button; any other status text
            // hides it. showStartButton can change this later.
            int startVisibility = mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_GAME_READY) ? View.VISIBLE : View.INVISIBLE;
            mStartGameTextView.setVisibility(startVisibility);

            setNames(getGameData());

            mIsCastShown = true;
            mIsHomeShown = false;
            updateToolbar();

        }
    }


    @Override
    public void onClick(View v) {


        int viewId = v.getId();

        // The local player can join or quit between taps, so the name is read again for each click
        // before any case uses it.
        mPlayerName = getThisPlayerName();

        switch (viewId){
            case R.id.lobby_start_game:
                // For analytics, this sends the number of players this device controls and the
                // number in the game data, both as strings, along with the player list, before the
                // ready command goes out.
                String playersOnThisDevice = String.valueOf(getConnectedControllablePlayers().size());
                List<String> playersFromGameData = getPlayersFromGameData();
                String playersTotal = String.valueOf(playersFromGameData.size());
                AnalyticsUtils.INSTANCE.sendEventStart(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ, playersTotal, playersOnThisDevice, playersFromGameData);
                mPlayerName = getThisPlayerName();
                ((MainActivity)getActivity()).onSendCommand(mPlayerName, BaseGameFragment.COMMAND_READY);
                break;
            // This id is not a view in this layout. Players on this device quit before the lobby
            // state is read, and only a closed lobby leads to the home screen.
            case R.id.action_menu_item_back:
                quitAnyPlayerOnThisDevice();
                GameManagerClient gameManagerClient = getGameManagerClient();
                if(gameManagerClient != null && gameManagerClient.getCurrentState().getLobbyState() == GameManagerClient.LOBBY_STATE_CLOSED){
                    showFragment(MainActivity.HOME);
                }

                break;
            case R.id.lobby_avatar_one:
                quitAndGetPlayer(mAvatarOne);
                break;
            case R.id.lobby_avatar_two:
                quitAndGetPlayer(mAvatarTwo);
                break;
            case R.id.lobby_avatar_three:
                quitAndGetPlayer(mAvatarThree);
                break;
            case R.id.lobby_avatar_four:
                quitAndGetPlayer(mAvatarFour);
                break;
            case R.id.lobby_retry_button:
                showFragment(MainActivity.AVATAR);
                break;
            case R.id.lobby_main_menu_button:
                showFragment(MainActivity.HOME);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * With no controllable players here, this goes to the avatar screen. With no local name, it
     * quits every player here. Otherwise it quits only if the tapped slot's tag names a player
     * this device controls; empty slots carry "".
     */
    private void quitAndGetPlayer(LobbyAvatarView view){
        if(getConnectedControllablePlayers().size() == 0){
            showFragment(MainActivity.AVATAR);
        } else if(TextUtils.isEmpty(mPlayerName)){
            quitAnyPlayerOnThisDevice();
        }else if(((MainActivity)getActivity()).isPlayerControllable((String)view.getTag())){
            ((MainActivity)getActivity()).quitPlayer();
        }
    }

    /**
     * Called from outside the fragment. The null check skips the update when the views are not
     * bound, either before onCreateView or after reset. Only the layout is checked because both
     * fields are bound and cleared together.
     */
    public void showStartButton(boolean show){
        int visibility = show ? View.VISIBLE : View.INVISIBLE;

        if (mStartGameLayout != null){
            mStartGameLayout.setVisibility(visibility);
            mStartGameTextView.setVisibility(visibility);
        }
    }

    /**
     * Fills slots by index. With two names, slots one and two show them and slots three and four
     * are cleared with null. The lobby is then shown, and the full panel replaces it only when
     * there are four names, or the status is playing and this device controls none of the
     * connected players. synchronized stops two calls on this fragment from filling the slots at
     * the same time.
     */
    private synchronized void setNames(GameData gameData){
        List<String> playerNames = getPlayersFromGameData();
        mPlayerName = getThisPlayerName();
        for(int i = 0; i < MAX_PLAYERS; i++){
            if(playerNames.size() > i){
                String playerName = playerNames.get(i);
                setPlayer(playerName, i);
            } else {
                setPlayer(null, i);
            }
        }

        // Resetting to the lobby first lets a full panel left by an earlier call go away when its
        // conditions no longer hold.
        showLobby();

        List<PlayerInfo> connectedControllablePlayers = getGameManagerClient().getCurrentState().getConnectedControllablePlayers();
        if(playerNames.size() == MAX_PLAYERS || mGameStatusText.equals(YahtzeeProgressChangedListener.STATUS_PLAYING)){
            connectedControllablePlayers = getGameManagerClient().getCurrentState().getConnectedControllablePlayers();
            if(connectedControllablePlayers != null && connectedControllablePlayers.size() == 0){
                showGameIsFull();
            }
        }

        // More than one player joined from this device: drop them and go back to mode selection.
        if(connectedControllablePlayers.size() > 1){
            quitAnyPlayerOnThisDevice();
            showFragment(MainActivity.AVATAR);
        }

    }

    /**
     * The lobby and the full panel are never shown together. Both methods use INVISIBLE, so the
     * layout keeps its size.
     */
    private void showLobby(){
        mGameIsFullLayout.setVisibility(View.INVISIBLE);
        mLobbyButtonsLayout.setVisibility(View.VISIBLE);
        mLobbyPlayersLayout.setVisibility(View.VISIBLE);
    }

    private void showGameIsFull(){
        mLobbyButtonsLayout.setVisibility(View.INVISIBLE);
        mLobbyPlayersLayout.setVisibility(View.INVISIBLE);
        mGameIsFullLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A position outside 0 to 3 reaches the empty default and changes nothing.
     */
    private void setPlayer(String name, int position){
        switch(position){
            case 0:
                setUpPlayerUi(name, mAvatarOne);
                break;
            case 1:
                setUpPlayerUi(name, mAvatarTwo);
                break;
            case 2:
                setUpPlayerUi(name, mAvatarThree);
                break;
            case 3:
                setUpPlayerUi(name, mAvatarFour);
                break;
            default:

        }
    }

    /**
     * A null or empty name clears the slot: its tag becomes "" so quitAndGetPlayer matches no
     * player, the name is hidden, and the slot is deselected. Otherwise the tag keeps the name as
     * given and the label shows it upper-cased, so "blue" shows as "BLUE". The slot is selected
     * only when the name equals mPlayerName exactly. setImage is called before this check, so it
     * also receives null for an empty slot.
     */
    private void setUpPlayerUi(String name, LobbyAvatarView v){
        v.setImage(name);

        if(TextUtils.isEmpty(name)){
            v.setTag("");
            v.setNameVisibility(View.INVISIBLE);
            v.setSelected(false);
        } else {
            v.setTag(name);
            v.setNameVisibility(View.VISIBLE);
            v.setName(name.toUpperCase());
            v.setSelected(name.equals(mPlayerName));
        }
    }

    @Override
    public void onGameDataChanged(GameData gameData) {
        // isAdded skips callbacks that arrive while the fragment is detached, when setNames could
        // not rely on the activity or the view fields.
        if(isAdded()){
            setNames(gameData);
        }
    }

    @Override
    public void onPlayerDataChanged(PlayerData playerData) {
        // A change in player data can change names or which players this device controls, so the
        // whole lobby is rebuilt from the current game data.
        if(isAdded()){
            setNames(getGameData());
        }
    }
}
