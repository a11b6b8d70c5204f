/*
 * Dialog click handler reached through RedeemResultRunnable. It leaves the coupon redeem activity
 * either for Coupon, with couponTag set to CouponMy, or for CouponGetContent with the coupon's
 * extras. In both cases the redeem activity is finished afterwards.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.api.BarcodeUtil;

final class CouponClickListener implements DialogInterface.OnClickListener {

	private RedeemResultRunnable owner;
	/**
	 * Null selects the Coupon screen; otherwise BarcodeUtil.putCouponExtras packs this coupon for
	 * CouponGetContent.
	 */
	private final CouponData coupon;

	CouponClickListener(RedeemResultRunnable owner, CouponData coupon) {
		this.owner = owner;
		this.coupon = coupon;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (coupon == null) {
			// owner.owner.owner is the activity that starts the next screen and is then finished.
			Intent intent = new Intent(owner.owner.owner, Coupon.class);
			Bundle bundle = new Bundle();
			bundle.putString("couponTag", "CouponMy");
			intent.putExtras(bundle);
			owner.owner.owner.startActivity(intent);
			// Both branches call CouponRedeemWrite.clearFinishing after startActivity and before
			// finish, then finish CouponRedeemWrite either way.
			CouponRedeemWrite.clearFinishing(owner.owner.owner);
			owner.owner.owner.finish();
		} else {
			Intent intent1 = new Intent(owner.owner.owner, CouponGetContent.class);
			Bundle bundle1 = new Bundle();
			BarcodeUtil.putCouponExtras(bundle1, "CouponMy", coupon);
			intent1.putExtras(bundle1);
			owner.owner.owner.startActivity(intent1);
			CouponRedeemWrite.clearFinishing(owner.owner.owner);
			owner.owner.owner.finish();
		}
	}
}
