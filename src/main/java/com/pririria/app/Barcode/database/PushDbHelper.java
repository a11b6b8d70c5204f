/*
 * Defines the push message database: one table with an autoincrement _id and twenty text columns.
 * PushDao uses these constants for both its insert and its query. onCreate builds the table when
 * the file is new, and onUpgrade replaces it when DATABASE_VERSION rises.
 */
package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class PushDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "push20110530";
	/**
	 * Raising this makes onUpgrade run, which deletes every stored push.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TABLE = "pushInfo";
	/**
	 * Autoincrement ids grow with each insert, and PushDao's newest-first sort depends on that.
	 */
	public static final String PUSH_ROWID = "_id";
	public static final String PUSH_PUSH_DATE = "pushDate";
	public static final String PUSH_PUSH_TIME = "pushTime";
	public static final String PUSH_MY_LAT = "myLat";
	public static final String PUSH_MY_LON = "myLon";
	public static final String PUSH_SHOP_LAT = "shopLat";
	public static final String PUSH_SHOP_LON = "shopLon";
	public static final String PUSH_TEXT = "text";
	public static final String PUSH_BEGIN_TS_STR = "begin_ts_str";
	public static final String PUSH_END_TS_STR = "end_ts_str";
	public static final String PUSH_SUBJECT = "subject";
	public static final String PUSH_CONTENT = "content";
	public static final String PUSH_CONTENT_TYPE = "content_type";
	
	/**
	 * The columns from here to the end are also written by insertPush and read by queryAll. Adding
	 * a column means changing both places.
	 */
	public static final String PUSH_SHOP_ID = "shop_id";
	public static final String PUSH_BRANCH_NAME = "branch_name";
	public static final String PUSH_DISTANCE = "distance";
	public static final String PUSH_SHOP_ADDRESS = "shop_address";
	public static final String PUSH_URL = "url";
	public static final String PUSH_SHOP_NAME = "shop_name"; 
	public static final String PUSH_CENCEL_ID = "cencel_id";
	public static final String PUSH_STORE_PICTURE = "store_picture";
	
	/**
	 * Every stored value is text, including coordinates and distance, so numeric sorting in SQL
	 * would compare them as strings.
	 */
	public static final String DATABASE_CREATE =
		"create table " + DATABASE_TABLE + " (" + 
				PUSH_ROWID + " integer primary key autoincrement, " +
				PUSH_PUSH_DATE + " text, " +
				PUSH_PUSH_TIME + " text, " +
				PUSH_MY_LAT + " text, " +
				PUSH_MY_LON + " text, " +
				PUSH_SHOP_LAT + " text, " +
				PUSH_SHOP_LON + " text, " +
				PUSH_TEXT + " text, " +
				PUSH_BEGIN_TS_STR + " text, " +
				PUSH_END_TS_STR + " text, " +
				PUSH_SUBJECT + " text, " +
				PUSH_CONTENT + " text, " +
				PUSH_CONTENT_TYPE + " text, " +
				
				PUSH_SHOP_ID + " text, " +
				PUSH_BRANCH_NAME + " text, " +
				PUSH_DISTANCE + " text, " +
				PUSH_SHOP_ADDRESS + " text, " +
				PUSH_URL + " text, " +
				PUSH_SHOP_NAME + " text, " +
				PUSH_CENCEL_ID + " text, " + 
				PUSH_STORE_PICTURE + " text" +
				");";

	PushDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("PushDatabase20110530", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Dropping and recreating the table loses all pushes, with no migration.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}

}
