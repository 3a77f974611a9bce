// Replacement for afinal's FinalDb (outside library, not served): opens (creating if needed) the named SQLite database of the app.
package net.tsz.afinal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class FinalDb {

	private final SQLiteDatabase db;

	private FinalDb(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	/** isDebug (SQL logging) has no effect: this replacement runs no SQL of its own. */
	public static FinalDb create(Context context, String dbName, boolean isDebug) {
		return new FinalDb(context, dbName);
	}
}
