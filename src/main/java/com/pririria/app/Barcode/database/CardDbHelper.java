/*
 * Declares the schema for the card database: one table with an autoincrement _id key and eight
 * text columns. SQLiteOpenHelper calls onCreate when the file is first made, and calls onUpgrade
 * when DATABASE_VERSION is higher than the stored version. CardDao uses the column constants.
 */
package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class CardDbHelper extends SQLiteOpenHelper {
	/**
	 * LegacyCardDbHelper and SmartCardDbHelper use the same table name in separate files, so their
	 * rows never mix.
	 */
	private static final String DATABASE_NAME = "card20110511";
	/**
	 * Raising this makes onUpgrade run, and onUpgrade discards every stored card.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TABLE = "cardData";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_CARD_ID = "cardId";
	public static final String KEY_BARCODE_NUMBER = "barcodeNumber";
	public static final String KEY_BARCODE_FORMAT = "barcodeFormat";
	public static final String KEY_STORE_NAME = "storeName";
	public static final String KEY_STORE_TYPE = "storeType";
	public static final String KEY_STORE_ADDRESS = "storeAddress";
	public static final String KEY_STORE_PHONE = "storePhone";
	public static final String KEY_STORE_PICTURE = "storePicture";
	/**
	 * Because the key uses autoincrement, ids of deleted rows are not handed out again.
	 */
	public static final String DATABASE_CREATE =
		"create table " + DATABASE_TABLE + " (" + 
				KEY_ROWID + " integer primary key autoincrement, " +
				KEY_CARD_ID + " text, " +
				KEY_BARCODE_NUMBER + " text, " +
				KEY_BARCODE_FORMAT + " text, " +
				KEY_STORE_NAME + " text, " +
				KEY_STORE_TYPE + " text, " +
				KEY_STORE_ADDRESS + " text, " +
				KEY_STORE_PHONE + " text, " +
				KEY_STORE_PICTURE + " text" +
				");";

	CardDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("CardDatabase20110511", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// The table is dropped and then rebuilt empty, so no old rows are migrated.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}

}
