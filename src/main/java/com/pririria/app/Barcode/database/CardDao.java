/*
 * Stores card records in the table defined by CardDbHelper and reads them back. The constructor
 * only builds the helper. openDatabase() must run before any other method, because they all use
 * the database field it sets; closeDatabase() ends that session. Writes copy the eight CardRecord
 * fields into text columns, and reads return Cursors that the caller must close.
 */
package com.pririria.app.Barcode.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririria.app.Barcode.model.CardRecord;

public final class CardDao {
	private CardDbHelper dbHelper;
	/**
	 * Stays null until openDatabase() runs, so calling any query or write first throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	private final Context context;
	
	public CardDao(Context context) {
		this.context = context;
		dbHelper = new CardDbHelper(context);
	}
	
	public CardDao openDatabase() {
		// On first use this creates the file and runs CardDbHelper.onCreate. Returning this lets a
		// caller chain new CardDao(context).openDatabase().
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void closeDatabase() {
		database.close();
	}
	
	/**
	 * card.rowId is ignored. The new _id is returned, or -1 if the insert fails.
	 */
	public long insertCard(CardRecord card) {
		ContentValues args = new ContentValues();
		
		args.put(CardDbHelper.KEY_CARD_ID, card.cardId);
		args.put(CardDbHelper.KEY_BARCODE_NUMBER, card.barcodeNumber);
		args.put(CardDbHelper.KEY_BARCODE_FORMAT, card.barcodeFormat);
		args.put(CardDbHelper.KEY_STORE_NAME, card.storeName);
		args.put(CardDbHelper.KEY_STORE_TYPE, card.storeType);
		args.put(CardDbHelper.KEY_STORE_ADDRESS, card.storeAddress);
		args.put(CardDbHelper.KEY_STORE_PHONE, card.storePhone);
		args.put(CardDbHelper.KEY_STORE_PICTURE, card.storePicture);
		
		// The null nullColumnHack is never needed here, because all eight keys are always put,
		// even when their values are null.
		return database.insert(CardDbHelper.DATABASE_TABLE, null, args);
	}
	
	public boolean deleteCard(long cardId) {
		// Matches the _id key, not the cardId column. Deleting id 7 twice gives true and then
		// false.
		return database.delete(CardDbHelper.DATABASE_TABLE, CardDbHelper.KEY_ROWID + "=" + cardId, null) > 0;
	}
	
	/**
	 * Rewrites all eight columns of the row whose _id equals card.rowId; null fields become NULL.
	 * False when nothing matched.
	 */
	public boolean updateCard(CardRecord card) {
		ContentValues args = new ContentValues();
		
		args.put(CardDbHelper.KEY_CARD_ID, card.cardId);
		args.put(CardDbHelper.KEY_BARCODE_NUMBER, card.barcodeNumber);
		args.put(CardDbHelper.KEY_BARCODE_FORMAT, card.barcodeFormat);
		args.put(CardDbHelper.KEY_STORE_NAME, card.storeName);
		args.put(CardDbHelper.KEY_STORE_TYPE, card.storeType);
		args.put(CardDbHelper.KEY_STORE_ADDRESS, card.storeAddress);
		args.put(CardDbHelper.KEY_STORE_PHONE, card.storePhone);
		args.put(CardDbHelper.KEY_STORE_PICTURE, card.storePicture);
		
		return database.update(CardDbHelper.DATABASE_TABLE, args, CardDbHelper.KEY_ROWID + "=" + card.rowId, null) > 0;
	}
	
	public Cursor queryAll() {
		// The projection includes _id, the column name that Android's CursorAdapter expects. Rows
		// come back in no set order.
		return database.query(CardDbHelper.DATABASE_TABLE, 
				new String[] {
					CardDbHelper.KEY_ROWID,
					CardDbHelper.KEY_CARD_ID,
					CardDbHelper.KEY_BARCODE_NUMBER,
					CardDbHelper.KEY_BARCODE_FORMAT,
					CardDbHelper.KEY_STORE_NAME,
					CardDbHelper.KEY_STORE_TYPE,
					CardDbHelper.KEY_STORE_ADDRESS,
					CardDbHelper.KEY_STORE_PHONE,
					CardDbHelper.KEY_STORE_PICTURE
				}, null, null, null, null, null);
	}
	
	public Cursor queryByCardId(String cardId) {
		// Matches the text column cardId and binds the value as an argument. The null projection
		// returns every column. String.valueOf on a null cardId yields "null".
		Cursor c = database.query(false, CardDbHelper.DATABASE_TABLE, 
				null, 
				CardDbHelper.KEY_CARD_ID + "=?", 
				new String[] { String.valueOf(cardId) }, 
				null, null, null, null);
		if (c != null) {
			// The cursor is left on the first row. When nothing matches, the count is 0, so
			// callers must check it before reading.
			c.moveToFirst();
		}
		
		return c;
	}
	

}
