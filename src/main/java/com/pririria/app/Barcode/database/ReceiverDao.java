/*
 * Stores receiver name, phone and address rows. openDatabase() must run before insert, update,
 * delete or query, since these all use the database field it sets. Reads return a Cursor that the
 * caller must close.
 */
package com.pririria.app.Barcode.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ReceiverDao {
	private ReceiverDbHelper dbHelper;
	private SQLiteDatabase database;
	private final Context context;
	
	public ReceiverDao(Context context) {
		this.context = context;
		dbHelper = new ReceiverDbHelper(context);
	}
	
	public ReceiverDao openDatabase() {
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void closeDatabase() {
		database.close();
	}
	
	/**
	 * Returns the new _id, or -1 on failure. Null arguments are stored as NULL.
	 */
	public long insertReceiver(String name, String phone, String address) {
		ContentValues args = new ContentValues();
		
		args.put(ReceiverDbHelper.KEY_NAME, name);
		args.put(ReceiverDbHelper.KEY_PHONE, phone);
		args.put(ReceiverDbHelper.KEY_ADDRESS, address);
		
		return database.insert(ReceiverDbHelper.DATABASE_TABLE, null, args);
	}
	
	public boolean updateReceiver(int id, String name, String phone, String address) {
		ContentValues args = new ContentValues();
		
		args.put(ReceiverDbHelper.KEY_NAME, name);
		args.put(ReceiverDbHelper.KEY_PHONE, phone);
		args.put(ReceiverDbHelper.KEY_ADDRESS, address);
		
		// Overwrites all three columns of the row whose _id is the given id. It returns false when
		// no row has that id.
		return database.update(ReceiverDbHelper.DATABASE_TABLE, args, ReceiverDbHelper.KEY_ROWID + "=" + id, null) > 0;
	}
	
	public boolean deleteReceiver(long receiverId) {
		// Returns true only when a row with that _id existed and was removed.
		return database.delete(ReceiverDbHelper.DATABASE_TABLE, ReceiverDbHelper.KEY_ROWID + "=" + receiverId, null) > 0;
	}
	
	public Cursor queryAll() {
		// Returns _id and the three columns in no set order.
		return database.query(ReceiverDbHelper.DATABASE_TABLE, 
				new String[] {
					ReceiverDbHelper.KEY_ROWID,
					ReceiverDbHelper.KEY_NAME,
					ReceiverDbHelper.KEY_PHONE,
					ReceiverDbHelper.KEY_ADDRESS
				}, null, null, null, null, null);
	}
}
