package com.pririria.app.Barcode;

import android.graphics.Color;
import android.view.View;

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
		loader.coupon.titleView.setText(loader.coupon.getResources().getText(R.string.coupon_my));
		loader.coupon.allTab.setImageResource(R.drawable.btn_ecoupon_new);
		loader.coupon.myTab.setImageResource(R.drawable.btn_ecoupon_my_click);
		loader.coupon.receiverTab.setImageResource(R.drawable.btn_receiver);
		loader.coupon.allTabLabel.setTextColor(0xFF55272F);
		loader.coupon.myTabLabel.setTextColor(Color.WHITE);
		loader.coupon.receiverTabLabel.setTextColor(0xFF55272F);
		loader.coupon.allList.setVisibility(View.GONE);
		loader.coupon.myList.setVisibility(View.VISIBLE);
		loader.coupon.receiverList.setVisibility(View.GONE);
		loader.coupon.addReceiverButton.setVisibility(View.GONE);
		loader.coupon.myList.setAdapter(loader.coupon.myAdapter);
		// Dismissed last, so the progress dialog covers the screen until the adapter is attached.
		loader.coupon.progressDialog.dismiss();
	}
}
