package com.milalin.unblock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The game's levels, read once from levels.txt beside this class. Each line is one level: its
 * least step count, then its blocks in ItemFactory's "x1,y1,direction,isPlayer,len" form, all
 * separated by spaces.
 */
public class LevelFactory {

	private static String[] mLevels;

	private static synchronized String[] levels() {
		if (mLevels == null) {
			ArrayList<String> lines = new ArrayList<String>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						LevelFactory.class.getResourceAsStream("levels.txt"), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
				reader.close();
			} catch (IOException e) {
				throw new IllegalStateException("levels.txt cannot be read", e);
			}
			mLevels = lines.toArray(new String[lines.size()]);
		}
		return mLevels;
	}

	public static int getLevelSize() {
		return levels().length;
	}

	/**
	 * Builds the level at a zero-based index, with new Items and Sprites on every call.
	 */
	public static Level creator(int index) {
		String[] fields = levels()[index].split(" ");
		Level level = new Level();
		try {
			for (int i = 1; i < fields.length; i++) {
				level.mItems.add(ItemFactory.creator(fields[i]));
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("level " + (index + 1) + ": " + e.getMessage(), e);
		}
		return level;
	}

	/**
	 * The least step count of a one-based level number.
	 */
	public static int getLevelMinStep(int levelnumber) {
		return Integer.parseInt(levels()[levelnumber - 1].split(" ", 2)[0]);
	}
}
