package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CouponData;

/**
 * Click listener that opens the coupon detail screen for the selected coupon.
 */
final class CouponOpenClickListener implements View.OnClickListener {
	private CouponListLoader loader;
	private final CouponData coupon;

	/**
	 * Creates a listener bound to the selected coupon row.
	 */
	CouponOpenClickListener(CouponListLoader owner, CouponData coupon) {
		loader = owner;
		this.coupon = coupon;
	}

	/**
	 * Opens the coupon detail screen.
	 */
	@Override
	public final void onClick(View view) {
		// The coupon and the screen's couponTag go to the detail screen in one bundle, and the
		// list screen is finished, so back does not return to it.
		Intent intent = new Intent(loader.coupon, CouponGetContent.class);
		Bundle extras = new Bundle();
		BarcodeUtil.putCouponExtras(extras, loader.coupon.couponTag, coupon);
		intent.putExtras(extras);
		loader.coupon.startActivity(intent);
		loader.coupon.finish();
	}
}
