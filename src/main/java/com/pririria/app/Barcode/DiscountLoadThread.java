/*
 * Background thread that loads the discounts, fills the screen's data and then posts a list
 * updater to the screen's handler.
 */
package com.pririria.app.Barcode;

final class DiscountLoadThread extends Thread
   {

      public final void run()
      {
         Discount.loadDiscounts(owner);
         Discount.fillData(owner);
         owner.handler.post(new DiscountListUpdater(this));
      }

      final Discount owner;

      DiscountLoadThread(Discount discount)
      {
         super();
         owner = discount;
      }
   }
