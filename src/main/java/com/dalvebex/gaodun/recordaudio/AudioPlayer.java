/*
 * Plays one audio file at a time through a single MediaPlayer kept in static fields, so every
 * caller shares the same player and paused flag. play creates the player on first use or resets
 * it, loads the file, and starts it once asynchronous preparation completes. pause, resume and
 * stop act only while a player exists, and release frees it so the next play builds a new one.
 */
package com.dalvebex.gaodun.recordaudio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

	private static MediaPlayer player;
	private static boolean paused;
	
	public static void play(String filePath,MediaPlayer.OnCompletionListener listener) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					player.reset();
					return false;
				}
			});
		} else {
			// Resetting returns the reused player to its idle state, which setDataSource needs.
			player.reset();
		}
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(listener);
			player.setDataSource(filePath);
			player.prepareAsync();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					player.start();
				}
			});
		} catch (IllegalArgumentException e) {
			// Setup failures still fire the completion listener, so callers can treat them as
			// finished playback.
			e.printStackTrace();
			if (listener != null) listener.onCompletion(player);
		} catch (SecurityException e) {
			e.printStackTrace();
			if (listener != null) listener.onCompletion(player);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (listener != null) listener.onCompletion(player);
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) listener.onCompletion(player);
		}
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public static void stop() {
		if (player != null) {
			player.reset();
			paused = false;
		}
	}

	public static void resume() {
		if (player != null && paused) {
			player.start();
			paused = false;
		}
	}

	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
	
}
