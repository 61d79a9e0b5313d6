/*
 * Texture subclass whose load step ignores the GL handle and does nothing.
 */
package com.milalin.unblock.test;

import com.telrora.rokon.Texture;

import javax.microedition.khronos.opengles.GL10;

public class MockTexture extends Texture {

	@Override
	protected void onLoadTexture(GL10 gl10) {

		// Stub. Do nothing
		
	}
	
	

}
