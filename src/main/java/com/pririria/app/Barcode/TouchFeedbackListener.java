package com.pririria.app.Barcode;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener that swaps the color of the text behind a coupon button while it is pressed.
 */
final class TouchFeedbackListener implements View.OnTouchListener {
	private CouponGetContent owner;
	final private TextView textView;

	TouchFeedbackListener(CouponGetContent couponGetContent, TextView textView) {
		owner = couponGetContent;
		this.textView = textView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			textView.setTextColor(Color.WHITE);
			break;

		case MotionEvent.ACTION_UP:
			textView.setTextColor(0xFF55272F);
			break;

		default:
			break;
		}
		return false;
	}
}
