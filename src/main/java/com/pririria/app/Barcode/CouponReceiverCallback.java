/*
 * Loader for one coupon event. While result is null, each load starts a fetch thread with the
 * event and the callback. Once result is set, each load posts a runnable with the callback to the
 * coupon screen's handler.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.Loader;
import com.pririria.app.Barcode.api.ResultCallback;
import com.pririria.app.Barcode.model.CouponEvent;

final class CouponReceiverCallback
      implements Loader
   {

      public final void load(ResultCallback resultcallback)
      {
         if(result == null)
         {
            (new CouponEventFetchThread(this, coupon, resultcallback)).start();
            return;
         } else
         {
            owner.coupon.handler.post(new CouponEventResultRunnable(this, resultcallback));
            return;
         }
      }

      /**
       * Starts out null, so the first load always starts a thread.
       */
      Object result;
      final CouponDiscountLoader owner;
      private final CouponEvent coupon;

      CouponReceiverCallback(CouponDiscountLoader coupondiscountloader, CouponEvent couponevent)
      {
         owner = coupondiscountloader;
         coupon = couponevent;
      }
   }
