/*
 * Plays game sound effects from the app's asset files. init opens a descriptor for each sound once
 * and must run before any play method. playSound creates a fresh one-shot MediaPlayer per call,
 * and that player releases itself on completion. The power and shake sounds each hold a single
 * looping player in a static field, which the matching stop method releases.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundManager {
	
	//========================================
	// Static Fields
	//========================================
	public static final int SHORT_SHAKE = 3;
	public static final int CHANGE_TURNS = 4;
	public static final int YAHTZEE = 5;
	public static final int TIMER_BUZZER = 6;
	
	private static AssetFileDescriptor sShortShake;
	private static AssetFileDescriptor sChangeTurns;
	private static AssetFileDescriptor sShakeDice;
	private static AssetFileDescriptor sYahtzee;
	private static AssetFileDescriptor sPowerButton;
	private static AssetFileDescriptor sTimerBuzzer;
	
	private static MediaPlayer sPowerSoundPlayer;
	private static MediaPlayer sShakeDicePlayer;
	
	private static final String TAG = SoundManager.class.getSimpleName();
	
	//========================================
	// Static Methods
	//========================================
	public static void init(Context context) {
		try {
			AssetManager am = context.getAssets();
			sShortShake = am.openFd("shortshake.aac");
			sChangeTurns = am.openFd("changeturns.aac");
			sShakeDice = am.openFd("shakedice.aac");
			sYahtzee = am.openFd("Yahtzee.aac");
			sPowerButton = am.openFd("powerbutton.aac");
			sTimerBuzzer = am.openFd("timerbuzzer.aac");
		}
		catch (IOException exception) {
			YahtzeeLog.e(TAG, "Could not load sounds.", exception);
		}
	}
	
	public static void playSound(int which) {
		AssetFileDescriptor sound = null;
		// An id outside the four constants, or a sound whose asset failed to open in init, leaves
		// sound null and plays nothing.
		switch (which) {
		case SHORT_SHAKE:
			sound = sShortShake;
			break;
		case CHANGE_TURNS:
			sound = sChangeTurns;
			break;
		case YAHTZEE:
			sound = sYahtzee;
			break;
		case TIMER_BUZZER:
			sound = sTimerBuzzer;
			break;
		}
		
		if (sound != null)
			playSound(sound);
	}
	
	private static void playSound(AssetFileDescriptor sound) {
		try {
			MediaPlayer mediaPlayer = new MediaPlayer();
			// Assets packed in the APK share one file, so the offset and length select this
			// sound's bytes.
			mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
			// prepare() runs synchronously and must finish before start. Each call gets its own
			// player, so overlapping effects can play at once.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					// No field keeps a reference to this player, so releasing it on completion
					// frees it once its sound ends.
					mediaPlayer.release();
				}
			});
			mediaPlayer.start();
		}
		catch (IOException exception) {
			YahtzeeLog.e(TAG, "Could not play sound: " + sound.toString(), exception);
		}
	}
	
	public static void playPowerSound() {
		// A player from an earlier call is stopped and released before it is replaced.
		stopPowerSound();
		try {
			// The sound loops until stopPowerSound.
			sPowerSoundPlayer = new MediaPlayer();
			sPowerSoundPlayer.setDataSource(sPowerButton.getFileDescriptor(), sPowerButton.getStartOffset(), sPowerButton.getLength());
			sPowerSoundPlayer.setLooping(true);
			sPowerSoundPlayer.prepare();
			sPowerSoundPlayer.start();
		}
		catch (IOException exception) {
			YahtzeeLog.e(TAG, "Could not play sound: " + sPowerButton.getFileDescriptor().toString(), exception);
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
		// Stopping first means at most one shake loop exists, so a second call restarts the sound
		// instead of layering it.
		stopShakeDice();
		try {
			sShakeDicePlayer = new MediaPlayer();
			sShakeDicePlayer.setDataSource(sShakeDice.getFileDescriptor(), sShakeDice.getStartOffset(), sShakeDice.getLength());
			sShakeDicePlayer.setLooping(true);
			sShakeDicePlayer.prepare();
			sShakeDicePlayer.start();
		}
		catch (IOException exception) {
			YahtzeeLog.e(TAG, "Could not play sound: " + sShakeDice.getFileDescriptor().toString(), exception);
		}
	}
	
	public static void stopShakeDice() {
		// Nulling the field after release lets the next play or stop call see that no loop exists.
		if (sShakeDicePlayer != null && sShakeDicePlayer.isLooping()) {
			sShakeDicePlayer.stop();
			sShakeDicePlayer.release();
			sShakeDicePlayer = null;
		}
	}
	
	public static boolean isShakeDicePlaying() {
		// Reports false when the shake asset is not loaded or no shake player exists, as after
		// stopShakeDice.
		return ((sShakeDice != null && sShakeDicePlayer != null) ? sShakeDicePlayer.isPlaying() : false);
	}
}
