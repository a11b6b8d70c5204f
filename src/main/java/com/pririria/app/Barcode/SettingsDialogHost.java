package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * Posted when the branch list could not be read from the server.
 */
final class SettingsDialogHost implements Runnable {
	private CardDetailLoader owner;

	SettingsDialogHost(CardDetailLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.phone.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(owner.phone, "", (String) owner.phone.getResources().getText(R.string.no_phone_data), new SettingsDialogCancelListener(this));
	}
}
