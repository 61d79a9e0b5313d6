/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing, so no texture is uploaded.
 */
package com.telrora.rokon;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image under assets/ in the activity's graphics path, split into a grid of equal tiles.
 */
public class Texture {

	private int width, height;
	private int columns = 1, rows = 1;

	public Texture() {
	}

	public Texture(String file) {
		this(file, 1, 1);
	}

	public Texture(String file, int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = Rokon.getActivity().getAssets().open(RokonActivity.graphicsPath + file);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			Debug.error("texture not found: " + RokonActivity.graphicsPath + file);
		}
		width = options.outWidth;
		height = options.outHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTileWidth() {
		return width / columns;
	}

	public int getTileHeight() {
		return height / rows;
	}

	/** Where the engine's renderer uploads the image; nothing is rendered here. */
	protected void onLoadTexture(GL10 gl10) {
	}
}
