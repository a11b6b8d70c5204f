package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.api.BarcodeUtil;

final class LocationErrorRunnable implements Runnable {

	private LocationLookupTask owner;

	LocationErrorRunnable(LocationLookupTask owner) {
		this.owner = owner;
	}

	/**
	 * Closes the progress dialog, then shows the error_address_to_get_location alert, with
	 * DialogCancelClickListener handling the button.
	 */
	public final void run() {
		owner.activity.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(owner.activity, "", (String) owner.activity.getResources().getText(
				R.string.error_address_to_get_location), new DialogCancelClickListener(this));
	}
}
