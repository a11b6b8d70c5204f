package com.pririria.app.Barcode;

import android.graphics.Bitmap;

/**
 * Shows the picture CouponPictureThread read, or null for the default one.
 */
final class CouponPictureRunnable implements Runnable {
	private final CouponGetContent owner;
	private final Bitmap couponBitmap;

	CouponPictureRunnable(CouponGetContent owner, Bitmap couponBitmap) {
		this.owner = owner;
		this.couponBitmap = couponBitmap;
	}

	@Override
	public final void run() {
		owner.showCouponPicture(couponBitmap);
	}
}
