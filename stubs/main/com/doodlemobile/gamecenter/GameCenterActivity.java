/*
 * Stand-in for the DoodleMobile game-center SDK (ads, player profile, score server), which no
 * registry serves: only the members that Unblock calls.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.doodlemobile.gamecenter.model.GameCenterPrefences;

/**
 * The game center's screen: a plain screen naming the page that the extra "classname" asks for.
 * Showing the profile page ends the game center's first open.
 */
public class GameCenterActivity extends Activity {

	public static final String PROFILE = "com.doodlemobile.gamecenter.ProfileActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DoodleMobileSettings.getInstance(this);
		String page = getIntent().getStringExtra("classname");
		TextView view = new TextView(this);
		view.setText(page);
		setContentView(view);
		if (PROFILE.equals(page)) {
			GameCenterPrefences.setIsFirstOpen(false);
		}
	}
}
