package com.milalin.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.doodlemobile.gamecenter.FeatureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class GameActivityTest {

	@Test
	public void launch() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("size " + GameActivity.mWindowWidth + "x" + GameActivity.mWindowHeight);
		GameScene scene = (GameScene) activity.mCurrentScene;
		assertEquals(1, scene.mLevelNumber);
		for (Item item : scene.mWorld.mItems) {
			assertEquals(scene.getOffsetX(item.x1), item.sprite.getX(), 0f);
			assertEquals(scene.getOffsetY(item.y1), item.sprite.getY(), 0f);
		}
		View ad = activity.getInterface().findViewById(R.id.featureview);
		assertTrue(ad instanceof FeatureView);
		assertEquals(View.GONE, activity.getInterface().getVisibility());
	}
}
