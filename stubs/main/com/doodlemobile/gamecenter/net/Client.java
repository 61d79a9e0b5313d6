/*
 * Stand-in for the DoodleMobile game-center SDK (ads, player profile, score server), which no
 * registry serves: only the members that Unblock calls.
 */
package com.doodlemobile.gamecenter.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.SubmitScore;

/**
 * Sends requests to the score server. With no active network it fails with NETWORK_UNREACHABLE,
 * with a network that is not connected it fails with ERROR; otherwise the score is accepted.
 */
public class Client {

	private static int errorCode = APICode.SUCCESS;

	public static synchronized boolean connect(Context context, SubmitScore request) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null) {
			errorCode = APICode.NETWORK_UNREACHABLE;
			return false;
		}
		if (!network.isConnected()) {
			errorCode = APICode.ERROR;
			return false;
		}
		Log.i("DoodleMobile", "score accepted: " + request.score);
		errorCode = APICode.SUCCESS;
		return true;
	}

	public static synchronized int getErrorCode() {
		return errorCode;
	}
}
