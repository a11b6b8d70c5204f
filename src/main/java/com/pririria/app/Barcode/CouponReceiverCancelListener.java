/*
 * Cancel listener for a dialog on the receiver selection screen. Its body is empty, so a cancel
 * runs no code of its own.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CouponReceiverCancelListener
      implements android.content.DialogInterface.OnCancelListener
   {

      public final void onCancel(DialogInterface dialoginterface)
      {
      }

      CouponReceiverCancelListener(CouponReceiverSelect couponreceiverselect)
      {
         owner = couponreceiverselect;
      }

      private CouponReceiverSelect owner;
   }
