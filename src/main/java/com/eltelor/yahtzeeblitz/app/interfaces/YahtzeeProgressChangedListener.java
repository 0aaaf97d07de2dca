/*
 * Callback for game progress: one method gets a whole GameData, the other a status string, with
 * five label constants declared here.
 */
package com.eltelor.yahtzeeblitz.app.interfaces;

import com.eltelor.yahtzeeblitz.app.models.GameData;

//==================================================================================================
// YahtzeeProgressChangedListener
//--------------------------------------------------------------------------------------------------
// Notifies a listener when the game data or the game status changes
//==================================================================================================
public interface YahtzeeProgressChangedListener {

    /**
     * Interface fields are implicitly public static final, so these act as shared status
     * constants.
     */
    String STATUS_GAME_WAITING = "Waiting for Players";
    String STATUS_GAME_READY = "Ready to Start";
    String STATUS_PLAYING = "Playing";
    String STATUS_PLAYER_DROPPED = "Player Dropped";
    String STATUS_GAME_OVER = "Game Over";

    void onGameDataChanged(GameData data);

    /**
     * Status is a plain String, so compare it with equals rather than ==.
     */
    void onStatusChanged(String newStatus);
}
