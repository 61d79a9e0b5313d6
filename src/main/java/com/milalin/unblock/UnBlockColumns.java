package com.milalin.unblock;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns of the unblock table holding the best step count per level
 *
 */
public class UnBlockColumns implements BaseColumns {


	/**
	 * Must equal the authority the provider is registered under. The provider's UriMatcher matches
	 * against this value.
	 */
	public static final String AUTHORITY = "com.milalin.unblock";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/unblock");

	/* Prevent instantiating this class */
	private UnBlockColumns() {
	}

	/**
	 * Same name as BaseColumns._ID. The provider makes it the autoincrement primary key.
	 */
	public static final String ID = "_id";

	/** The level ID */
	public static final String LEVEL = "level";

	/** The best move for the level */
	public static final String BESTSTEP = "beststep";

	public static final String DEFAULT_SORT_ORDER = "modified DESC";

	/** The MIME type of {@link #CONTENT_URI} providing a directory of levels. */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/unblock";

	/** The MIME type of a {@link #CONTENT_URI} sub-directory of a single row. */
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/unblock";

}
