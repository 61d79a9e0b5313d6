/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing.
 */
package com.telrora.rokon;

/**
 * Anything placed on a scene layer: a rectangle in game coordinates.
 */
public class DrawableObject {

	protected float x, y, width, height;

	/** The layer this object is on, or null. */
	public Layer parentLayer;

	public DrawableObject(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	/** Takes the object off its layer. */
	public void remove() {
		if (parentLayer != null) {
			parentLayer.remove(this);
		}
	}

	/** Called by the frame loop once a frame. */
	public void onUpdate() {
	}

	public void addToRenderQueueManager(RenderQueueManager rqm) {
	}
}
