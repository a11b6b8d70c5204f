package com.pririria.app.Barcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.util.BarcodeUtil;

final class CouponClickListener implements DialogInterface.OnClickListener {

	private RedeemResultRunnable owner;
	private final CouponData coupon;

	CouponClickListener(RedeemResultRunnable owner, CouponData param) {
		this.owner = owner;
		coupon = param;
	}

	public final void onClick(DialogInterface dialog, int dialogInterface) {
		// Without a coupon, opens Coupon with couponTag CouponMy; otherwise opens CouponGetContent
		// for it.
		if (coupon == null) {
			Intent intent = new Intent(owner.owner.activity, Coupon.class);
			Bundle bundle = new Bundle();
			bundle.putString("couponTag", "CouponMy");
			intent.putExtras(bundle);
			owner.owner.activity.startActivity(intent);
			// Both branches call CouponRedeemWrite.access$300 after startActivity and before
			// finish, then finish CouponRedeemWrite either way.
			CouponRedeemWrite.access$300(owner.owner.activity);
			owner.owner.activity.finish();
		} else {
			Intent intent1 = new Intent(owner.owner.activity, CouponGetContent.class);
			Bundle bundle1 = new Bundle();
			BarcodeUtil.putCouponExtras(bundle1, "CouponMy", coupon);
			intent1.putExtras(bundle1);
			owner.owner.activity.startActivity(intent1);
			CouponRedeemWrite.access$300(owner.owner.activity);
			owner.owner.activity.finish();
		}
	}
}
