/*
 * Holds the items of one level in a list that reset empties for reuse.
 */
package com.milalin.unblock;

import java.util.ArrayList;

public class Level {

	public ArrayList<Item> mItems;
	
	public Level() {
		mItems = new ArrayList<Item>();
	}
	
	public void reset() {
		mItems.clear();
	}
}
