/*
 * Stand-in for the Flurry analytics SDK, which no registry serves: only the members that Unblock
 * calls, logging and no more.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended");
	}
}
