/*
 * Handles the result of fetching a single coupon on the UI thread. It first dismisses the waiting
 * dialog. A null coupon gets an alert and the user stays on this screen. Otherwise the coupon
 * content screen opens with the coupon's extras and the current screen closes.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;

final class CouponSingleReturnRunnable
      implements Runnable
   {

      public final void run()
      {
         owner.owner.progressDialog.dismiss();
         // Only a non-null coupon leaves this screen. A null one shows the alert, whose button
         // SingleCouponNullDialogListener handles.
         if (coupon == null)
            BarcodeUtil.showAlertDialog(owner.owner, "", (String)owner.owner.getResources().getText(R.string.get_coupon_null_singlecouponreturn), new SingleCouponNullDialogListener(this));
         else
         {
            Intent intent = new Intent(owner.owner, com.pririria.app.Barcode.CouponGetContent.class);
            Bundle bundle = new Bundle();
            // The extras carry the screen's current couponTag together with the coupon's fields.
            BarcodeUtil.putCouponExtras(bundle, owner.owner.couponTag, coupon);
            intent.putExtras(bundle);
            owner.owner.startActivity(intent);
            CouponEventContent.clearFinishToCoupon(owner.owner);
            owner.owner.finish();
         }
      }

      private final CouponData coupon;
      private CouponEventLoadThread owner;

      CouponSingleReturnRunnable(CouponEventLoadThread couponeventloadthread, CouponData coupondata)
      {
         owner = couponeventloadthread;
         coupon = coupondata;
      }
   }
