package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

/**
 * Posted when the branches are read: shows one row per phone number.
 */
final class StoreListRunnable implements Runnable {
	private CardDetailLoader owner;

	StoreListRunnable(CardDetailLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		CardDetailPhone phone = owner.phone;
		phone.progressDialog.dismiss();
		phone.storeListView.setAdapter(new CardListAdapter(phone, phone.storeList, R.layout.card_detail_phone_listitem, phone.mapKeys, phone.viewIds));
	}
}
