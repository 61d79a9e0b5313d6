/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing.
 */
package com.telrora.rokon;

public class GameObject extends DrawableObject {

	public GameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
