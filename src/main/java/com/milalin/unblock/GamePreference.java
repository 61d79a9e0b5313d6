/*
 * Persists level, score and a first-open flag in the private "settings" SharedPreferences of the
 * engine's current activity. Each getter reads the stored value into a static field and returns
 * it, and each setter updates the field and commits synchronously, so the stored file is the
 * source of truth. Rokon.getActivity() must return an activity whenever any method runs.
 */
package com.milalin.unblock;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrora.rokon.Rokon;

public class GamePreference {
	
	private static final String settingFile = "settings";
	private static final String mIsFirstOpenString = "firstopen";
	
	private static boolean mIsFirstOpen = false;
	
	private static Integer mLevel = 1;
	private static Integer mScore = 0;
	
	public GamePreference() {
		
	}
	
	public static int getLevel() {
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		mLevel = settings.getInt("level", 1);
		return mLevel;
	}
	
	public static void setLevel(int level ) {
		mLevel = level;
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putInt("level", mLevel).commit();
	}
	
	public static int getScore() {
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		// Defaults to 1, not 0, when no score has been saved.
		mScore = settings.getInt("score", 1);
		return mScore;
	}
	
	public static void setScore(int score) {
		mScore = score;
		SharedPreferences settings = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		settings.edit().putInt("score", mScore).commit();
	}
	
	
	
	public static void setIsFirstOpen(boolean isOpen) {
		SharedPreferences sf = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		mIsFirstOpen = isOpen;
		sf.edit().putBoolean(mIsFirstOpenString, mIsFirstOpen).commit();
	}
	
	public static boolean getIsFirstOpen() {
		SharedPreferences sf = Rokon.getActivity().getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as a first open until setIsFirstOpen(false)
		// is called.
		mIsFirstOpen = sf.getBoolean(mIsFirstOpenString, true);
		return mIsFirstOpen;
	}
	
}
