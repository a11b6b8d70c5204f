package com.pririria.app.Barcode;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener that swaps the filter text color while pressed.
 */
final class BarcodeTextColorTouchListener implements View.OnTouchListener {
	private BarcodeList owner;
	final private TextView textView;
	final private int activeColor;
	final private int normalColor;

	/**
	 * Creates a listener for one barcode filter text label.
	 */
	BarcodeTextColorTouchListener(BarcodeList barcodeList, TextView view) {
		owner = barcodeList;
		textView = view;
		activeColor = Color.WHITE;
		normalColor = 0xFF55272F;
	}

	/**
	 * Updates the text color and leaves the event unconsumed.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		// A press sets the active color and a release restores the normal color. Other actions
		// leave the color unchanged.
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
		// Returning false leaves the event unconsumed, so the view's click handling still runs.
		return false;
	}
}
