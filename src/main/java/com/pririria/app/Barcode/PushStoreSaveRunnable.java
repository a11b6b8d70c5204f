/*
 * Applies a store choice to the SettingPushStore screen, reached through owner.owner. The previous
 * selection, if there is one, goes back to the plain check drawable, and this row becomes
 * selectedItem with the clicked drawable. The store name is committed to "pushStore" in
 * "RequestData", and the adapter is told to redraw.
 */
package com.pririria.app.Barcode;

import android.content.Context;

import com.pririria.app.ZeroCardCN.R;

import java.util.HashMap;

final class PushStoreSaveRunnable implements Runnable {

	private PushStoreClickListener owner;
	private final int storeIndex;
	private final String itemText;
	private final HashMap itemData;

	PushStoreSaveRunnable(PushStoreClickListener owner, int storeIndex, String itemText, HashMap itemData) {
		this.owner = owner;
		this.storeIndex = storeIndex;
		this.itemText = itemText;
		this.itemData = itemData;
	}

	/**
	 * Keeps one marked row, as ListBackgroundUpdater does, and saves the chosen store's name.
	 */
	public final void run() {
		if (owner.owner.selectedItem != null) {
			owner.owner.selectedItem.put("listBackground", R.drawable.list_check);
		}
		owner.owner.selectedItem = itemData;
		itemData.put("listBackground", R.drawable.list_check_click);
		// commit() writes synchronously, so SettingPushStore finds this name the next time it
		// builds its list.
		owner.owner.getSharedPreferences("RequestData", Context.MODE_PRIVATE).edit().putString("pushStore", itemText).commit();
		owner.owner.adapter.notifyDataSetChanged();
	}
}
