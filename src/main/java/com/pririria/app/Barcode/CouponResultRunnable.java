/*
 * Runs on the UI thread with the coupon fetched by CouponFetchThread, dismissing the progress
 * dialog first. A null coupon yields an alert with the null-result message. Otherwise the coupon
 * and couponTag are packed into extras, CouponGetContent is opened, clearRedirect is called and
 * the category screen finishes.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;

final class CouponResultRunnable
	implements Runnable
{
	CouponResultRunnable(CouponFetchThread couponfetchthread, CouponData coupondata)
	{
		task = couponfetchthread;
		coupon  = coupondata;
	}

	@Override
	public final void run()
	{
		task.activity.progressDialog.dismiss();
		if(coupon == null) {
			BarcodeUtil.showAlertDialog(task.activity,
					"",
					(String)task.activity.getResources().getText(R.string.get_coupon_null_singlecouponreturn),
					new CouponNullClickListener(this));
			return;
		} else {
			Intent intent = new Intent(task.activity, CouponGetContent.class);
			Bundle bundle = new Bundle();
			BarcodeUtil.putCouponExtras(bundle, task.activity.couponTag, coupon);
			intent.putExtras(bundle);
			task.activity.startActivity(intent);
			CouponCategorySelect.clearRedirect(task.activity);
			task.activity.finish();
			return;
		}
	}

	private final CouponData coupon;
	final CouponFetchThread task;
}
