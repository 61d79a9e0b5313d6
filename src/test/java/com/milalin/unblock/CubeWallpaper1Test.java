/*
 * Runs the wallpaper engine under Robolectric and checks its two cars through private fields read
 * by reflection. Car size and start position follow the surface height, frames move the cars round
 * the board while the wallpaper is visible, and hiding it freezes them. Time passes only as
 * frames() idles the main looper.
 */
package com.milalin.unblock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CubeWallpaper1Test {

	private static final int DOWN = 4;

	/**
	 * Creates the engine and sizes its surface three fifths as wide as it is high, so 480 gives
	 * 288 by 480 and 800 gives 480 by 800.
	 */
	private WallpaperService.Engine engine(int height) {
		CubeWallpaper1 service = Robolectric.setupService(CubeWallpaper1.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, height * 3 / 5, height);
		return engine;
	}

	/**
	 * Reads a numeric engine field as a float, so int and float fields compare alike.
	 */
	private static float get(WallpaperService.Engine engine, String field) {
		return ((Number) ReflectionHelpers.getField(engine, field)).floatValue();
	}

	/**
	 * One frame is 40 ms of looper time, so 200 frames idle it by 8 seconds.
	 */
	private static void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40L * count));
	}

	@Test
	public void carsCircleTheBoardWhileVisible() {
		WallpaperService.Engine engine = engine(480);
		// At this height a horizontal car is three 49-pixel tiles, 147 pixels.
		assertEquals(147, ((Bitmap) ReflectionHelpers.getField(engine, "grayCarHorizontal")).getWidth());
		engine.onVisibilityChanged(true);
		frames(1);
		// The cars start a tile apart, at 18 and 67, and one frame moves each by 0.8 pixels.
		assertEquals(18.8f, get(engine, "grayCarX"), 0.01f);
		assertEquals(67.8f, get(engine, "yellowCarX"), 0.01f);

		// The gray car turns down at the board's right edge, the yellow one a tile inside it.
		frames(200);
		assertEquals(DOWN, get(engine, "grayCarDirection"), 0f);
		assertEquals(18 + 6 * 49 - 49, get(engine, "grayCarX"), 0f);
		assertEquals(DOWN, get(engine, "yellowCarDirection"), 0f);
		assertEquals(18 + 5 * 49 - 49, get(engine, "yellowCarX"), 0f);

		// Once hidden, 50 more frames leave the yellow car where it was.
		engine.onVisibilityChanged(false);
		float y = get(engine, "yellowCarY"), x = get(engine, "yellowCarX");
		frames(50);
		assertEquals(y, get(engine, "yellowCarY"), 0f);
		assertEquals(x, get(engine, "yellowCarX"), 0f);
	}

	@Test
	public void hdpiSurfaceUsesTheLargerBoard() {
		WallpaperService.Engine engine = engine(800);
		// At 800 high the tile is 75 pixels, so the car is 225 wide, starts at 27, and its
		// neighbour starts one tile further on.
		assertEquals(225, ((Bitmap) ReflectionHelpers.getField(engine, "grayCarHorizontal")).getWidth());
		assertEquals(27f, get(engine, "grayCarX"), 0f);
		assertEquals(27f + 75, get(engine, "yellowCarX"), 0f);
		engine.onVisibilityChanged(true);
		frames(1);
		assertEquals(27.8f, get(engine, "grayCarX"), 0.01f);
	}
}
