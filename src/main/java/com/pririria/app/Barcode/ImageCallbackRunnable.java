/*
 * Hands the result stored in the CouponEventCallback holder to a ResultCallback. The field is read
 * when run executes, not when the runnable is built.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.ResultCallback;

final class ImageCallbackRunnable
	implements Runnable
{
	ImageCallbackRunnable(CouponEventCallback couponevent, ResultCallback resultcallback)
	{
		holder = couponevent;
		callback = resultcallback;
	}

	@Override
	public final void run()
	{
		callback.onResult(holder.result);
	}

	private CouponEventCallback holder;
	private final ResultCallback callback;
}
