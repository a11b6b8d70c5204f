/*
 * Requests a coupon for the user's id, the event's id and the selected category off the UI thread.
 * The NoteInfo radius field is the status, and only 1 leads to fetching the single coupon by
 * noteContent. The outcome returns through the activity handler as a CouponErrorRunnable or a
 * CouponResultRunnable.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.model.NoteInfo;

final class CouponFetchThread
	extends Thread
{
	CouponFetchThread(CouponCategorySelect couponcategoryselect)
	{
		activity = couponcategoryselect;
	}

	@Override
	public final void run()
	{
		String zeroCardId = AppSettings.getZeroCardId(activity);
		NoteInfo noteinfo = ZeroCardApi.getCoupon(zeroCardId,
				activity.couponEvent.eventId,
				activity.selectedCategory);
		if(noteinfo.radius != 1) {
			activity.handler.post(new CouponErrorRunnable(this, noteinfo));
			return;
		} else {
			CouponData coupondata = ZeroCardApi.getCouponSingle(zeroCardId, noteinfo.noteContent);
			activity.handler.post(new CouponResultRunnable(this, coupondata));
			return;
		}
	}

	final CouponCategorySelect activity;
}
