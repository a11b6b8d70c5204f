/*
 * Handles a tap on a store row by writing the chosen code, name and picture into whichever card or
 * note matches callerName, then opening the next screen and finishing this one. Tapping the
 * add_custom_store row skips the name and goes on to AddStore or NoteSetPushMap. Any other row
 * returns to the caller's own screen. CardEdit and any unlisted caller also save the edited card
 * or note through AppSettings first.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * Click listener for a store suggestion row and custom store entry row.
 */
final class StoreNameClickListener implements View.OnClickListener {
	private StoreNameList owner;
	/**
	 * These are the values of the tapped row, fixed at construction and copied into the card or
	 * note on click. selectedPicture is not copied for notes.
	 */
	final private String selectedName;
	final private String selectedCode;
	final private String selectedPicture;

	/**
	 * Creates a listener bound to one search result row.
	 */
	StoreNameClickListener(StoreNameList storeNameList, String name, String code, String picture) {
		owner = storeNameList;
		selectedName = name;
		selectedCode = code;
		selectedPicture = picture;
	}

	/**
	 * Selects a listed store or opens the custom-store entry screen.
	 */
	public final void onClick(View v) {
		String customStoreLabel = (String) owner.getResources().getText(R.string.add_custom_store);
		// The custom row is told apart only by its text equaling the add_custom_store string.
		if (selectedName.equals(customStoreLabel)) {
			Bundle extras = new Bundle();
			Intent intent;
			// CardEdit changes editCard and saves it before leaving, while the add callers below
			// only change card in memory and pass it on in extras.
			if (owner.callerName.equals("CardEdit")) {
				owner.editCard.cardId = selectedCode;
				owner.editCard.storePicture = selectedPicture;
				AppSettings.saveCard(owner, owner.editCard);
				intent = new Intent(owner, AddStore.class);
				BarcodeUtil.putCardExtrasWithAction(extras, owner.card, owner.callerName);
			} else if (owner.callerName.equals("AddBarcodeAutomatic") ||
					owner.callerName.equals("AddBarcodeManual") || owner.callerName.equals("AddBarcodeNoBarcode")) {
				owner.card.cardId = selectedCode;
				owner.card.storePicture = selectedPicture;
				intent = new Intent(owner, AddStore.class);
				BarcodeUtil.putCardExtrasWithAction(extras, owner.card, owner.callerName);
			} else if (owner.callerName.equals("NoteAdd")) {
				owner.note.storeId = selectedCode;
				intent = new Intent(owner, NoteSetPushMap.class);
				BarcodeUtil.putNoteExtrasWithAction(extras, owner.note, owner.callerName);
			} else {
				owner.editNote.storeId = selectedCode;
				AppSettings.saveNote(owner, owner.editNote);
				intent = new Intent(owner, NoteSetPushMap.class);
				BarcodeUtil.putNoteExtrasWithAction(extras, owner.note, owner.callerName);
			}
			// Both branches end the same way: the extras are attached, the next screen is started
			// and this list is finished.
			intent.putExtras(extras);
			owner.startActivity(intent);
			StoreNameList.clearFinishing(owner);
			owner.finish();
		} else {
			Bundle extras = new Bundle();
			Intent intent;
			// Each add caller gets the card back with its name, code and picture set and reopens
			// its own screen class.
			if (owner.callerName.equals("CardEdit")) {
				owner.editCard.cardId = selectedCode;
				owner.editCard.storeName = selectedName;
				owner.editCard.storePicture = selectedPicture;
				AppSettings.saveCard(owner, owner.editCard);
				intent = new Intent(owner, CardEdit.class);
				BarcodeUtil.putCardExtras(extras, owner.card);
			} else if (owner.callerName.equals("AddBarcodeAutomatic")) {
				owner.card.cardId = selectedCode;
				owner.card.storeName = selectedName;
				owner.card.storePicture = selectedPicture;
				intent = new Intent(owner, AddBarcodeAutomatic.class);
				BarcodeUtil.putCardExtras(extras, owner.card);
			} else if (owner.callerName.equals("AddBarcodeManual")) {
				owner.card.cardId = selectedCode;
				owner.card.storeName = selectedName;
				owner.card.storePicture = selectedPicture;
				intent = new Intent(owner, AddBarcodeManual.class);
				BarcodeUtil.putCardExtras(extras, owner.card);
			} else if (owner.callerName.equals("AddBarcodeNoBarcode")) {
				owner.card.cardId = selectedCode;
				owner.card.storeName = selectedName;
				owner.card.storePicture = selectedPicture;
				intent = new Intent(owner, AddBarcodeNoBarcode.class);
				BarcodeUtil.putCardExtras(extras, owner.card);
			} else if (owner.callerName.equals("NoteAdd")) {
				// NoteAdd continues to NoteAddStoreTime with note. The fallback saves editNote and
				// continues to NoteEditStoreTime.
				owner.note.storeId = selectedCode;
				owner.note.storeName = selectedName;
				intent = new Intent(owner, NoteAddStoreTime.class);
				BarcodeUtil.putNoteExtrasWithAction(extras, owner.note, owner.callerName);
			} else {
				owner.editNote.storeId = selectedCode;
				owner.editNote.storeName = selectedName;
				AppSettings.saveNote(owner, owner.editNote);
				intent = new Intent(owner, NoteEditStoreTime.class);
				BarcodeUtil.putNoteExtrasWithAction(extras, owner.note, owner.callerName);
			}
			intent.putExtras(extras);
			owner.startActivity(intent);
			StoreNameList.clearFinishing(owner);
			owner.finish();
		}
	}
}
