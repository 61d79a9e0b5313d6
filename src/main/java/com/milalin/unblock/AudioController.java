/*
 * Keeps one process-wide audio state in static fields: sound effects registered by id, background
 * music through RokonMusic, and mute flags and volumes saved in the "soundSettings" preferences.
 * The constructor must run first, because it creates the RokonAudio used by the static volume and
 * teardown methods and restores the saved settings. loadSounds must run before any sound is played
 * or stopped. Each setter commits its value to preferences at once, so the next constructor call
 * starts from the last choice.
 */
package com.milalin.unblock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telrora.rokon.Rokon;
import com.telrora.rokon.audio.RokonAudio;
import com.telrora.rokon.audio.RokonMusic;
import com.telrora.rokon.audio.SoundFile;

import java.util.HashMap;

public class AudioController {
	private static RokonAudio audio;
	private static HashMap<Integer,SoundFile> soundMap;
	private static float musicVolume = 1f;
	private static final String settingFile = "soundSettings";
	private static boolean isMusicMute ;
	/**
	 * Combined gate that is true when either sound or music is muted, so a music mute also
	 * silences sound effects in playSound.
	 */
	private static boolean isMute = false;
	
	public AudioController() {
		audio = new RokonAudio();
		SharedPreferences sp = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		RokonAudio.mute = sp.getBoolean("soundMute", false);
		isMusicMute = sp.getBoolean("musicMute", false);
		audio.setMasterVolume(sp.getFloat("soundVolume", 1.0f));
		musicVolume = sp.getFloat("musicVolume", 1.0f);
		if(sp.getBoolean("soundMute", false) || sp.getBoolean("musicMute", false)) isMute = true;
		else isMute = false;
	}
	
	/**
	 * Pairs soundID[i] with the file sound/soundName[i], looping over the length of soundID, so
	 * soundName must be at least as long. A second call replaces the whole map.
	 */
	public void loadSounds(int[] soundID, String[] soundName) {
		int length = soundID.length;
		soundMap = new HashMap<Integer,SoundFile>(length);
		for(int i = 0; i < length; i++) {
			soundMap.put(soundID[i], 
					audio.createSoundFile("sound/" + soundName[i])
					);
		}
		
	}
	
	/**
	 * The id must have been registered by loadSounds; for an unknown id the map returns null and
	 * the play call then throws.
	 */
	public static void playSound(int id, boolean isLoop) {
		if(!isMute){
			SoundFile sound = soundMap.get(id);
			if(isLoop) {
				sound.playContinuous();
			} else {
				sound.play();
			}
		}
	}
	
	public static void stopSound(int id) {
		SoundFile sound = soundMap.get(id);
		sound.stop();
	}
	
	/**
	 * Stops any current track before starting the new one, then applies the saved music volume to
	 * the player returned by getMediaPlayer.
	 */
	public static void playMusic(String file, boolean isLoop) {
		if(!isMute){
			if(!isMusicMute) {
				RokonMusic.stop();
				RokonMusic.play(file, isLoop);
				RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
			}
		}
	}
	
	public static void pauseMusic() {
		RokonMusic.pause();
	}
	
	public static void resumeMusic() {
		RokonMusic.play();
	}
	
	private static void muteSound(boolean isMute) {
		RokonAudio.mute = isMute;
		AudioController.isMute = isMute;
		SharedPreferences sp = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		sp.edit().putBoolean("soundMute", isMute).commit();
	}
	
	public static boolean isMuteSound() {
		return Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE).getBoolean("soundMute", false);
	}
	
	public static boolean isMuteMusic() {
		return Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE).getBoolean("musicMute", false);
	}
	
	public static void setMute(boolean isMute) {
		muteMusic(isMute);
		muteSound(isMute);
		AudioController.isMute = isMute;
	}
	
	public static boolean isMute() {
		return isMute;
	}
	
	/**
	 * Muting stops and releases the player. Unmuting does not restart music, so playback returns
	 * only with the next playMusic call.
	 */
	private static void muteMusic(boolean isMute) {
		if(isMute) {
			RokonMusic.stop();
			RokonMusic.releasePlayer();
		} else {
			if(RokonMusic.getMediaPlayer() != null) {
				Log.w("AudioController", "musicVolume: " + musicVolume);
			}
		}
		isMusicMute = isMute;
		
		SharedPreferences sp = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		sp.edit().putBoolean("musicMute", isMute).commit();
	}
	
	public static void setSoundVolume(float value) {
		audio.setMasterVolume(value);
		SharedPreferences sp = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		sp.edit().putFloat("soundVolume", value).commit();
	}
	
	
	public static void setMusicVolume(float value) {
		musicVolume = value;
		if(RokonMusic.getMediaPlayer() != null) {
			RokonMusic.getMediaPlayer().setVolume(value, value);
		}
		SharedPreferences sp = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		sp.edit().putFloat("musicVolume", value).commit();
	}
	
	
	public static void stopMusic() {
		RokonMusic.releasePlayer();
	}
	
	/**
	 * A null anywhere along the way throws NullPointerException, which is caught here, so the
	 * later steps are skipped and the fields may stay set.
	 */
	public static void dealloc() {
		try {
			audio.destroy();
			RokonMusic.stop();
			RokonMusic.getMediaPlayer().release();
			soundMap.clear();
			audio = null;
			soundMap = null;
		} catch (NullPointerException e) {
		}
	}
}
