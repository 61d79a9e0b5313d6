/*
 * Stand-in for the DoodleMobile game-center SDK (ads, player profile, score server), which no
 * registry serves: only the members that Unblock calls.
 */
package com.doodlemobile.gamecenter.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.DoodleMobileSettings;

/**
 * The game center's own preferences. The first-open flag holds until the profile screen has been
 * shown once.
 */
public class GameCenterPrefences {

	private static final String FILE = "doodlemobile_gamecenter";
	private static final String FIRST_OPEN = "firstopen";

	private static SharedPreferences preferences() {
		return DoodleMobileSettings.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static boolean getIsFirstOpen() {
		return preferences().getBoolean(FIRST_OPEN, true);
	}

	public static void setIsFirstOpen(boolean isFirstOpen) {
		preferences().edit().putBoolean(FIRST_OPEN, isFirstOpen).commit();
	}
}
