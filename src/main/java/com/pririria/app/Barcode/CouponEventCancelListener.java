package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Cancel listener for coupon-event progress dialogs.
 */
final class CouponEventCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Cancelling the progress dialog does not stop the loading thread, because onCancel is empty.
	 */
	private CouponEventContent owner;

	/**
	 * Creates a listener bound to one coupon-event progress dialog.
	 */
	CouponEventCancelListener(CouponEventContent couponEventContent) {
		owner = couponEventContent;
	}

	/**
	 * Does nothing when the dialog is cancelled.
	 */
	public final void onCancel(DialogInterface dialog) {
	}
}
