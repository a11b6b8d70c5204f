/*
 * Holds a callback and one result fixed at construction; run passes that result to the callback,
 * so the pair can be posted as a Runnable.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.ResultCallback;

final class CallbackRunnable implements Runnable {
	final private ResultCallback callback;
	final private Object result;
	private ProductImageThread owner;

	CallbackRunnable(ProductImageThread productImageThread, ResultCallback resultCallback, Object value) {
		owner = productImageThread;
		callback = resultCallback;
		result = value;
	}

	public final void run() {
		callback.onResult(result);
	}
}
