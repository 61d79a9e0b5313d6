/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing.
 */
package com.telrora.rokon;

import java.util.ArrayList;

/**
 * One layer of a scene: the objects that the frame loop updates, in the order they were added.
 */
public class Layer {

	final ArrayList<DrawableObject> objects;

	public Layer(int maxSize) {
		objects = new ArrayList<DrawableObject>(maxSize);
	}

	public void add(DrawableObject object) {
		objects.add(object);
		object.parentLayer = this;
	}

	public void remove(DrawableObject object) {
		objects.remove(object);
		if (object.parentLayer == this) {
			object.parentLayer = null;
		}
	}

	public void clear() {
		for (DrawableObject object : objects) {
			object.parentLayer = null;
		}
		objects.clear();
	}
}
