package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * Posted when the server knows no branch with a phone number for the store.
 */
final class EventDialogHost implements Runnable {
	private CardDetailLoader owner;

	EventDialogHost(CardDetailLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.phone.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(owner.phone, "", (String) owner.phone.getResources().getText(R.string.no_store_data), new EventDialogCancelListener(this));
	}
}
