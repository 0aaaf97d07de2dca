/*
 * Gives the app's fragments shared behaviour on top of the platform Fragment. Subclasses set
 * toolbar flags that onResume pushes to MainActivity. onResume also resets the status bar color
 * and goes to the home screen when there is no cast game connection, except on screens that work
 * without one. Helpers read the current cast game state, reached through MainActivity's
 * CastConnectionManager, into GameData or lists of player names. On detach, Fragment's private
 * child fragment manager is cleared by reflection.
 */
package com.eltelor.yahtzee.app.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.PlayerInfo;
import com.eltelor.yahtzeeblitz.app.Constants;
import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzee.app.models.GamePlayerData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzeeblitz.app.utils.CastConnectionManager;
import com.eltelor.yahtzee.app.utils.YahtzeeLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = BaseFragment.class.getSimpleName();

    // Fragment's private child fragment manager, accessed by reflection and cleared on detach
    private static final Field sChildFragmentManagerField;

    static {
        // Looked up once per class load. When Fragment has no such field, the error is logged and
        // the field stays null, so onDetach skips the reset.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            // Needed because the field is private to Fragment.
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            YahtzeeLog.e(TAG, "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }

    // Default toolbar button visibility
    protected boolean mIsHomeShown = false;
    protected boolean mIsPauseShown = false;
    protected boolean mIsCastShown = false;
    protected boolean mIsBackShown = false;
    protected boolean mIsEnergyMeterShown = false;
    protected boolean mIsSettingsShown = false;
    protected boolean mIsSettingsBackToSettingsShown = false;
    protected boolean mIsSettingsBackShown = false;

    public BaseFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subclasses must set their toolbar flags before calling super.onResume, or call
        // updateToolbar again afterwards.
        updateToolbar();

        // Set status bar color back except for special cases
        if (!(this instanceof PowerModeFragment) && !(this instanceof YahtzeeFragment)) {
            colorStatusBar(R.color.yahtzee_blue_ultra_dark);
        }

        // Without a game connection (getGameManagerClient == null) show the main screen,
        // except on screens that work without one
        if (!(this instanceof SettingsFragment) &&
                !(this instanceof HomeFragment) &&
                !(this instanceof DisconnectFragment) &&
                !(this instanceof PurchaseFragment) &&
                !(this instanceof TutorialFragment) &&
                getGameManagerClient() == null) {
            // A subclass's own onResume keeps running after this call.
            showFragment(MainActivity.HOME);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar home button is handled; other ids do nothing here.
        switch (v.getId()) {
            case R.id.action_bar_home:
                showFragment(MainActivity.HOME);
                break;
        }
    }

    /**
     * Requires the fragment to be attached to a MainActivity, because getActivity is cast without
     * a check.
     */
    protected void updateToolbar() {
        ((MainActivity) getActivity()).updateToolbar(this, mIsPauseShown, mIsCastShown, mIsEnergyMeterShown, mIsHomeShown, mIsBackShown, mIsSettingsShown, mIsSettingsBackShown, mIsSettingsBackToSettingsShown);
    }

    // Set status bar color for Android L+
    @TargetApi(21)
    public void colorStatusBar(int color) {
        // color is a color resource id.
        if (Constants.IS_ANDROID_LOLLIPOP_OR_ABOVE) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                // setStatusBarColor takes effect only when system bar backgrounds are drawn and
                // the translucent status flag is cleared.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(color));
            }
        }
    }

    /**
     * Returns the CastConnectionManager provided by the MainActivity. Any other components
     * wishing to make use of Cast connectivity should use this reference.
     */
    protected CastConnectionManager getCastConnectionManager() {
        // Null while the fragment is not attached.
        return (getActivity() != null) ? ((MainActivity) getActivity()).getCastConnectionManager() : null;
    }

    protected GameManagerClient getGameManagerClient() {
        // Null when the fragment is detached or when the manager has no client.
        return (getCastConnectionManager() == null) ? null : getCastConnectionManager().getGameManagerClient();
    }

    protected void showFragment(int fragmentId) {
        ((MainActivity) getActivity()).showFragment(fragmentId);
    }

    protected GameData getGameData() {

        // Callers get an empty GameData rather than null when there is no connection.
        GameData gameData = new GameData();

        GameManagerClient gmc = getGameManagerClient();
        if (gmc != null) {
            gameData = new GameData(gmc.getCurrentState().getGameData());
        }

        return gameData;
    }

    protected String getThisPlayerName() {
        // Stays empty when the fragment is detached or there is no connection.
        String player = "";

        if (isAdded()) {    // Check if Fragment is attached to Activity

            GameManagerClient gmc = getGameManagerClient();
            if (gmc != null) {
                Collection<PlayerInfo> players = gmc.getCurrentState().getConnectedControllablePlayers();

                ((MainActivity) getActivity()).addPlayer(null, null);
                // The activity is first called with nulls, then every controllable player is
                // reported to it by id and name. The last player's name is returned.
                for (PlayerInfo pi : players) {
                    if (pi.isControllable()) {
                        PlayerData pd = new PlayerData(pi.getPlayerData());
                        player = pd.getPlayerName();

                        ((MainActivity) getActivity()).addPlayer(pi.getPlayerId(), player);
                    }
                }

            }
        }

        return player;
    }

    /**
     * Names of controllable connected players; without a connection the list is empty, never null.
     */
    protected List<String> getConnectedControllablePlayers() {
        List<String> players = new ArrayList<String>();

        GameManagerClient gmc = getGameManagerClient();
        if (gmc != null) {
            Collection<PlayerInfo> playersList = gmc.getCurrentState().getConnectedControllablePlayers();
            for (PlayerInfo pi : playersList) {
                PlayerData pd = new PlayerData(pi.getPlayerData());
                players.add(pd.getPlayerName());
            }
        }
        return players;
    }

    /**
     * Names of all connected players, not only controllable ones; without a connection the list is
     * empty, never null.
     */
    protected List<String> getConnectedPlayers() {
        List<String> players = new ArrayList<String>();

        GameManagerClient gmc = getGameManagerClient();
        if (gmc != null) {
            Collection<PlayerInfo> playersList = gmc.getCurrentState().getConnectedPlayers();
            for (PlayerInfo pi : playersList) {
                PlayerData pd = new PlayerData(pi.getPlayerData());
                players.add(pd.getPlayerName());
            }
        }
        return players;
    }

    /**
     * Names from the game data's player list rather than from the connection's player list.
     */
    protected List<String> getPlayersFromGameData() {
        List<String> players = new ArrayList<String>();

        GameManagerClient gmc = getGameManagerClient();
        if (gmc != null) {
            GameData gameData = new GameData(gmc.getCurrentState().getGameData());

            List<GamePlayerData> gamePlayers = gameData.getPlayers();
            for (GamePlayerData gamePlayerData : gamePlayers) {
                players.add(gamePlayerData.getPlayerName());
            }
        }
        return players;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the child fragment manager by reflection
        if (sChildFragmentManagerField != null) {
            // Runs only when the static lookup found the field; failures are logged, not thrown.
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                YahtzeeLog.e(TAG, "Error setting mChildFragmentManager field", e);
            }
        }
    }
}
