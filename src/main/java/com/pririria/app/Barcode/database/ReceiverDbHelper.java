/*
 * Defines the receiver database: one table with an autoincrement _id and text columns for name,
 * phone and address. ReceiverDao uses these constants. onUpgrade replaces the table when
 * DATABASE_VERSION rises.
 */
package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class ReceiverDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "couponReceiver";
	/**
	 * Raising this makes onUpgrade run, which deletes every receiver.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TABLE = "receiverData";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_ADDRESS = "address";
	public static final String DATABASE_CREATE =
		"create table " + DATABASE_TABLE + " (" + 
				KEY_ROWID + " integer primary key autoincrement, " +
				KEY_NAME + " text, " +
				KEY_PHONE + " text, " +
				KEY_ADDRESS + " text" +
				");";

	ReceiverDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("CouponReceiverDatabase", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// The table is dropped and rebuilt empty, so no rows survive an upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}

}
