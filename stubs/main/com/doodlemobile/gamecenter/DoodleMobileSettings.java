/*
 * Stand-in for the DoodleMobile game-center SDK (ads, player profile, score server), which no
 * registry serves: only the members that Unblock calls.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;

/**
 * The game center's settings; it keeps the application context that its preferences use.
 */
public class DoodleMobileSettings {

	private static DoodleMobileSettings instance;

	private Context context;

	public static synchronized DoodleMobileSettings getInstance(Context context) {
		if (instance == null) {
			instance = new DoodleMobileSettings();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The context that the last getInstance call handed in. */
	public static synchronized Context getContext() {
		return instance.context;
	}
}
