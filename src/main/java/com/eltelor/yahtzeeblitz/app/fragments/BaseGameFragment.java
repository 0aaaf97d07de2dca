/*
 * Base for in-game screens that requires the host activity to implement YahtzeeCommandListener,
 * through which subclasses send player actions and the command strings declared here. It creates a
 * ShakeDetector in onCreate and registers it on the accelerometer only between onResume and
 * onPause. Shakes are forwarded to hook methods that subclasses override. Dice helpers produce
 * random face values and merge freeze selections into keep selections.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.eltelor.yahtzeeblitz.app.utils.ShakeDetector;
import com.eltelor.yahtzeeblitz.app.utils.XOrShiftRandom;

public class BaseGameFragment extends BaseFragment implements ShakeDetector.OnShakeListener {

    /**
     * Command strings sent through the listener callbacks; DisconnectFragment sends COMMAND_RESUME
     * and COMMAND_RESET through MainActivity.onSendCommand.
     */
    public static final String COMMAND_KEEP = "keep";
    public static final String COMMAND_ROLL = "roll";
    public static final String COMMAND_BLOCK = "block";
    public static final String COMMAND_FREEZE = "freeze";
    public static final String COMMAND_BLOCK_INITIATED = "block_initiated";
    public static final String COMMAND_FREEZE_INITIATED = "freeze_initiated";
    public static final String COMMAND_CANCEL_BLOCK = "block_cancel";
    public static final String COMMAND_CANCEL_FREEZE = "freeze_cancel";
    public static final String COMMAND_SCORE = "score";
    public static final String COMMAND_POWER_TIMER = "power_timer";
    public static final String COMMAND_POWER_DIE = "power_die";
    public static final String COMMAND_READY = "ready";
    public static final String COMMAND_PAUSE = "pause";
    public static final String COMMAND_RESUME = "resume";
    public static final String COMMAND_PLAY_AGAIN = "play_again";
    public static final String COMMAND_RESET = "reset";
    public static final String COMMAND_EXTRA_ROLLS = "extra_rolls";

    /**
     * Static, so every game fragment instance shares these keep flags and they outlive any single
     * fragment; ten slots, all initially false.
     */
    protected static boolean[] sKeepArray = new boolean[]{false, false, false, false, false, false, false, false, false, false};

    protected YahtzeeCommandListener mYahtzeeCommandListener;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;
    private XOrShiftRandom mRandom = new XOrShiftRandom();

    /**
     * Fails at attach time if the host lacks the interface, so later code can use
     * mYahtzeeCommandListener without checking it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the YahtzeeCommandListener so we can send events to the host
            mYahtzeeCommandListener = (YahtzeeCommandListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement YahtzeeCommandListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate follows onAttach; onResume and onPause
        // rely on these fields having been set.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector();
        mShakeDetector.setOnShakeListener(this);

    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause so no shake callbacks arrive while the fragment is
        // pausing; the registration is repeated on each resume.
        mSensorManager.unregisterListener(mShakeDetector);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onShake(int count) {
        // Left empty for subclasses to override
    }


    @Override
    public void onShakeFinished() {
        // Left empty for subclasses to override
    }

    /**
     * Adds one to nextInt(6), so under the java.util.Random contract of 0..5 a draw of 0 gives
     * face 1 and 5 gives 6.
     */
    protected int getRandomDieRoll() {
        return mRandom.nextInt(6) + 1;
    }

    /**
     * Clears the keep flag of each frozen die and leaves the others unchanged, mutating and
     * returning keepArray itself; freezeArray must be at least as long. For example, keep
     * {true,true,false} with freeze {true,false,true} becomes {false,true,false}.
     */
    protected boolean[] getKeepArrayForCommand(boolean[] keepArray, boolean[] freezeArray ) {
        for (int dieNum = 0; dieNum < keepArray.length; dieNum++) {
            if (freezeArray[dieNum]) {
                keepArray[dieNum] = !freezeArray[dieNum];
            }
        }
        return keepArray;
    }

    // Defines our callback API
    public interface YahtzeeCommandListener {

        public void onKeepDie(String playerName, String command, boolean[] keepArray);

        public void onBonusRoll(String playerName, int rollCount);

        public void onSwapDieSelected(String playerName, int dieValue, int index);

        public void onFreezeSelected(String playerName, boolean[] freezeArray);

        public void onBlockSelected(String playerName, String categoryWithBlock);

        public void onScoreCategory(String playerName, String category, int score, String blockedCategory);

        public void onInitiateBlockOrFreeze(String playerName, String command, String intendedPlayer);

        /**
         * Generic path for plain command strings such as the COMMAND_ constants above.
         */
        public void onSendCommand(String playerName, String command);

        public void onRollDice(String playerName, Integer[] diceArray, boolean[] keepArray, boolean[] freezeArray);

    }

}
