/*
 * Opens a separate note database file but takes its create statement and table name from
 * NoteDbHelper. Its schema therefore always matches the current note schema.
 */
package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class LegacyNoteDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "note20110510";
	private static final int DATABASE_VERSION = 1;

	LegacyNoteDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NoteDbHelper.DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("NoteDatabase20110510", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Drops NoteDbHelper's table in this helper's file and then rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + NoteDbHelper.DATABASE_TABLE);
		onCreate(db);
	}

}
