/*
 * Runs on the UI thread after a coupon event load. It dismisses the waiting dialog and opens the
 * category selection screen, then finishes the event screen. The extras carry the coupon tag, the
 * category string given to this runnable and every field of the current event.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.model.CouponEvent;

final class CouponCategoryRunnable
      implements Runnable
   {

      public final void run()
      {
         owner.owner.progressDialog.dismiss();
         Intent intent = new Intent(owner.owner, com.pririria.app.Barcode.CouponCategorySelect.class);
         Bundle bundle = new Bundle();
         // eventData must be non-null, because each of its fields is read below without a check.
         CouponEvent couponevent = owner.owner.eventData;
         bundle.putString("couponTag", owner.owner.couponTag);
         bundle.putString("couponCategoryString", category);
         bundle.putString("couponEventId", couponevent.eventId);
         bundle.putInt("couponEventStatus", couponevent.status);
         // The receiving screen reads extras by exact key, so this key must be read there with
         // exactly this spelling.
         bundle.putString("couponEventShopNmae", couponevent.shopName);
         bundle.putString("couponEventImageLink", couponevent.imageLink);
         bundle.putString("couponEventPageLink", couponevent.pageLink);
         bundle.putString("couponEventItemPrice", couponevent.itemPrice);
         bundle.putString("couponEventItemOriginalPrice", couponevent.itemOriginalPrice);
         bundle.putString("couponEventTitle", couponevent.title);
         // The start and end times go in as longs, so the receiver must read them with getLong.
         bundle.putLong("couponEventStartTime", couponevent.startTime);
         bundle.putLong("couponEventEndTime", couponevent.endTime);
         bundle.putString("couponEventType", couponevent.eventType);
         intent.putExtras(bundle);
         owner.owner.startActivity(intent);
         // The helper runs after the new screen has started and before finish(), while this
         // activity is still running.
         CouponEventContent.clearFinishToCoupon(owner.owner);
         owner.owner.finish();
      }

      private final String category;
      private CouponEventLoadThread owner;

      CouponCategoryRunnable(CouponEventLoadThread couponeventloadthread, String category)
      {
         owner = couponeventloadthread;
         this.category = category;
      }
   }
