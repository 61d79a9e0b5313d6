/*
 * Stand-in for the DoodleMobile game-center SDK (ads, player profile, score server), which no
 * registry serves: only the members that Unblock calls.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.Log;

public class DoodleMobile {

	public static void onStartSession(Context context, String appId) {
		Log.i("DoodleMobile", "session started for " + appId);
	}
}
