/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing.
 */
package com.telrora.rokon;

import android.util.Log;

/**
 * Engine log, written to android.util.Log.
 */
public class Debug {

	public static final String TAG = "Rokon";

	public static void print(String message) {
		Log.d(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
