/*
 * Base for game screens: it turns device shakes into callbacks that subclasses can override,
 * passes game actions to the host activity through YahtzeeCommandListener, and offers dice
 * helpers. onAttach binds the listener, and onCreate builds the shake detector. onResume and
 * onPause then register and unregister that detector with the accelerometer, so shakes arrive only
 * while the fragment is resumed. The string constants are command names that callers hand to the
 * listener, for example through onSendCommand.
 */
package com.eltelor.yahtzee.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.eltelor.yahtzeeblitz.app.utils.ShakeDetector;
import com.eltelor.yahtzee.app.utils.XOrShiftRandom;

public class BaseGameFragment extends BaseFragment implements ShakeDetector.OnShakeListener{

    /**
     * Command strings sent through the listener; DisconnectFragment sends COMMAND_RESUME and
     * COMMAND_RESET through onSendCommand.
     */
    public static final String COMMAND_EXTRA_ROLLS = "extra_rolls";
    public static final String COMMAND_RESET = "reset";
    public static final String COMMAND_READY = "ready";
    public static final String COMMAND_ROLL = "roll";
    public static final String COMMAND_FREEZE = "freeze";
    public static final String COMMAND_KEEP = "keep";
    public static final String COMMAND_BLOCK = "block";
    public static final String COMMAND_SCORE = "score";
    public static final String COMMAND_PLAY_AGAIN = "play_again";
    public static final String COMMAND_POWER_TIMER = "power_timer";
    public static final String COMMAND_POWER_DIE = "power_die";
    public static final String COMMAND_FREEZE_INITIATED = "freeze_initiated";
    public static final String COMMAND_BLOCK_INITIATED = "block_initiated";
    public static final String COMMAND_SET_VOLUME = "set_volume";
    public static final String COMMAND_PAUSE = "pause";
    public static final String COMMAND_RESUME = "resume";

    /**
     * Set to the host activity in onAttach and null before then.
     */
    protected YahtzeeCommandListener mYahtzeeCommandListener;
    /**
     * Because it is static, every instance of this class and its subclasses shares one array of
     * ten keep flags, all starting false.
     */
    protected static boolean[] sKeepArray = new boolean[] {false, false, false, false, false, false, false, false, false, false};
    private XOrShiftRandom mRandom = new XOrShiftRandom();
    private ShakeDetector mShakeDetector;
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;

    /**
     * Contract the host activity must implement; each method takes the acting player's name plus
     * the data for one game action.
     */
    public interface YahtzeeCommandListener {
        public void onRollDice(String playerName, Integer[] newDice, boolean[] keepArray,
                boolean[] freezeArray);

        public void onKeepDie(String playerName, String command, boolean[] keepArray);

        public void onScoreCategory(String playerName, String category, int score,
                String blockedCategory);

        public void onBonusRoll(String playerName, int rolls);

        public void onFreezeSelected(String playerName, boolean[] freezeArray);

        public void onBlockSelected(String playerName, String category);

        public void onSendCommand(String playerName, String command);

        public void onInitiateBlockOrFreeze(String playerName, String command, String intendedPlayer);

        public void onSetMusicVolume(String playerName, float musicVolume);

        public void onSwapDieSelected(String playerName, int dieValue, int index);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast if the host does not implement the listener, rethrowing with the activity's
        // text in the message.
        try {
            mYahtzeeCommandListener = (YahtzeeCommandListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement YahtzeeCommandListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // obtain ref to systems sensor manager
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        // determine if an accelerometer is available
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // initialize shake detector
        mShakeDetector = new ShakeDetector();
        // This fragment is the detector's listener, so subclasses receive shakes by overriding
        // onShake and onShakeFinished.
        mShakeDetector.setOnShakeListener(this);
    }
    @Override
    public void onShake(int count) {
        // left blank for override
    }

    @Override
    public void onShakeFinished() {
        // left blank for override
    }

    @Override
    public void onPause() {
        // unregister listener from accelerometer
        mSensorManager.unregisterListener(mShakeDetector);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // register accelerometer listener
        mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Clears the keep flag at every index whose freeze flag is set and leaves the other keep flags
     * as they are; it changes and returns the same keepArray, and freezeArray must be at least as
     * long. Example: keep {T,T,F} with freeze {F,T,T} gives {T,F,F}.
     */
    protected boolean[] getKeepArrayForCommand(boolean[] keepArray,
                                               boolean[] freezeArray) {

        for (int i = 0; i < keepArray.length; i++) {
            if (freezeArray[i]) {
                keepArray[i] = (!freezeArray[i]);
            }
        }

        return keepArray;
    }

    /**
     * Adds one to nextInt(6), so a draw of 0 to 5 becomes a die face of 1 to 6.
     */
    protected int getRandomDieRoll() {
        return mRandom.nextInt(6)+1;
    }
}
