/*
 * Keeps card records in the smartCard file through SmartCardDbHelper. It supports insert, update,
 * bulk delete and lookup by cardId. openDatabase() must run first, since every other method uses
 * the database field it sets. Reads return Cursors that the caller must close.
 */
package com.pririria.app.Barcode.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririria.app.Barcode.model.CardRecord;

public final class SmartCardDao {
	private SmartCardDbHelper dbHelper;
	/**
	 * Stays null until openDatabase() runs, so calling any other method first throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	private final Context context;
	
	public SmartCardDao(Context context) {
		this.context = context;
		dbHelper = new SmartCardDbHelper(context);
	}
	
	public SmartCardDao openDatabase() {
		// The first call creates the file and the table through SmartCardDbHelper.onCreate. It
		// returns this so calls can be chained.
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void closeDatabase() {
		database.close();
	}
	
	/**
	 * Returns the new _id, or -1 on failure. card.rowId is not written; the key is assigned by
	 * autoincrement.
	 */
	public long insertCard(CardRecord card) {
		ContentValues args = new ContentValues();
		
		args.put(SmartCardDbHelper.KEY_CARD_ID, card.cardId);
		args.put(SmartCardDbHelper.KEY_BARCODE_NUMBER, card.barcodeNumber);
		args.put(SmartCardDbHelper.KEY_BARCODE_FORMAT, card.barcodeFormat);
		args.put(SmartCardDbHelper.KEY_STORE_NAME, card.storeName);
		args.put(SmartCardDbHelper.KEY_STORE_TYPE, card.storeType);
		args.put(SmartCardDbHelper.KEY_STORE_ADDRESS, card.storeAddress);
		args.put(SmartCardDbHelper.KEY_STORE_PHONE, card.storePhone);
		args.put(SmartCardDbHelper.KEY_STORE_PICTURE, card.storePicture);
		
		return database.insert(SmartCardDbHelper.DATABASE_TABLE, null, args);
	}
	
	/**
	 * Matches on card.rowId as _id, so the card must come from a stored row. False when no row has
	 * that id; null fields overwrite with NULL.
	 */
	public boolean updateCard(CardRecord card) {
		ContentValues args = new ContentValues();
		
		args.put(SmartCardDbHelper.KEY_CARD_ID, card.cardId);
		args.put(SmartCardDbHelper.KEY_BARCODE_NUMBER, card.barcodeNumber);
		args.put(SmartCardDbHelper.KEY_BARCODE_FORMAT, card.barcodeFormat);
		args.put(SmartCardDbHelper.KEY_STORE_NAME, card.storeName);
		args.put(SmartCardDbHelper.KEY_STORE_TYPE, card.storeType);
		args.put(SmartCardDbHelper.KEY_STORE_ADDRESS, card.storeAddress);
		args.put(SmartCardDbHelper.KEY_STORE_PHONE, card.storePhone);
		args.put(SmartCardDbHelper.KEY_STORE_PICTURE, card.storePicture);
		
		// card.rowId is concatenated as a number, so the match is on the integer key.
		return database.update(SmartCardDbHelper.DATABASE_TABLE, args, SmartCardDbHelper.KEY_ROWID + "=" + card.rowId, null) > 0;
	}
	
	public Cursor queryAll() {
		// Returns all nine columns, with _id first, in no set order.
		return database.query(SmartCardDbHelper.DATABASE_TABLE, 
				new String[] {
					SmartCardDbHelper.KEY_ROWID,
					SmartCardDbHelper.KEY_CARD_ID,
					SmartCardDbHelper.KEY_BARCODE_NUMBER,
					SmartCardDbHelper.KEY_BARCODE_FORMAT,
					SmartCardDbHelper.KEY_STORE_NAME,
					SmartCardDbHelper.KEY_STORE_TYPE,
					SmartCardDbHelper.KEY_STORE_ADDRESS,
					SmartCardDbHelper.KEY_STORE_PHONE,
					SmartCardDbHelper.KEY_STORE_PICTURE
				}, null, null, null, null, null);
	}
	
	public Cursor queryByCardId(String cardId) {
		
		
		// Matches the text column cardId, not _id, and binds the value as an argument. A null
		// cardId becomes the text "null".
		Cursor c = database.query(false, SmartCardDbHelper.DATABASE_TABLE, 
				null, 
				SmartCardDbHelper.KEY_CARD_ID + "=?", 
				new String[] { String.valueOf(cardId) }, 
				null, null, null, null);
		if (c != null) {
			// Positions the cursor on the first row. When nothing matches, the count is 0, and
			// callers must check it before reading.
			c.moveToFirst();
		}
		return c;
		
	}
	
	public boolean deleteAll() {
		// A null where clause removes every row. The method returns false if the table was already
		// empty. Under autoincrement, SQLite still does not reuse ids after this.
		return database.delete(SmartCardDbHelper.DATABASE_TABLE, null, null) > 0;
	}
}
