/*
 * Plays game sound effects from app assets through MediaPlayer. init opens a descriptor for each
 * asset and must run before any playback. One-shot sounds create a throwaway player on each call.
 * The dice-shake and power sounds each loop in a single static player, which is stopped before a
 * new one starts. All state is static, so every caller shares the same players.
 */
package com.eltelor.yahtzee.app.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundManager {

    /**
     * Ids accepted by playSound(int). Any other value plays nothing, and the shake and power
     * sounds have no id here.
     */
    public static final int SHORT_SHAKE = 3;
    public static final int CHANGE_TURNS = 4;
    public static final int YAHTZEE = 5;
    public static final int TIMER_BUZZER = 6;
    private static final String TAG = SoundManager.class.getSimpleName();
    private static MediaPlayer sPowerSoundPlayer;
    private static MediaPlayer sShakeDicePlayer;
    private static AssetFileDescriptor sShortShake;
    private static AssetFileDescriptor sYahtzee;
    private static AssetFileDescriptor sChangeTurns;
    private static AssetFileDescriptor sPowerButton;
    private static AssetFileDescriptor sShakeDice;
    private static AssetFileDescriptor sTimerBuzzer;

    /**
     * Opens the descriptors in order. If one fails, it and every descriptor after it stay null,
     * and only the log records the failure.
     */
    public static void init(Context context) {
        try {
            AssetManager assets = context.getAssets();
            sShortShake = assets.openFd("shortshake.aac");
            sChangeTurns = assets.openFd("changeturns.aac");
            sShakeDice = assets.openFd("shakedice.aac");
            sYahtzee = assets.openFd("Yahtzee.aac");
            sPowerButton = assets.openFd("powerbutton.aac");
            sTimerBuzzer = assets.openFd("timerbuzzer.aac");
        } catch (IOException e) {
            YahtzeeLog.e(TAG, "Could not load sounds.", e);
        }
    }

    public static void playSound(int soundId) {
        AssetFileDescriptor afd = null;

        switch (soundId) {
            case SHORT_SHAKE:
                afd = sShortShake;
                break;
            case CHANGE_TURNS:
                afd = sChangeTurns;
                break;
            case YAHTZEE:
                afd = sYahtzee;
                break;
            case TIMER_BUZZER:
                afd = sTimerBuzzer;
                break;
            default:
                break;
        }

        // A null descriptor, whether from an unknown id or a failed init, is skipped without any
        // message.
        if (afd != null) {
            playSound(afd);
        }
    }

    /**
     * Each call gets its own player, so sounds can overlap. The completion listener releases the
     * player once playback ends, and no other reference to it is kept.
     */
    private static void playSound(AssetFileDescriptor sound) {
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(),
                sound.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                }
            });
            mediaPlayer.start();
        } catch (IOException e) {
            YahtzeeLog.e(TAG, "Could not play sound: " + sound.toString(), e);
        }
    }

    /**
     * Reads sPowerButton directly, so this relies on init having opened that asset.
     */
    public static void playPowerSound() {
        // A player from an earlier call is stopped and released before it is replaced.
        stopPowerSound();
        try {
            sPowerSoundPlayer = new MediaPlayer();
            sPowerSoundPlayer.setDataSource(sPowerButton.getFileDescriptor(),
                sPowerButton.getStartOffset(),
                sPowerButton.getLength());
            // The looping flag matters here, because stopPowerSound only tears down a player that
            // has it set.
            sPowerSoundPlayer.setLooping(true);
            sPowerSoundPlayer.prepare();
            sPowerSoundPlayer.start();
        } catch (IOException e) {
            YahtzeeLog.e(TAG,
                "Could not play sound: " + sPowerButton.getFileDescriptor().toString(), e);
        }
    }

    public static void stopPowerSound() {
        // Stops and releases only a looping player.
        if (sPowerSoundPlayer != null && sPowerSoundPlayer.isLooping()) {
            sPowerSoundPlayer.stop();
            sPowerSoundPlayer.release();
            sPowerSoundPlayer = null;
        }
    }

    public static void playShakeDice() {
        // Replaces any shake loop already running, so two shake loops never play at once.
        stopShakeDice();
        try {
            sShakeDicePlayer = new MediaPlayer();
            sShakeDicePlayer.setDataSource(sShakeDice.getFileDescriptor(),
                sShakeDice.getStartOffset(), sShakeDice.getLength());
            sShakeDicePlayer.setLooping(true);
            sShakeDicePlayer.prepare();
            sShakeDicePlayer.start();
        } catch (IOException e) {
            YahtzeeLog.e(TAG, "Could not play sound: " + sShakeDice.getFileDescriptor().toString(),
                e);
        }
    }

    public static void stopShakeDice() {
        if (sShakeDicePlayer != null && sShakeDicePlayer.isLooping()) {
            sShakeDicePlayer.stop();
            sShakeDicePlayer.release();
            sShakeDicePlayer = null;
        }
    }

    /**
     * Returns false until init has opened the shake asset and playShakeDice has created a player;
     * after that it reports the current player's state.
     */
    public static boolean isShakeDicePlaying() {
        boolean isPlaying = false;

        if (sShakeDice != null && sShakeDicePlayer != null) {
            isPlaying = sShakeDicePlayer.isPlaying();
        }

        return isPlaying;
    }
}
