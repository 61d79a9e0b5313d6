/*
 * Exercises UnblockContentProvider through the ContentResolver, apart from one reflective call to
 * its open helper. Rows of level and beststep are inserted, read, updated and deleted through both
 * the collection URI and a row URI. Unsupported URIs and incomplete rows are rejected.
 */
package com.milalin.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;


import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnblockContentProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Leaves out any null argument, so a row missing a column can be offered.
	 */
	private static ContentValues score(Integer level, Integer beststep) {
		ContentValues values = new ContentValues();
		if (level != null) values.put("level", level);
		if (beststep != null) values.put("beststep", beststep);
		return values;
	}

	/**
	 * Returns the beststep of the first matching row and fails if no row matches.
	 */
	private int bestStep(Uri uri, String selection, String... args) {
		Cursor c = resolver.query(uri, null, selection, args, null);
		try {
			assertTrue(c.moveToFirst());
			return c.getInt(c.getColumnIndexOrThrow("beststep"));
		} finally {
			c.close();
		}
	}

	@Test
	public void scoresThroughTheResolver() {
		// insert returns the new row's URI, which reaches the same row as a level selection on the
		// collection.
		Uri row = resolver.insert(UnBlockColumns.CONTENT_URI, score(3, 12));
		resolver.insert(UnBlockColumns.CONTENT_URI, score(4, 20));
		assertEquals(12, bestStep(UnBlockColumns.CONTENT_URI, "level = ?", "3"));
		assertEquals(12, bestStep(row, null));

		assertEquals(1, resolver.update(UnBlockColumns.CONTENT_URI, score(3, 9), "level = ?", new String[] { "3" }));
		assertEquals(9, bestStep(row, null));
		assertEquals(1, resolver.update(row, score(3, 8), null, null));
		assertEquals(8, bestStep(UnBlockColumns.CONTENT_URI, "level = ?", "3"));

		// Deleting by row URI removes only level 3, leaving level 4.
		assertEquals(1, resolver.delete(row, null, null));
		Cursor c = resolver.query(UnBlockColumns.CONTENT_URI, null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
		assertEquals(1, resolver.delete(UnBlockColumns.CONTENT_URI, "level = ?", new String[] { "4" }));
	}

	@Test
	public void upgradeMakesTheTableAnew() throws Exception {
		resolver.insert(UnBlockColumns.CONTENT_URI, score(3, 12));
		UnblockContentProvider provider = (UnblockContentProvider) resolver
				.acquireContentProviderClient(UnBlockColumns.CONTENT_URI).getLocalContentProvider();
		// mOpenHelper is private, so reflection reaches it to call onUpgrade directly.
		Field helper = UnblockContentProvider.class.getDeclaredField("mOpenHelper");
		helper.setAccessible(true);
		SQLiteOpenHelper openHelper = (SQLiteOpenHelper) helper.get(provider);
		openHelper.onUpgrade(openHelper.getWritableDatabase(), 1, 2);
		Cursor c = resolver.query(UnBlockColumns.CONTENT_URI, null, null, null, null);
		// The level 3 row inserted before the upgrade is gone.
		assertEquals(0, c.getCount());
		c.close();
	}

	@Test
	public void typesAndUnknownUris() {
		Uri row = ContentUris.withAppendedId(UnBlockColumns.CONTENT_URI, 5);
		assertEquals(UnBlockColumns.CONTENT_TYPE, resolver.getType(UnBlockColumns.CONTENT_URI));
		assertEquals("vnd.android.cursor.item/unblock", resolver.getType(row));

		// A path the provider does not match: every operation on it throws, and so does insert on
		// a row URI.
		Uri unknown = Uri.parse("content://" + UnBlockColumns.AUTHORITY + "/levels");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(row, score(1, 1)));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, score(1, 1), null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
	}

	@Test
	public void insertNeedsLevelAndBestStep() {
		// A missing level or beststep makes insert throw, and the query after shows nothing was
		// stored.
		assertThrows(SQLException.class, () -> resolver.insert(UnBlockColumns.CONTENT_URI, score(null, 5)));
		assertThrows(SQLException.class, () -> resolver.insert(UnBlockColumns.CONTENT_URI, score(5, null)));
		Cursor c = resolver.query(UnBlockColumns.CONTENT_URI, null, null, null, null);
		assertFalse(c.moveToFirst());
		c.close();
	}
}
