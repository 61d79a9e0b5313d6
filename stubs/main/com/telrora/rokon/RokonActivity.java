/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing: its game view only takes touches.
 */
package com.telrora.rokon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The engine's activity: a game view under an interface layer, a scene, and a frame loop that runs
 * while the activity is resumed.
 */
public class RokonActivity extends Activity {

	private static final int FRAME_MILLIS = 1000 / 60;

	static String graphicsPath = "";
	private static float gameWidth, gameHeight;

	private Scene scene;
	private RelativeLayout interfaceLayout;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			if (scene != null) {
				scene.frame();
			}
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Rokon.activity = this;
		onCreate();
	}

	/** The game's own start-up. */
	public void onCreate() {
	}

	/** Called once the engine is up. */
	public void onLoadComplete() {
	}

	/** Turns on the real engine's debug output; this stand-in always logs. */
	public void debugMode() {
	}

	public void forceFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void forcePortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** The real engine's render thread priority; nothing is rendered here. */
	public void setDrawPriority(int priority) {
	}

	/** The folder under assets/ that textures are read from. */
	public void setGraphicsPath(String path) {
		graphicsPath = path;
	}

	public void setGameSize(int width, int height) {
		gameWidth = width;
		gameHeight = height;
	}

	public static float getGameWidth() {
		return gameWidth;
	}

	public static float getGameHeight() {
		return gameHeight;
	}

	/**
	 * Shows the game view with the interface layer over it, then calls onLoadComplete. The flag
	 * chooses among the real engine's renderers; this stand-in has none.
	 */
	public void createEngine(boolean flag) {
		FrameLayout root = new FrameLayout(this);
		root.addView(new GameView(this));
		interfaceLayout = new RelativeLayout(this);
		root.addView(interfaceLayout);
		setContentView(root);
		handler.post(new Runnable() {
			public void run() {
				onLoadComplete();
			}
		});
	}

	public RelativeLayout getInterface() {
		return interfaceLayout;
	}

	public void setScene(Scene scene) {
		if (this.scene != null) {
			this.scene.onEndScene();
		}
		this.scene = scene;
		scene.onSetScene();
		scene.onReady();
	}

	public void dispose() {
		handler.removeCallbacks(frame);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (scene != null) {
			scene.onResume();
		}
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		if (scene != null) {
			scene.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dispose();
	}

	/** Keys go to the scene, then on to Android. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (scene != null) {
			scene.onKeyDown(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (scene != null) {
			scene.onKeyUp(keyCode);
		}
		return super.onKeyUp(keyCode, event);
	}

	/** Hands touches to the scene in game coordinates. */
	private class GameView extends View {

		GameView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (scene == null) {
				return false;
			}
			float scaleX = getWidth() > 0 ? gameWidth / getWidth() : 1f;
			float scaleY = getHeight() > 0 ? gameHeight / getHeight() : 1f;
			scene.onTouch(event.getX() * scaleX, event.getY() * scaleY, event.getActionMasked(),
					event.getPointerCount(), event.getPointerId(event.getActionIndex()));
			return true;
		}
	}
}
