/*
 * Stand-in for the Rokon 2D engine's audio (com.telrora.rokon.audio), which no registry serves:
 * only the members that Unblock calls, handed on to Android's MediaPlayer.
 */
package com.telrora.rokon.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.telrora.rokon.Debug;
import com.telrora.rokon.Rokon;

import java.io.IOException;

/**
 * One music track at a time, read from assets/.
 */
public class RokonMusic {

	private static MediaPlayer player;

	public static void play(String file, boolean loop) {
		releasePlayer();
		try {
			AssetFileDescriptor afd = Rokon.getActivity().getAssets().openFd(file);
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(loop);
			player.prepare();
			player.start();
		} catch (IOException e) {
			Debug.error("music not played: " + file);
		}
	}

	public static void play() {
		if (player != null) {
			player.start();
		}
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public static void stop() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	public static void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public static MediaPlayer getMediaPlayer() {
		return player;
	}
}
