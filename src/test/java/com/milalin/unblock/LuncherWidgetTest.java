/*
 * Checks that each placed launcher widget's button starts GameActivity.
 */
package com.milalin.unblock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class LuncherWidgetTest {

	@Test
	public void everyWidgetGetsAButtonThatLaunchesTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creates two widgets; getNextStartedActivity consumes each intent, so every click is
		// checked against its own intent.
		int[] ids = widgets.createWidgets(LuncherWidget.class, R.layout.widget, 2);

		for (int id : ids) {
			widgets.getViewFor(id).findViewById(R.id.btn).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		}
	}
}
