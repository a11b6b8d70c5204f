/*
 * Closes the lookup activity's progress dialog and shows the same no_location_no_map text as
 * NoLocationNoMapRunnable, but with CancelClickListener on the button.
 */
package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.api.BarcodeUtil;

final class NoLocationRunnable implements Runnable {

	private LocationLookupTask owner;

	NoLocationRunnable(LocationLookupTask owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.activity.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(owner.activity, "", (String) owner.activity.getResources().getText(R.string.no_location_no_map),
				new CancelClickListener(this));
	}
}
