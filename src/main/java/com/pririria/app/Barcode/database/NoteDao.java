/*
 * Reads note rows through NoteDbHelper. openDatabase() must run before queryAll(), since that
 * method uses the database field it sets. No write methods are offered.
 */
package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class NoteDao {
	private NoteDbHelper dbHelper;
	private SQLiteDatabase database;
	private final Context context;
	
	public NoteDao(Context context) {
		this.context = context;
		dbHelper = new NoteDbHelper(context);
	}
	
	public NoteDao openDatabase() {
		// Creates the note table on first open, so queryAll then returns an empty cursor.
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void closeDatabase() {
		database.close();
	}
	
	public Cursor queryAll() {
		// Returns all fifteen columns, with _id first, in no set order.
		return database.query(NoteDbHelper.DATABASE_TABLE, 
				new String[] {
					NoteDbHelper.KEY_ROWID,
					NoteDbHelper.KEY_SET_PUSH,
					NoteDbHelper.KEY_NOTE_CONTENT,
					NoteDbHelper.KEY_START_DATE,
					NoteDbHelper.KEY_START_TIME,
					NoteDbHelper.KEY_END_DATE,
					NoteDbHelper.KEY_END_TIME,
					NoteDbHelper.KEY_STORE_ID,
					NoteDbHelper.KEY_STORE_NAME,
					NoteDbHelper.KEY_STORE_LAT,
					NoteDbHelper.KEY_STORE_LON,
					NoteDbHelper.KEY_MY_LAT,
					NoteDbHelper.KEY_MY_LON,
					NoteDbHelper.KEY_RADIUS,
					NoteDbHelper.KEY_PUSH_NOTE_ID
				}, null, null, null, null, null);
	}
}
