/*
 * Opens the event content screen for one coupon event when its view is tapped, then finishes the
 * coupon screen.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CouponEvent;

final class CouponEventClickListener
      implements android.view.View.OnClickListener
   {

      public final void onClick(View view)
      {
         Intent intent = new Intent(owner.coupon, com.pririria.app.Barcode.CouponEventContent.class);
         Bundle bundle = new Bundle();
         // Here the tag is the fixed string "CouponAll", and it is stored next to the event's
         // fields.
         BarcodeUtil.putCouponEventExtras(bundle, "CouponAll", coupon);
         intent.putExtras(bundle);
         owner.coupon.startActivity(intent);
         // finish() comes after startActivity, so the coupon screen is gone from the back stack
         // once the new screen opens.
         owner.coupon.finish();
      }

      private final CouponEvent coupon;
      private CouponDiscountLoader owner;

      CouponEventClickListener(CouponDiscountLoader coupondiscountloader, CouponEvent couponevent)
      {
         owner = coupondiscountloader;
         coupon = couponevent;
      }
   }
