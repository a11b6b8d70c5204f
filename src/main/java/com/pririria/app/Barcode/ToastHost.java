package com.pririria.app.Barcode;

import android.content.Context;

/**
 * Holds the screen a ToastClickListener shows its message on.
 */
final class ToastHost {
	final Context owner;

	ToastHost(Context owner) {
		this.owner = owner;
	}
}
