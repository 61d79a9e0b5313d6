/*
 * Loads mock textures in setUp, then builds every level from index 0 up to
 * LevelFactory.getLevelSize() minus one.
 */
package com.milalin.unblock.test;

import android.test.AndroidTestCase;
import android.test.suitebuilder.annotation.LargeTest;

import com.milalin.unblock.LevelFactory;
import com.milalin.unblock.Textures;

public class LevelDataTest extends AndroidTestCase {
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		Textures.loadMock();
	}
	
	@LargeTest
	public void test1() {
		
		
		int maxLevel = LevelFactory.getLevelSize();
		for (int i = 0; i < maxLevel; i++) {
			// The test passes only if no level construction throws.
			LevelFactory.creator(i);
		}	
		
		
	}
	

}
