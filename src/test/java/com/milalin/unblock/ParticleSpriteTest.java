/*
 * Checks ParticleSprite's per-frame loop in a live Rokon scene. Each frame calls updateSprite for
 * every held sprite and removes those that return UPDATE_RESULT_DELETE. Freed slots are reused for
 * later sprites, up to the size given at construction.
 */
package com.milalin.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrora.rokon.ParticleSprite;
import com.telrora.rokon.RokonActivity;
import com.telrora.rokon.Scene;
import com.telrora.rokon.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ParticleSpriteTest {

	/** Deletes the sprites it is told to. */
	static class Sparks extends ParticleSprite {
		/**
		 * updated lists the sprites passed to updateSprite in the latest frame, and dying marks
		 * those to delete.
		 */
		final List<Sprite> updated = new ArrayList<Sprite>();
		final Set<Sprite> dying = new HashSet<Sprite>();

		Sparks(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int updateSprite(Sprite sprite, float dt) {
			updated.add(sprite);
			return dying.contains(sprite) ? UPDATE_RESULT_DELETE : UPDATE_RESULT_CONTINUE;
		}
	}

	/**
	 * Clears the record, then idles the main looper by 20 ms so the scene updates.
	 */
	private static void frame(Sparks sparks) {
		sparks.updated.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	@Test
	public void spritesAreUpdatedDeletedAndRecycledEachFrame() {
		RokonActivity activity = Robolectric.buildActivity(RokonActivity.class).setup().get();
		Scene scene = new Scene(1, new int[] { 10 });
		activity.setScene(scene);
		// Room for two sprites.
		Sparks sparks = new Sparks(2);
		scene.add(0, sparks);
		Sprite a = new Sprite(0, 0, 1, 1), b = new Sprite(0, 0, 1, 1), c = new Sprite(0, 0, 1, 1);
		sparks.addSprite(a);
		sparks.addSprite(b);

		frame(sparks);
		assertTrue(sparks.updated.contains(a) && sparks.updated.contains(b));

		sparks.dying.add(a);
		frame(sparks);
		// The frame that returns delete also takes a off its layer.
		assertNull(a.parentLayer);
		frame(sparks);
		assertFalse(sparks.updated.contains(a));
		assertTrue(sparks.updated.contains(b));

		// a's freed slot takes c; with both slots used, the next sprite is dropped.
		sparks.addSprite(c);
		assertSame(sparks.parentLayer, c.parentLayer);
		Sprite d = new Sprite(0, 0, 1, 1);
		sparks.addSprite(d);
		assertNull(d.parentLayer);
		frame(sparks);
		assertEquals(2, sparks.updated.size());
		assertTrue(sparks.updated.contains(c) && sparks.updated.contains(b));
	}
}
