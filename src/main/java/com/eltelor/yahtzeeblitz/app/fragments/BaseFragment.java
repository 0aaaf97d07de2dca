/*
 * Shared base for the screens hosted by MainActivity. On resume it pushes its toolbar flags to the
 * activity and recolors the status bar. For screens that need a live Cast session, it falls back
 * to the home screen when no GameManagerClient exists. The accessors reach the Cast game state
 * through MainActivity's CastConnectionManager and return empty results instead of throwing when
 * no client is available. Helpers that cast getActivity() to MainActivity expect the fragment to
 * be attached to that activity, and a reflected handle on Fragment's child fragment manager field
 * is cleared on each detach.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.PlayerInfo;
import com.eltelor.yahtzeeblitz.app.Constants;
import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.GamePlayerData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzeeblitz.app.utils.CastConnectionManager;
import com.eltelor.yahtzeeblitz.app.utils.YahtzeeLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Reflected handle on the platform Fragment's private mChildFragmentManager; it stays null if
     * the lookup fails, and onDetach then skips the reset.
     */
    private static final Field sChildFragmentManagerField;

    /**
     * Toolbar visibility flags that subclasses set before onResume (DisconnectFragment sets one in
     * onCreate); updateToolbar hands all eight to MainActivity on every resume.
     */
    protected boolean mIsHomeShown = false;
    protected boolean mIsPauseShown = false;
    protected boolean mIsCastShown = false;
    protected boolean mIsBackShown = false;
    protected boolean mIsEnergyMeterShown = false;
    protected boolean mIsSettingsShown = false;
    protected boolean mIsSettingsBackToSettingsShown = false;
    protected boolean mIsSettingsBackShown = false;

    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            YahtzeeLog.e(TAG, "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is refreshed before the connection check below, so it is updated even when
        // that check then navigates home.
        updateToolbar();

        // Color the phone bar blue
        if (!(this instanceof PowerModeFragment) && !(this instanceof YahtzeeFragment)) {
            colorStatusBar(R.color.yahtzee_blue_ultra_dark);
        }

        // If we are not connected, go back to the home screen
        if (!(this instanceof SettingsFragment)
                && !(this instanceof HomeFragment)
                && !(this instanceof DisconnectFragment)
                && !(this instanceof PurchaseFragment)
                && !(this instanceof TutorialFragment)) {
            // A null client covers being detached, having no connection manager or having no
            // client; screens outside the exempt list above cannot run without one and return
            // home.
            if (getGameManagerClient() == null) {
                showFragment(MainActivity.HOME);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the toolbar home button is handled here; a subclass that overrides onClick without
        // calling super replaces this handling.
        int id = v.getId();
        switch (id) {
            case R.id.action_bar_home:
                showFragment(MainActivity.HOME);
                break;
        }
    }

    /**
     * Passes the flags in the order MainActivity.updateToolbar takes them, which differs from the
     * field declaration order; requires attachment to a MainActivity.
     */
    protected void updateToolbar() {
        ((MainActivity) getActivity()).updateToolbar(this, mIsPauseShown, mIsCastShown, mIsEnergyMeterShown, mIsHomeShown, mIsBackShown,
                mIsSettingsShown, mIsSettingsBackShown, mIsSettingsBackToSettingsShown);
    }

    /**
     * Takes a color resource id resolved through getResources(), not an ARGB value, and does
     * nothing below Lollipop or when detached; setStatusBarColor needs
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared to take effect.
     */
    @TargetApi(21)
    public void colorStatusBar(int color) {
        if (Constants.IS_ANDROID_LOLLIPOP_OR_ABOVE) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(color));
            }
        }
    }

    protected CastConnectionManager getCastConnectionManager() {
        return getActivity() != null ? ((MainActivity) getActivity()).getCastConnectionManager() : null;
    }

    protected GameManagerClient getGameManagerClient() {
        // Null when detached or when the connection manager has no client.
        return getCastConnectionManager() == null ? null : getCastConnectionManager().getGameManagerClient();
    }

    protected void showFragment(int fragmentId) {
        ((MainActivity) getActivity()).showFragment(fragmentId);
    }

    /**
     * Asks MainActivity to quit, by player id, each player this device currently controls; a no-op
     * when detached or without a client.
     */
    protected void quitAnyPlayerOnThisDevice() {
        GameManagerClient gameManagerClient = getGameManagerClient();
        MainActivity mainActivity = (MainActivity) getActivity();
        if (gameManagerClient != null && mainActivity != null) {
            List<PlayerInfo> playerInfoList = gameManagerClient.getCurrentState().getConnectedControllablePlayers();
            for (PlayerInfo p : playerInfoList) {
                mainActivity.quitPlayer(p.getPlayerId());
            }
        }
    }

    /**
     * Falls back to a GameData from the no-argument constructor when there is no client, so
     * callers never receive null.
     */
    protected GameData getGameData() {
        GameData gameData = new GameData();
        GameManagerClient gameManagerClient = getGameManagerClient();
        if (gameManagerClient != null) {
            gameData = new GameData(gameManagerClient.getCurrentState().getGameData());
        }
        return gameData;
    }

    /**
     * Returns the name of the last controllable player found, or an empty string when detached,
     * without a client or with no such player. It first calls MainActivity.addPlayer with two
     * nulls, then passes each controllable player's id and name to addPlayer, so calling it also
     * affects the activity's player state.
     */
    protected String getThisPlayerName() {
        String name = "";
        if (isAdded()) {
            GameManagerClient gameManagerClient = getGameManagerClient();
            if (gameManagerClient != null) {
                List<PlayerInfo> players = gameManagerClient.getCurrentState().getConnectedControllablePlayers();
                ((MainActivity) getActivity()).addPlayer(null, null);
                for (PlayerInfo playerInfo : players) {
                    // With several controllable players the name keeps being overwritten, so the
                    // last one wins; players A then B return B.
                    if (playerInfo.isControllable()) {
                        PlayerData playerData = new PlayerData(playerInfo.getPlayerData());
                        name = playerData.getPlayerName();
                        ((MainActivity) getActivity()).addPlayer(playerInfo.getPlayerId(), name);
                    }
                }
            }
        }
        return name;
    }

    /**
     * Names of the players this device controls, decoded from each player's data payload through
     * PlayerData; an empty list without a client.
     */
    protected List<String> getConnectedControllablePlayers() {
        List<String> names = new ArrayList<>();
        GameManagerClient gameManagerClient = getGameManagerClient();
        if (gameManagerClient != null) {
            Collection<PlayerInfo> players = gameManagerClient.getCurrentState().getConnectedControllablePlayers();
            for (PlayerInfo p : players) {
                PlayerData playerData = new PlayerData(p.getPlayerData());
                names.add(playerData.getPlayerName());
            }
        }
        return names;
    }

    /**
     * Same decoding as above, but across all connected players in the session instead of only this
     * device's.
     */
    protected List<String> getConnectedPlayers() {
        List<String> names = new ArrayList<>();
        GameManagerClient gameManagerClient = getGameManagerClient();
        if (gameManagerClient != null) {
            Collection<PlayerInfo> players = gameManagerClient.getCurrentState().getConnectedPlayers();
            for (PlayerInfo p : players) {
                PlayerData playerData = new PlayerData(p.getPlayerData());
                names.add(playerData.getPlayerName());
            }
        }
        return names;
    }

    /**
     * Names come from the shared game data's player list, in the order GameData.getPlayers returns
     * them, not from per-player data; an empty list without a client.
     */
    protected List<String> getPlayersFromGameData() {
        List<String> names = new ArrayList<>();
        GameManagerClient gameManagerClient = getGameManagerClient();
        if (gameManagerClient != null) {
            GameData gameData = new GameData(gameManagerClient.getCurrentState().getGameData());
            List<GamePlayerData> players = gameData.getPlayers();
            for (GamePlayerData gamePlayerData : players) {
                names.add(gamePlayerData.getPlayerName());
            }
        }
        return names;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the child fragment manager so a stale one isn't reused after detach
        if (sChildFragmentManagerField != null) {
            try {
                // Writes null into this instance's private field, which the static initializer
                // made accessible; a failure is only logged and detaching still completes.
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                YahtzeeLog.e(TAG, "Error setting mChildFragmentManager field", e);
            }
        }
    }

}
