/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing.
 */
package com.telrora.rokon;

/**
 * Engine-wide access to the running activity.
 */
public class Rokon {

	static RokonActivity activity;

	public static RokonActivity getActivity() {
		return activity;
	}
}
