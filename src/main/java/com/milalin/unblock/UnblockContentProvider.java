/*
 * Exposes a single SQLite table of level numbers and best step counts through content URIs under
 * the "com.milalin.unblock" authority. A static UriMatcher sorts each request into the whole-table
 * URI or a single-row URI ending in a numeric id, and any other URI is rejected with
 * IllegalArgumentException. query, insert, delete and update each recreate the open helper if it
 * is null, match the URI, run the SQLite call and tell the content resolver about the change. The
 * nested DatabaseHelper creates the table on first open and drops and recreates it when the schema
 * version rises.
 */
package com.milalin.unblock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * Provides access to a database of levels and their best step counts
 * 
 */
public class UnblockContentProvider extends ContentProvider {

    private static final boolean DEBUG = false;

    //for name
    private static final String TAG = "UnblockContentProvider";

    //for database
    private static final String DATABASE_NAME = "unblock.db";
    /**
     * Raising this value makes the helper run onUpgrade on existing installs, and that drops every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String UNBLOCK_TABLE_NAME = "unblock";

    /**
     * Projection map given to the query builder. Each allowed column maps to itself, so callers
     * can ask only for _id, level and beststep by name.
     */
    private static HashMap<String, String> sUnblockHashMap;

    /**
     * Match code for the whole-table URI ".../unblock".
     */
    private static final int UNBLOCK = 1;

    /**
     * Match code for a single-row URI such as ".../unblock/5".
     */
    private static final int UNBLOCK_ID = 2;

    private static final UriMatcher sUriMatcher;

    /** open helper to create/open database */
    private DatabaseHelper mOpenHelper;

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        // Opening the database here forces the helper to create the file and table at startup
        // instead of on the first query.
        mOpenHelper = new DatabaseHelper(getContext());
        /* try to create the database */
        mOpenHelper.getReadableDatabase();
        if (mOpenHelper == null) {
            Log.e(TAG, "datebasehelper create failed");
        }
        // Reports success to the platform whether or not the open above went well.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // create the open helper if it is missing
        if (mOpenHelper == null) {
            mOpenHelper = new DatabaseHelper(getContext());
        }

        // Constructs a new query builder and sets its table name
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case UNBLOCK:
                qb.setTables(UNBLOCK_TABLE_NAME);
                qb.setProjectionMap(sUnblockHashMap);
                break;
            case UNBLOCK_ID:
                qb.setTables(UNBLOCK_TABLE_NAME);
                qb.setProjectionMap(sUnblockHashMap);
                // The "#" pattern only matches a numeric segment, so for ".../unblock/5"
                // getPathSegments() is ["unblock", "5"], and the row filter becomes "_id=5".
                qb.appendWhere(UnBlockColumns.ID + "=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        // Grouping and having are passed as null; an empty sortOrder leaves the rows unordered.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        // The cursor is handed to the caller, who must close it.
        return c;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        // Maps the two URI shapes to the directory and single-row MIME types declared in
        // UnBlockColumns.
        switch (sUriMatcher.match(uri)) {
            case UNBLOCK:
                return UnBlockColumns.CONTENT_TYPE;

            case UNBLOCK_ID:
                return UnBlockColumns.CONTENT_ITEM_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // create the open helper if it is missing
        if (mOpenHelper == null) {
            mOpenHelper = new DatabaseHelper(getContext());
            Log.e(TAG, "reinit the database");
        }

        // Validate the requested uri
        if (sUriMatcher.match(uri) != UNBLOCK) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        // A null argument becomes an empty set of values. That insert then fails, because level
        // and beststep are both NOT NULL.
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The _id column is named as the null-column hack, so SQLite always receives an INSERT
        // with at least one column. insert returns -1 when no row is written, and that is turned
        // into an SQLException below.
        long rowId = db.insert(UNBLOCK_TABLE_NAME, UnBlockColumns.ID, values);
        if (rowId <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        Uri rowUri = ContentUris.withAppendedId(UnBlockColumns.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // create the open helper if it is missing
        if (mOpenHelper == null) {
            mOpenHelper = new DatabaseHelper(getContext());
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case UNBLOCK:
                count = db.delete(UNBLOCK_TABLE_NAME, where, whereArgs);
                break;
            case UNBLOCK_ID:
                String rowId = uri.getPathSegments().get(1);
                // Combines the row id with any caller filter. For ".../unblock/3" with where
                // "level=2", the clause becomes "_id=3 AND (level=2)". The whereArgs still bind
                // only the placeholders in the caller's part.
                count = db.delete(UNBLOCK_TABLE_NAME, UnBlockColumns.ID + "=" + rowId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers of the requested URI are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // create the open helper if it is missing
        if (mOpenHelper == null) {
            mOpenHelper = new DatabaseHelper(getContext());
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case UNBLOCK:
                count = db.update(UNBLOCK_TABLE_NAME, values, where, whereArgs);
                break;

            case UNBLOCK_ID:
                String rowId = uri.getPathSegments().get(1);
                // Uses the same id-plus-filter clause as delete. For example, ".../unblock/4" with
                // no where updates only the row whose _id is 4.
                count = db.update(UNBLOCK_TABLE_NAME, values, UnBlockColumns.ID + "=" + rowId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notification goes to the URI that was passed in, not to a row URI built from the
        // results.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * This class helps open, create, and upgrade the database file.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates the table with an auto-increment primary key. Level and beststep are both
            // required integers, and nothing in the schema stops two rows from having the same
            // level.
            db.execSQL("CREATE TABLE " + UNBLOCK_TABLE_NAME + " (" + UnBlockColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + UnBlockColumns.LEVEL + " INTEGER NOT NULL," + UnBlockColumns.BESTSTEP + " INTEGER NOT NULL" + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Discards all saved best steps on any version change, then rebuilds the empty table.
            db.execSQL("DROP TABLE IF EXISTS " + UNBLOCK_TABLE_NAME);
            onCreate(db);
        }
    }

    static {
        // Paths that are not registered below match NO_MATCH, which every CRUD method turns into
        // IllegalArgumentException.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(UnBlockColumns.AUTHORITY, "unblock", UNBLOCK);
        sUriMatcher.addURI(UnBlockColumns.AUTHORITY, "unblock/#", UNBLOCK_ID);

        sUnblockHashMap = new HashMap<String, String>();
        sUnblockHashMap.put(UnBlockColumns.ID, UnBlockColumns.ID);
        sUnblockHashMap.put(UnBlockColumns.LEVEL, UnBlockColumns.LEVEL);
        sUnblockHashMap.put(UnBlockColumns.BESTSTEP, UnBlockColumns.BESTSTEP);
    }
}
