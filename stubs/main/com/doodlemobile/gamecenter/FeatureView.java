/*
 * Stand-in for the DoodleMobile game-center SDK (ads, player profile, score server), which no
 * registry serves: only the members that Unblock calls.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The ad view: a plain placeholder that shows the text its layout gives it.
 */
public class FeatureView extends TextView {

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
