/*
 * When run, loads the no_internet_no_coupon string from the barcode list screen's resources and
 * shows it in an alert through BarcodeUtil.showAlertDialog.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

final class NoInternetMessageRunnable implements Runnable {
	private BarcodeList owner;

	NoInternetMessageRunnable(BarcodeList barcodeList) {
		owner = barcodeList;
	}

	public final void run() {
		String message = (String) owner.getResources().getText(R.string.no_internet_no_coupon);
		BarcodeUtil.showAlertDialog(owner, "", message, null);
	}
}
