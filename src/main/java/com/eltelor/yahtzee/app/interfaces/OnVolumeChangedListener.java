/*
 * Callback for volume changes and for new game data snapshots.
 */
package com.eltelor.yahtzee.app.interfaces;

import com.eltelor.yahtzee.app.models.GameData;

public interface OnVolumeChangedListener {
    void onVolumeChanged();
    void onGameDataChanged(GameData gameData);
}
