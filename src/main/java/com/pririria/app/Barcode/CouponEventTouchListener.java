package com.pririria.app.Barcode;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener that swaps the coupon-event text color while the label is pressed.
 */
final class CouponEventTouchListener implements View.OnTouchListener {
	private CouponEventContent owner;
	final private TextView textView;
	final private int activeColor;
	final private int normalColor;

	/**
	 * Creates a listener bound to one coupon-event text label.
	 */
	CouponEventTouchListener(CouponEventContent couponEventContent, TextView textView) {
		owner = couponEventContent;
		this.textView = textView;
		activeColor = Color.WHITE;
		normalColor = 0xFF55272F;
	}

	/**
	 * Updates the label color and leaves the event unconsumed.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			textView.setTextColor(activeColor);
			break;

		case MotionEvent.ACTION_UP:
			textView.setTextColor(normalColor);
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so click handling on the label still runs.
		return false;
	}
}
