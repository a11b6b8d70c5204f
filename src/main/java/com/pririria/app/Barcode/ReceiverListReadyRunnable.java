package com.pririria.app.Barcode;

final class ReceiverListReadyRunnable implements Runnable {

	private CouponReceiverLoadThread owner;

	ReceiverListReadyRunnable(CouponReceiverLoadThread owner) {
		this.owner = owner;
	}

	/**
	 * Shows the loaded receivers, then closes the progress dialog.
	 */
	public final void run() {
		owner.owner.receiverListView.setAdapter(owner.owner.receiverAdapter);
		owner.owner.progressDialog.dismiss();
	}
}
