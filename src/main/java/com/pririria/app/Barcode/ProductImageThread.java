package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ResultCallback;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;

final class ProductImageThread extends Thread
{
	ProductImageThread(CouponEventCallback couponevent, CouponData coupondata, ResultCallback resultcallback)
	{
		holder = couponevent;
		item  = coupondata;
		callback = resultcallback;
	}

	@Override
	public final void run()
	{
		// On a failed load result becomes the Integer id of card_noproduct, so the callback gets
		// either the loaded object or a drawable id.
		Object result = BarcodeUtil.loadBitmapFromUrl(item.itemImageLink);
		if(result == null) {
			result = Integer.valueOf(R.drawable.card_noproduct);
		}
		// The result is stored on holder before posting, so later readers of holder.result see it.
		holder.result = result;
		holder.owner.coupon.handler.post(new CallbackRunnable(this, callback, result));
		super.run();
	}

	private CouponEventCallback holder;
	private final CouponData item;
	private final ResultCallback callback;
}
