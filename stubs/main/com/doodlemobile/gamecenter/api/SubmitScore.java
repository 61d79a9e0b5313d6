/*
 * Stand-in for the DoodleMobile game-center SDK (ads, player profile, score server), which no
 * registry serves: only the members that Unblock calls.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;

/**
 * A request that sends one score to the score server.
 */
public class SubmitScore {

	public final int score;

	public SubmitScore(Context context, int score) {
		this.score = score;
	}
}
