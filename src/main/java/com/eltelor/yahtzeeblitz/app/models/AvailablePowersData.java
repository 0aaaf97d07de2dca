package com.eltelor.yahtzeeblitz.app.models;

import java.io.Serializable;

import org.json.JSONObject;

//==================================================================================================
// AvailablePowersData
//--------------------------------------------------------------------------------------------------
// This class is like PowerData, except it is all the powers included in the room. It lets the UI
// know which powers are included so the player does not see ones that are not there. It does not
// however let the UI know which powers have already been used.
//==================================================================================================
public class AvailablePowersData implements Serializable {
    /**
     * These true defaults hold only when the constructor gets null JSON.
     */
    private boolean freezeDie = true;
    private boolean timer = true;
    private boolean blockScore = true;

    //----------------------------------------------------------------------------------------------
    // AvailablePowersData
    //----------------------------------------------------------------------------------------------
    // Pull data out of jsonInfo (received from the service) to fill in properties of this class
    //
    public AvailablePowersData(JSONObject jsonInfo) {

        // With JSON present, every flag comes from it. optBoolean gives false for a missing key,
        // so {"timer": true} turns off freeze and block. With null JSON, all three powers stay
        // available.
        if (jsonInfo != null) {

            freezeDie = jsonInfo.optBoolean("freeze_die");
            timer = jsonInfo.optBoolean("timer");
            blockScore = jsonInfo.optBoolean("block_score");
        }
    }

    public boolean isFreezeAvailable() {
        return freezeDie;
    }

    public void setFreezeDie(boolean freezeDie) {
        this.freezeDie = freezeDie;
    }

    public boolean isTimerAvailable() {
        return timer;
    }

    public void setTimer(boolean timer) {
        this.timer = timer;
    }

    public boolean isBlockAvailable() {
        return blockScore;
    }

    public void setBlockScore(boolean blockScore) {
        this.blockScore = blockScore;
    }
}
