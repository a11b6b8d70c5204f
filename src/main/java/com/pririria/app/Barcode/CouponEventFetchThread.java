/*
 * Loads a coupon event's image off the UI thread, stores it in holder.result, and posts
 * CouponEventResultRunnable to the coupon screen's handler so the callback runs there. The result
 * is an Object because it holds either a Bitmap or a drawable id.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ResultCallback;
import com.pririria.app.Barcode.model.CouponEvent;
import com.pririria.app.ZeroCardCN.R;

final class CouponEventFetchThread extends Thread
{
	CouponEventFetchThread(CouponReceiverCallback couponreceivercallback, CouponEvent couponevent, ResultCallback resultcallback)
	{
		holder = couponreceivercallback;
		event = couponevent;
		callback = resultcallback;
	}

	@Override
	public final void run()
	{
		// On a failed load picture becomes the Integer id of card_noproduct.
		Object picture = BarcodeUtil.loadBitmapFromUrl(event.imageLink);
		if(picture == null) {
			picture = Integer.valueOf(R.drawable.card_noproduct);
		}
		// Written before the post, so the runnable reads the value once it runs on the handler's
		// thread.
		holder.result = picture;
		holder.owner.coupon.handler.post(new CouponEventResultRunnable(holder, callback));
	}

	private CouponReceiverCallback holder;
	private final CouponEvent event;
	private final ResultCallback callback;
}
