/*
 * Static accessors over one SharedPreferences file named "AppSettings" in private mode. Each
 * getter reads one key with a default, and each setter commits its edit synchronously. Cards and
 * notes are flattened field by field into keys prefixed "card" and "note", so getCard and getNote
 * rebuild a fresh object from those keys. Doubles are stored as their raw long bits, because
 * SharedPreferences has no double type.
 */
package com.pririria.app.Barcode.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.GeoNoteData;

/**
 * App-wide values kept in the "AppSettings" preferences: the id the server issued to this phone,
 * the flags that tell the card list to reload, and the card or note being edited.
 */
public final class AppSettings {

	/**
	 * Every accessor goes through this one file and mode, so all the keys below share a single
	 * namespace.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
	}

	// The pid the server issued (ZeroCardApi.subscribe); "" until one is issued.
	public static String getZeroCardId(Context context) {
		return prefs(context).getString("zeroCardId", "");
	}

	public static void setUserId(Context context, String userId) {
		prefs(context).edit().putString("zeroCardId", userId).commit();
	}

	public static void setDataChanged(Context context, boolean changed) {
		prefs(context).edit().putBoolean("dataChanged", changed).commit();
	}

	/**
	 * Defaults to false when the flag has never been written.
	 */
	public static boolean isDataChanged(Context context) {
		return prefs(context).getBoolean("dataChanged", false);
	}

	public static void setListChanged(Context context, boolean changed) {
		prefs(context).edit().putBoolean("listChanged", changed).commit();
	}

	// The card being edited (CardEdit, StoreNameList, AddStore).
	public static void saveCard(Context context, CardRecord card) {
		// All fields go out in one commit. A null string field clears its key, and getCard's null
		// default then gives null back.
		prefs(context).edit()
				.putInt("cardRowId", card.rowId)
				.putString("cardId", card.cardId)
				.putString("cardBarcodeNumber", card.barcodeNumber)
				.putString("cardBarcodeFormat", card.barcodeFormat)
				.putString("cardStoreName", card.storeName)
				.putString("cardStoreType", card.storeType)
				.putString("cardStoreAddress", card.storeAddress)
				.putString("cardStorePhone", card.storePhone)
				.putString("cardStorePicture", card.storePicture)
				.commit();
	}

	/**
	 * Defaults apply to any key never saved: rowId 0 and null for each string. A CardRecord is
	 * returned even if saveCard never ran.
	 */
	public static CardRecord getCard(Context context) {
		SharedPreferences p = prefs(context);
		CardRecord card = new CardRecord();
		card.rowId = p.getInt("cardRowId", 0);
		card.cardId = p.getString("cardId", null);
		card.barcodeNumber = p.getString("cardBarcodeNumber", null);
		card.barcodeFormat = p.getString("cardBarcodeFormat", null);
		card.storeName = p.getString("cardStoreName", null);
		card.storeType = p.getString("cardStoreType", null);
		card.storeAddress = p.getString("cardStoreAddress", null);
		card.storePhone = p.getString("cardStorePhone", null);
		card.storePicture = p.getString("cardStorePicture", null);
		return card;
	}

	// The note being edited (StoreNameList, NoteEditStoreTime).
	public static void saveNote(Context context, GeoNoteData note) {
		prefs(context).edit()
				.putInt("noteRowId", note.rowId)
				.putString("noteSetPush", note.setPush)
				.putString("noteContent", note.noteContent)
				.putString("noteStartDate", note.startDate)
				.putString("noteStartTime", note.startTime)
				.putString("noteEndDate", note.endDate)
				.putString("noteEndTime", note.endTime)
				.putString("noteStoreId", note.storeId)
				.putString("noteStoreName", note.storeName)
				.putLong("noteStoreLat", Double.doubleToLongBits(note.storeLat))
				.putLong("noteStoreLon", Double.doubleToLongBits(note.storeLon))
				.putLong("noteMyLat", Double.doubleToLongBits(note.myLat))
				.putLong("noteMyLon", Double.doubleToLongBits(note.myLon))
				.putInt("noteRadius", note.radius)
				.putString("notePushNoteId", note.pushNoteId)
				.commit();
	}

	/**
	 * Reads back the keys written by saveNote. Unsaved strings are null, and rowId and radius are
	 * 0.
	 */
	public static GeoNoteData getNote(Context context) {
		SharedPreferences p = prefs(context);
		GeoNoteData note = new GeoNoteData();
		note.rowId = p.getInt("noteRowId", 0);
		note.setPush = p.getString("noteSetPush", null);
		note.noteContent = p.getString("noteContent", null);
		note.startDate = p.getString("noteStartDate", null);
		note.startTime = p.getString("noteStartTime", null);
		note.endDate = p.getString("noteEndDate", null);
		note.endTime = p.getString("noteEndTime", null);
		note.storeId = p.getString("noteStoreId", null);
		note.storeName = p.getString("noteStoreName", null);
		// The default 0L decodes to 0.0, so a coordinate that was never saved reads as 0.0.
		note.storeLat = Double.longBitsToDouble(p.getLong("noteStoreLat", 0L));
		note.storeLon = Double.longBitsToDouble(p.getLong("noteStoreLon", 0L));
		note.myLat = Double.longBitsToDouble(p.getLong("noteMyLat", 0L));
		note.myLon = Double.longBitsToDouble(p.getLong("noteMyLon", 0L));
		note.radius = p.getInt("noteRadius", 0);
		note.pushNoteId = p.getString("notePushNoteId", null);
		return note;
	}
}
