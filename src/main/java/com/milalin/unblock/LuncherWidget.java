/*
 * Home-screen widget whose button opens GameActivity; onUpdate builds one RemoteViews and applies
 * it to every widget id it is given.
 */
package com.milalin.unblock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class LuncherWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		final int N = appWidgetIds.length;
		
		// All widgets share one view and one launch intent, so the id passed here (-1) is the same
		// for every widget.
		RemoteViews remoteViews = buildUpdate(context, -1);
		
		for (int i = 0 ; i < N ; i++) {
			int appWidgetId = appWidgetIds[i];
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}
		
	}

	static RemoteViews buildUpdate(Context context, int appWidgetId) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
		remoteViews.setOnClickPendingIntent(R.id.btn, getLaunchPendingIntent(context, appWidgetId));
		return remoteViews;
	}
	
	private static PendingIntent getLaunchPendingIntent(Context context, int appWidgetId) {
		final Intent launchIntent = new Intent();
		launchIntent.setClass(context, GameActivity.class);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent and
		// issues a new one on each update.
		return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
}
