/*
 * Loader for one coupon. While result is null, each load starts a new thread with the coupon and
 * the callback. Once result is set, each load instead posts a runnable with the callback to the
 * coupon screen's handler.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.Loader;
import com.pririria.app.Barcode.api.ResultCallback;
import com.pririria.app.Barcode.model.CouponData;

final class CouponEventCallback
      implements Loader
   {

      public final void load(ResultCallback resultcallback)
      {
         if(result == null)
         {
            (new ProductImageThread(this, coupon, resultcallback)).start();
            return;
         } else
         {
            owner.coupon.handler.post(new ImageCallbackRunnable(this, resultcallback));
            return;
         }
      }

      /**
       * Starts out null, so the first load always takes the thread path.
       */
      Object result;
      final CouponListLoader owner;
      private final CouponData coupon;

      CouponEventCallback(CouponListLoader couponlistloader, CouponData coupondata)
      {
         owner = couponlistloader;
         coupon = coupondata;
      }
   }
