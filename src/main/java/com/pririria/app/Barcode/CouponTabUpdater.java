package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;

/**
 * Handler runnable used by the coupon screen to switch to the "My Coupons"
 * tab (header text, button icons, label colors and list visibility).
 */
final class CouponTabUpdater implements Runnable {
	private CouponListLoader loader;

	/**
	 * Creates the updater runnable for the given loader.
	 */
	CouponTabUpdater(CouponListLoader owner) {
		loader = owner;
	}

	/**
	 * Invoked on the UI thread to redraw the coupon screen state.
	 */
	@Override
	public final void run() {
		// Visibility 8 is View.GONE and 0 is View.VISIBLE, so only the my-coupon list stays shown
		// and the other panels and the empty view leave the layout.
		loader.coupon.titleView.setText(loader.coupon.getResources().getText(R.string.coupon_my));
		loader.coupon.allTab.setImageResource(R.drawable.btn_ecoupon_new);
		loader.coupon.myTab.setImageResource(R.drawable.btn_ecoupon_my_click);
		loader.coupon.receiverTab.setImageResource(R.drawable.btn_receiver);
		loader.coupon.allTabLabel.setTextColor(0xFF55272F);
		loader.coupon.myTabLabel.setTextColor(0xFFFFFFFF);
		loader.coupon.receiverTabLabel.setTextColor(0xFF55272F);
		loader.coupon.allList.setVisibility(8);
		loader.coupon.myList.setVisibility(0);
		loader.coupon.receiverList.setVisibility(8);
		loader.coupon.addReceiverButton.setVisibility(8);
		loader.coupon.myList.setAdapter(loader.coupon.myAdapter);
		// Dismissed last, so the progress dialog covers the screen until the adapter is attached.
		loader.coupon.progressDialog.dismiss();
	}
}
