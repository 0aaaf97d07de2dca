// Stand-in for Google Play services' cast.games GameManagerState (not served by any registry
// here): what the receiver's game looks like at one moment. The has*Changed and
// getListOfChangedPlayers answers compare this state with an older one; JSON is compared by
// content, not by key order.
//
// Device side: new GameManagerState(gameStatusText, gameplayState, lobbyState, gameData, players)
// with GameManagerClient.GAMEPLAY_STATE_* / LOBBY_STATE_* values, the game data JSON (or null) and
// a list of PlayerInfo; published with GameManagerClient.publishState.
package com.google.android.gms.cast.games;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameManagerState {
    private final CharSequence mGameStatusText;
    private final int mGameplayState;
    private final int mLobbyState;
    private final JSONObject mGameData;
    private final List<PlayerInfo> mPlayers;

    public GameManagerState(CharSequence gameStatusText, int gameplayState, int lobbyState,
                            JSONObject gameData, List<PlayerInfo> players) {
        mGameStatusText = gameStatusText == null ? "" : gameStatusText;
        mGameplayState = gameplayState;
        mLobbyState = lobbyState;
        mGameData = gameData;
        mPlayers = players == null ? Collections.<PlayerInfo>emptyList() : new ArrayList<>(players);
    }

    /**
     * The state a client has before the receiver publishes one: no text, no players, no data.
     */
    static GameManagerState empty() {
        return new GameManagerState("", 0, 0, null, null);
    }

    public CharSequence getGameStatusText() {
        return mGameStatusText;
    }

    public int getGameplayState() {
        return mGameplayState;
    }

    public int getLobbyState() {
        return mLobbyState;
    }

    public JSONObject getGameData() {
        return mGameData;
    }

    public PlayerInfo getPlayer(String playerId) {
        for (PlayerInfo player : mPlayers) {
            if (player.getPlayerId().equals(playerId)) {
                return player;
            }
        }
        return null;
    }

    public List<PlayerInfo> getPlayersInState(int playerState) {
        List<PlayerInfo> players = new ArrayList<>();
        for (PlayerInfo player : mPlayers) {
            if (player.getPlayerState() == playerState) {
                players.add(player);
            }
        }
        return players;
    }

    public List<PlayerInfo> getConnectedPlayers() {
        List<PlayerInfo> players = new ArrayList<>();
        for (PlayerInfo player : mPlayers) {
            if (player.isConnected()) {
                players.add(player);
            }
        }
        return players;
    }

    public List<PlayerInfo> getConnectedControllablePlayers() {
        List<PlayerInfo> players = new ArrayList<>();
        for (PlayerInfo player : getConnectedPlayers()) {
            if (player.isControllable()) {
                players.add(player);
            }
        }
        return players;
    }

    public boolean hasGameStatusTextChanged(GameManagerState oldState) {
        return !TextUtils.equals(mGameStatusText, oldState.mGameStatusText);
    }

    public boolean hasGameplayStateChanged(GameManagerState oldState) {
        return mGameplayState != oldState.mGameplayState;
    }

    public boolean hasGameDataChanged(GameManagerState oldState) {
        return !sameJson(mGameData, oldState.mGameData);
    }

    /**
     * Ids of the players who are new, changed (state, data or control) or gone since oldState.
     */
    public Collection<String> getListOfChangedPlayers(GameManagerState oldState) {
        Set<String> changed = new LinkedHashSet<>();
        for (PlayerInfo player : mPlayers) {
            if (!player.isSameAs(oldState.getPlayer(player.getPlayerId()))) {
                changed.add(player.getPlayerId());
            }
        }
        for (PlayerInfo oldPlayer : oldState.mPlayers) {
            if (getPlayer(oldPlayer.getPlayerId()) == null) {
                changed.add(oldPlayer.getPlayerId());
            }
        }
        return changed;
    }

    static boolean sameJson(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (Iterator<String> keys = x.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!y.has(key) || !sameJson(x.opt(key), y.opt(key))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!sameJson(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        return a == null ? b == null : a.equals(b);
    }
}
