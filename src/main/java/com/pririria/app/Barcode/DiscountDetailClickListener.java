/*
 * Opens the discount detail screen for one discount when its view is tapped. The extras combine
 * the store fields held by the discount screen with the fields of the one discount this listener
 * was built with. Unlike the coupon listeners, it does not finish the current screen.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.model.DiscountInfo;

final class DiscountDetailClickListener
      implements android.view.View.OnClickListener
   {

      public final void onClick(View view)
      {
         Intent intent = new Intent(owner, com.pririria.app.Barcode.DiscountDetail.class);
         Bundle bundle = new Bundle();
         // storeInfo and discount must both be non-null, since every field is read from them
         // unconditionally.
         // The receiving screen reads these extras by exact key, so a renamed key on one side
         // drops that value.
         bundle.putInt("rowId", owner.storeInfo.rowId);
         bundle.putString("cardId", owner.storeInfo.cardId);
         bundle.putString("barcodeNumber", owner.storeInfo.barcodeNumber);
         bundle.putString("barcodeFormat", owner.storeInfo.barcodeFormat);
         bundle.putString("storeName", owner.storeInfo.storeName);
         bundle.putString("storeType", owner.storeInfo.storeType);
         bundle.putString("storeAddress", owner.storeInfo.storeAddress);
         bundle.putString("storePhone", owner.storeInfo.storePhone);
         bundle.putString("storePicture", owner.storeInfo.storePicture);
         // From here on the values come from this listener's own discount, while the lines above
         // read the store info that the screen shares across all its listeners.
         bundle.putString("discountType", discount.type);
         bundle.putString("discountSubject", discount.subject);
         bundle.putString("discountUrl", discount.url);
         bundle.putString("discountContent", discount.content);
         bundle.putString("discountReftext", discount.refText);
         bundle.putString("discountPromoId", discount.promoId);
         intent.putExtras(bundle);
         // No finish() follows, so the discount screen stays on the back stack and Back returns to
         // it.
         owner.startActivity(intent);
      }

      private final DiscountInfo discount;
      private Discount owner;

      DiscountDetailClickListener(Discount owner, DiscountInfo discount)
      {
         this.owner = owner;
         this.discount = discount;
      }
   }
