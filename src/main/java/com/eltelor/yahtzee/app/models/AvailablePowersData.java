/*
 * Holds three flags for game-wide powers (freeze die, timer and block score), read from a JSON
 * object and changeable through the setters.
 */
package com.eltelor.yahtzee.app.models;

import java.io.Serializable;

import org.json.JSONObject;

public class AvailablePowersData implements Serializable {

    private boolean freezeDie = true;
    private boolean timer = true;
    private boolean blockScore = true;

    /**
     * All three flags start true, but a non-null object overwrites every one of them, and
     * optBoolean turns a missing key into false; a null object leaves all three true.
     */
    public AvailablePowersData(JSONObject jsonObject) {
        if (jsonObject != null) {
            freezeDie = jsonObject.optBoolean("freeze_die");
            timer = jsonObject.optBoolean("timer");
            blockScore = jsonObject.optBoolean("block_score");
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
