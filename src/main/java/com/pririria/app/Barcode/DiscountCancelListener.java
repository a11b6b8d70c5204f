/*
 * Cancel listener for a discount screen dialog. Its body is empty, so a cancel runs no code here.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class DiscountCancelListener
      implements android.content.DialogInterface.OnCancelListener
   {

      public final void onCancel(DialogInterface dialoginterface)
      {
      }

      DiscountCancelListener(Discount discount)
      {
         owner = discount;
      }

      private Discount owner;
   }
