package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Cancel listener for redemption progress dialogs.
 */
final class CouponRedeemCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Cancelling the progress dialog leaves the redemption thread running, because onCancel does
	 * nothing.
	 */
	private CouponRedeemWrite owner;

	/**
	 * Creates a listener for the redemption input screen.
	 */
	CouponRedeemCancelListener(CouponRedeemWrite couponRedeemWrite) {
		owner = couponRedeemWrite;
	}

	/**
	 * Does nothing when the dialog is cancelled.
	 */
	public final void onCancel(DialogInterface dialog) {
	}
}
