/*
 * Saves received push messages and lists them. openDatabase() must run first, because every other
 * method uses the database field it sets. insertPush copies twenty PushInfo fields into text
 * columns. queryAll returns the rows newest first.
 */
package com.pririria.app.Barcode.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririria.app.Barcode.model.PushInfo;

public final class PushDao {
	private PushDbHelper dbHelper;
	private SQLiteDatabase database;
	private final Context context;
	
	public PushDao(Context context) {
		this.context = context;
		dbHelper = new PushDbHelper(context);
	}
	
	public PushDao openDatabase() {
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void closeDatabase() {
		// Closes through the helper instead of the handle. SQLiteOpenHelper.close closes its
		// cached database, so a later openDatabase() gets a fresh one.
		dbHelper.close();
	}
	
	public long insertPush(PushInfo push) {
		ContentValues args = new ContentValues();
		
		args.put(PushDbHelper.PUSH_PUSH_DATE, push.pushDate);
		args.put(PushDbHelper.PUSH_PUSH_TIME, push.pushTime);
		args.put(PushDbHelper.PUSH_MY_LAT, push.myLat);
		args.put(PushDbHelper.PUSH_MY_LON, push.myLon);
		args.put(PushDbHelper.PUSH_SHOP_LAT, push.shopLat);
		args.put(PushDbHelper.PUSH_SHOP_LON, push.shopLon);
		args.put(PushDbHelper.PUSH_TEXT, push.text);
		args.put(PushDbHelper.PUSH_BEGIN_TS_STR, push.beginTsStr);
		args.put(PushDbHelper.PUSH_END_TS_STR, push.endTsStr);
		args.put(PushDbHelper.PUSH_SUBJECT, push.subject);
		args.put(PushDbHelper.PUSH_CONTENT, push.content);
		args.put(PushDbHelper.PUSH_CONTENT_TYPE, push.contentType);
		
		args.put(PushDbHelper.PUSH_SHOP_ID, push.shopId);
		args.put(PushDbHelper.PUSH_BRANCH_NAME, push.branchName);
		args.put(PushDbHelper.PUSH_DISTANCE, push.distance);
		args.put(PushDbHelper.PUSH_SHOP_ADDRESS, push.shopAddress);
		args.put(PushDbHelper.PUSH_URL, push.url);
		args.put(PushDbHelper.PUSH_SHOP_NAME, push.shopName);
		args.put(PushDbHelper.PUSH_CENCEL_ID, push.cencelId);
		args.put(PushDbHelper.PUSH_STORE_PICTURE, push.storePicture);
		
		// Returns the new _id, or -1 if the insert fails.
		return database.insert(PushDbHelper.DATABASE_TABLE, null, args);
	}
	
	public boolean deletePush(long pushId) {
		// Matches the _id key. It returns true only when a row was actually removed.
		return database.delete(PushDbHelper.DATABASE_TABLE, PushDbHelper.PUSH_ROWID + "=" + pushId, null) > 0;
	}
	
	public Cursor queryAll() {
		// Because autoincrement ids only grow, ordering by _id DESC puts the newest push first:
		// ids 3, 2, 1.
		return database.query(PushDbHelper.DATABASE_TABLE, 
				new String[] {
					PushDbHelper.PUSH_ROWID,
					PushDbHelper.PUSH_PUSH_DATE,
					PushDbHelper.PUSH_PUSH_TIME,
					PushDbHelper.PUSH_MY_LAT,
					PushDbHelper.PUSH_MY_LON,
					PushDbHelper.PUSH_SHOP_LAT,
					PushDbHelper.PUSH_SHOP_LON,
					PushDbHelper.PUSH_TEXT,
					PushDbHelper.PUSH_BEGIN_TS_STR,
					PushDbHelper.PUSH_END_TS_STR,
					PushDbHelper.PUSH_SUBJECT,
					PushDbHelper.PUSH_CONTENT,
					PushDbHelper.PUSH_CONTENT_TYPE,
					
					PushDbHelper.PUSH_SHOP_ID,
					PushDbHelper.PUSH_BRANCH_NAME,
					PushDbHelper.PUSH_DISTANCE,
					PushDbHelper.PUSH_SHOP_ADDRESS,
					PushDbHelper.PUSH_URL,
					PushDbHelper.PUSH_SHOP_NAME,
					PushDbHelper.PUSH_CENCEL_ID,
					PushDbHelper.PUSH_STORE_PICTURE
				}, null, null, null, null, 
				PushDbHelper.PUSH_ROWID + " DESC");
	}
}
