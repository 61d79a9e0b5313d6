/*
 * Stand-in for the Rokon 2D engine's audio (com.telrora.rokon.audio), which no registry serves:
 * only the members that Unblock calls, handed on to Android's SoundPool.
 */
package com.telrora.rokon.audio;

import com.telrora.rokon.Debug;

/**
 * One loaded sound effect, played at the master volume unless RokonAudio.mute is set.
 */
public class SoundFile {

	private final RokonAudio audio;
	private final String file;
	private final int soundId;
	private int streamId;

	SoundFile(RokonAudio audio, String file, int soundId) {
		this.audio = audio;
		this.file = file;
		this.soundId = soundId;
	}

	public void play() {
		play(0);
	}

	public void playContinuous() {
		play(-1);
	}

	private void play(int loop) {
		if (RokonAudio.mute) {
			return;
		}
		Debug.print("play " + file);
		streamId = audio.pool.play(soundId, audio.masterVolume, audio.masterVolume, 1, loop, 1f);
	}

	public void stop() {
		audio.pool.stop(streamId);
	}
}
