/*
 * Defines the note database: one table with an autoincrement _id and fourteen text columns. These
 * hold the push flag, content, start and end dates and times, store data, coordinates, radius and
 * push note id. LegacyNoteDbHelper reuses DATABASE_CREATE and DATABASE_TABLE, so changing either
 * also changes that file's schema.
 */
package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class NoteDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "note";
	/**
	 * Raising this makes onUpgrade run, which discards every note.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TABLE = "noteData";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_SET_PUSH = "setPush";
	public static final String KEY_NOTE_CONTENT = "noteContent";
	public static final String KEY_START_DATE = "startDate";
	public static final String KEY_START_TIME = "startTime";
	public static final String KEY_END_DATE = "endDate";
	public static final String KEY_END_TIME = "endTime";
	public static final String KEY_STORE_ID = "storeId";
	public static final String KEY_STORE_NAME = "storeName";
	public static final String KEY_STORE_LAT = "storeLat";
	public static final String KEY_STORE_LON = "storeLon";
	public static final String KEY_MY_LAT = "myLat";
	public static final String KEY_MY_LON = "myLon";
	public static final String KEY_RADIUS = "radius";
	public static final String KEY_PUSH_NOTE_ID = "pushNoteId";
	/**
	 * Coordinates and radius are stored as text, so SQL ordering on them compares strings: "10"
	 * sorts before "9".
	 */
	public static final String DATABASE_CREATE =
		"create table " + DATABASE_TABLE + " (" + 
	            KEY_ROWID + " integer primary key autoincrement, " +
		        KEY_SET_PUSH + " text, " +
				KEY_NOTE_CONTENT + " text, " +
				KEY_START_DATE + " text, " +
				KEY_START_TIME + " text, " +
				KEY_END_DATE + " text, " +
				KEY_END_TIME + " text, " +
				KEY_STORE_ID + " text, " +
				KEY_STORE_NAME + " text, " +
				KEY_STORE_LAT + " text, " +
				KEY_STORE_LON + " text, " +
				KEY_MY_LAT + " text, " +
				KEY_MY_LON + " text, " +
				KEY_RADIUS + " text, " +
				KEY_PUSH_NOTE_ID + " text" +
				");";

	NoteDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("NoteDatabase", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// The table is dropped and rebuilt empty, with no data carried over.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}

}
