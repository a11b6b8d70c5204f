package com.pririria.app.Barcode;

import android.view.View;

import java.util.HashMap;

/**
 * Click listener for one store row of the push-store settings list.
 */
final class PushStoreClickListener implements android.view.View.OnClickListener {
	final SettingPushStore owner;
	final private int storeIndex;
	final private String itemText;
	final private HashMap itemData;

	/**
	 * Creates a listener bound to one selectable push-store row.
	 */
	PushStoreClickListener(SettingPushStore owner, int storeIndex, String itemText, HashMap itemData) {
		this.owner = owner;
		this.storeIndex = storeIndex;
		this.itemText = itemText;
		this.itemData = itemData;
	}

	/**
	 * Posts the selected row to the screen's handler.
	 */
	public final void onClick(View v) {
		// The save is posted to the handler instead of run directly, so it runs on the handler's
		// thread after this click returns.
		owner.handler.post(new PushStoreSaveRunnable(this, storeIndex, itemText, itemData));
	}
}
