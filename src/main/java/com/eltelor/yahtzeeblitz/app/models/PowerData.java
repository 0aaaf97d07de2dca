package com.eltelor.yahtzeeblitz.app.models;

import java.io.Serializable;

import org.json.JSONObject;

//==================================================================================================
// PowerData
//--------------------------------------------------------------------------------------------------
// This class provides a simple yes/no breakdown of whether each power is available.
//==================================================================================================
public class PowerData implements Serializable {
    /**
     * These true defaults apply to the no-argument constructor and to null JSON. Otherwise each
     * flag comes from the JSON, and a missing key becomes false.
     */
    private boolean available = true;
    private boolean extraRoll = true;
    private boolean powerDie = true;
    private boolean powerRoll = true;
    private boolean freezeDie = true;
    private boolean timer = true;
    private boolean blockScore = true;

    //----------------------------------------------------------------------------------------------
    // PowerData
    //----------------------------------------------------------------------------------------------
    // Default constructor. Sets up the properties based on more simple yes/no default values spelled
    // out with the true's in the declaration above.
    //
    public PowerData() {
    }

    //----------------------------------------------------------------------------------------------
    // PowerData
    //----------------------------------------------------------------------------------------------
    // Creates a PowerData instance that looks just at what is in the json and sets the properties
    // true or false based on exactly what's provided. If you want the defaults (typically true) then
    // use the default constructor.
    //
    public PowerData(JSONObject jsonInfo) {
        // A null jsonInfo keeps every flag true, the same as the default constructor.
        if (jsonInfo != null) {

            // Example: {"timer": true} leaves only timer true. Every other flag, including
            // available, becomes false.
            available = jsonInfo.optBoolean("available");
            extraRoll = jsonInfo.optBoolean("extra_roll");
            powerDie = jsonInfo.optBoolean("power_die");
            powerRoll = jsonInfo.optBoolean("power_roll");
            freezeDie = jsonInfo.optBoolean("freeze_die");
            timer = jsonInfo.optBoolean("timer");
            blockScore = jsonInfo.optBoolean("block_score");
        }
    }

    /**
     * This is backed by the extra_roll key.
     */
    public boolean hasExtraRolls() {
        return extraRoll;
    }

    public void setExtraRoll(boolean extraRoll) {
        this.extraRoll = extraRoll;
    }

    /**
     * This is backed by the power_die key.
     */
    public boolean hasSwapDie() {
        return powerDie;
    }

    public void setPowerDie(boolean powerDie) {
        this.powerDie = powerDie;
    }

    public boolean hasPowerRoll() {
        return powerRoll;
    }

    public void setPowerRoll(boolean powerRoll) {
        this.powerRoll = powerRoll;
    }

    public boolean hasFreezeDie() {
        return freezeDie;
    }

    public void setFreezeDie(boolean freezeDie) {
        this.freezeDie = freezeDie;
    }

    public boolean hasTimer() {
        return timer;
    }

    public void setTimer(boolean timer) {
        this.timer = timer;
    }

    public boolean hasBlockScore() {
        return blockScore;
    }

    public void setBlockScore(boolean blockScore) {
        this.blockScore = blockScore;
    }

    /**
     * This is read from its own available key and is not derived from the individual power flags.
     */
    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
