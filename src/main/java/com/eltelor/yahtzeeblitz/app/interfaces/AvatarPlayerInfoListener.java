package com.eltelor.yahtzeeblitz.app.interfaces;

import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;

//==================================================================================================
// AvatarPlayerInfoListener
//--------------------------------------------------------------------------------------------------
// Notifies a listener when the game data or the player data changes
//==================================================================================================
public interface AvatarPlayerInfoListener {

    /**
     * The whole GameData object is passed, so the listener reads everything it shows from this
     * argument.
     */
    void onGameDataChanged(GameData data);

    /**
     * The whole PlayerData object is passed, so the listener reads everything it shows from this
     * argument.
     */
    void onPlayerDataChanged(PlayerData data);
}
