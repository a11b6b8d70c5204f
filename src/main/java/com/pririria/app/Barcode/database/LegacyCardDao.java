/*
 * Gives read-only access to the card table in LegacyCardDbHelper's file. Only open, close and
 * queryAll are offered, and the column layout matches CardDao's.
 */
package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LegacyCardDao {
	private LegacyCardDbHelper dbHelper;
	private SQLiteDatabase database;
	private final Context context;
	
	public LegacyCardDao(Context context) {
		this.context = context;
		dbHelper = new LegacyCardDbHelper(context);
	}
	
	public LegacyCardDao openDatabase() {
		// If the file is absent, this creates an empty table, and queryAll then returns zero rows.
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void closeDatabase() {
		database.close();
	}
	
	public Cursor queryAll() {
		return database.query(LegacyCardDbHelper.DATABASE_TABLE, 
				new String[] {
					LegacyCardDbHelper.KEY_ROWID,
					LegacyCardDbHelper.KEY_CARD_ID,
					LegacyCardDbHelper.KEY_BARCODE_NUMBER,
					LegacyCardDbHelper.KEY_BARCODE_FORMAT,
					LegacyCardDbHelper.KEY_STORE_NAME,
					LegacyCardDbHelper.KEY_STORE_TYPE,
					LegacyCardDbHelper.KEY_STORE_ADDRESS,
					LegacyCardDbHelper.KEY_STORE_PHONE,
					LegacyCardDbHelper.KEY_STORE_PICTURE
				}, null, null, null, null, null);
	}
}
