// Stand-in for Google Play services' cast.games PlayerInfo (not served by any registry here): one
// player of the receiver's game as a GameManagerState shows it.
//
// Device side: new PlayerInfo(playerId, playerState, playerData, controllable), where
// playerState is one of GameManagerClient.PLAYER_STATE_* and controllable says whether this
// device controls the player.
package com.google.android.gms.cast.games;

import org.json.JSONObject;

public class PlayerInfo {
    private final String mPlayerId;
    private final int mPlayerState;
    private final JSONObject mPlayerData;
    private final boolean mControllable;

    public PlayerInfo(String playerId, int playerState, JSONObject playerData, boolean controllable) {
        mPlayerId = playerId;
        mPlayerState = playerState;
        mPlayerData = playerData;
        mControllable = controllable;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    public JSONObject getPlayerData() {
        return mPlayerData;
    }

    public boolean isControllable() {
        return mControllable;
    }

    /**
     * A dropped player or one who quit is not connected.
     */
    public boolean isConnected() {
        return mPlayerState != GameManagerClient.PLAYER_STATE_DROPPED
                && mPlayerState != GameManagerClient.PLAYER_STATE_QUIT;
    }

    boolean isSameAs(PlayerInfo other) {
        return other != null && mPlayerState == other.mPlayerState && mControllable == other.mControllable
                && GameManagerState.sameJson(mPlayerData, other.mPlayerData);
    }
}
