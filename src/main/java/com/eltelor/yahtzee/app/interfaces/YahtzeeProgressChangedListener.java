/*
 * Callback for game progress: a status change, passed as one of the string constants declared
 * here, and new game data.
 */
package com.eltelor.yahtzee.app.interfaces;

import com.eltelor.yahtzee.app.models.GameData;

public interface YahtzeeProgressChangedListener {
    String STATUS_PLAYING = "Playing";
    String STATUS_GAME_OVER = "Game Over";
    String STATUS_PLAYER_DROPPED = "Player Dropped";
    String STATUS_GAME_WAITING = "Waiting for Players";
    String STATUS_GAME_READY = "Ready to Start";

    void onStatusChanged(String status);
    void onGameDataChanged(GameData gameData);
}
