/*
 * Hands holder.result to the ResultCallback on the thread of the handler it is posted to. The
 * value is read when run() executes, not when the runnable is built.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.ResultCallback;

final class CouponEventResultRunnable
	implements Runnable
{
	CouponEventResultRunnable(CouponReceiverCallback couponreceivercallback, ResultCallback resultcallback)
	{
		holder = couponreceivercallback;
		callback = resultcallback;
	}

	@Override
	public final void run()
	{
		callback.onResult(holder.result);
	}

	private CouponReceiverCallback holder;
	private final ResultCallback callback;
}
