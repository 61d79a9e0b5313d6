/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing.
 */
package com.telrora.rokon;

/**
 * A set of layers of objects, with the hooks that the engine calls.
 */
public class Scene {

	private final Layer[] layers;

	public Scene(int layerCount, int[] layerSizes) {
		layers = new Layer[layerCount];
		for (int i = 0; i < layerCount; i++) {
			layers[i] = new Layer(layerSizes[i]);
		}
	}

	public void add(int layer, DrawableObject object) {
		layers[layer].add(object);
	}

	public void clearLayer(int layer) {
		layers[layer].clear();
	}

	/** One frame: the game loop, then every object's update, layer by layer. */
	void frame() {
		onGameLoop();
		for (Layer layer : layers) {
			for (DrawableObject object : layer.objects.toArray(new DrawableObject[0])) {
				object.onUpdate();
			}
		}
	}

	protected void onSetScene() {
	}

	protected void onEndScene() {
	}

	public void onGameLoop() {
	}

	public void onKeyDown(int keyCode) {
	}

	public void onKeyUp(int keyCode) {
	}

	public void onPause() {
	}

	public void onReady() {
	}

	public void onResume() {
	}

	/** A touch in game coordinates. */
	public void onTouch(float x, float y, int action, int pointerCount, int pointerId) {
	}
}
