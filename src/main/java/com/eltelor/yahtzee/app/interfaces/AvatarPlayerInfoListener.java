/*
 * Contract for receiving updated player data and updated game data snapshots.
 */
package com.eltelor.yahtzee.app.interfaces;

import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;

public interface AvatarPlayerInfoListener {
    void onPlayerDataChanged(PlayerData playerData);
    void onGameDataChanged(GameData gameData);
}
