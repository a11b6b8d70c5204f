package com.pririria.app.Barcode;

import android.graphics.Bitmap;

import com.pririria.app.Barcode.api.BarcodeUtil;

/**
 * Reads CouponGetContent's item picture off the UI thread and posts it to the screen's handler.
 */
final class CouponPictureThread extends Thread {
	private final CouponGetContent owner;
	private final String imageLink;

	CouponPictureThread(CouponGetContent owner, String imageLink) {
		this.owner = owner;
		this.imageLink = imageLink;
	}

	@Override
	public final void run() {
		Bitmap couponBitmap = BarcodeUtil.loadBitmapFromUrl(imageLink);
		owner.handler.post(new CouponPictureRunnable(owner, couponBitmap));
	}
}
