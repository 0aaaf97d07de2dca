package com.eltelor.yahtzeeblitz.app.models;

import org.json.JSONObject;

/**
 * The player data this device sends when it adds a player, e.g. {"player_name": "Ann"}, as the
 * receiver hands it back for each player.
 */
public class PlayerData {

    /**
     * This is an empty string when the JSON is null or has no player_name.
     */
    private String playerName;

    public PlayerData(JSONObject playerData) {
        playerName = playerData == null ? "" : playerData.optString("player_name");
    }

    public String getPlayerName() {
        return playerName;
    }
}
