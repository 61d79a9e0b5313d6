/*
 * Stand-in for the Rokon 2D engine's audio (com.telrora.rokon.audio), which no registry serves:
 * only the members that Unblock calls, handed on to Android's SoundPool.
 */
package com.telrora.rokon.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telrora.rokon.Debug;
import com.telrora.rokon.Rokon;

import java.io.IOException;

/**
 * Sound effects read from assets/; while mute is set none plays.
 */
public class RokonAudio {

	public static boolean mute = false;

	final SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	float masterVolume = 1f;

	public void setMasterVolume(float volume) {
		masterVolume = volume;
	}

	public SoundFile createSoundFile(String file) {
		int id = 0;
		try {
			AssetFileDescriptor afd = Rokon.getActivity().getAssets().openFd(file);
			id = pool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			Debug.error("sound not found: " + file);
		}
		return new SoundFile(this, file, id);
	}

	public void destroy() {
		pool.release();
	}
}
