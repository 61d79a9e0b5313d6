package com.milalin.unblock;

/**
 * A Simple class to define the sound types used by the game
 *
 */
public class SoundsConstants {
	/** Sound played when 'YES' is clicked */
	public static final int SOUND_BUTTON_YES = 1;
	/** Sound played when 'NO' is clicked */
	public static final int SOUND_BUTTON_NO = 2;

	/**
	 * Holds constants only, so the class is never instantiated.
	 */
	private SoundsConstants(){ }
}
