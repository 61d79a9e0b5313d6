/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing.
 */
package com.telrora.rokon;

/**
 * A rectangle showing one tile of a texture.
 */
public class Sprite extends GameObject {

	Texture texture;
	int tile;

	public Sprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setTexture(Texture texture) {
		setTextureTile(texture, 0);
	}

	public void setTextureTile(Texture texture, int tile) {
		this.texture = texture;
		this.tile = tile;
	}
}
