/*
 * Holds seven flags for one player's powers: an overall available flag plus extra roll, power die,
 * power roll, freeze die, timer and block score. The no-argument constructor keeps all seven true,
 * and the JSON constructor reads each flag from its own key.
 */
package com.eltelor.yahtzee.app.models;

import java.io.Serializable;

import org.json.JSONObject;

public class PowerData implements Serializable {

    private boolean extraRoll = true;
    private boolean powerDie = true;
    private boolean powerRoll = true;
    private boolean freezeDie = true;
    private boolean timer = true;
    private boolean blockScore = true;
    private boolean available = true;

    public PowerData() {
    }

    /**
     * With a non-null object, optBoolean turns any missing key into false, so an empty object
     * switches off every power; a null object keeps all seven true.
     */
    public PowerData(JSONObject jsonObject) {
        if (jsonObject != null) {
            available = jsonObject.optBoolean("available");
            extraRoll = jsonObject.optBoolean("extra_roll");
            powerDie = jsonObject.optBoolean("power_die");
            powerRoll = jsonObject.optBoolean("power_roll");
            freezeDie = jsonObject.optBoolean("freeze_die");
            timer = jsonObject.optBoolean("timer");
            blockScore = jsonObject.optBoolean("block_score");
        }
    }

    public boolean hasExtraRolls() {
        return extraRoll;
    }

    public void setExtraRoll(boolean extraRoll) {
        this.extraRoll = extraRoll;
    }

    /**
     * Reports the powerDie field, even though the getter's name differs from the field's.
     */
    public boolean hasSwapDie() {
        return powerDie;
    }

    public void setPowerDie(boolean powerDie) {
        this.powerDie = powerDie;
    }

    /**
     * Each has-getter returns its flag on its own; none of them checks the separate available
     * flag.
     */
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

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
