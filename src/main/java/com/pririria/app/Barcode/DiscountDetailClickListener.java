package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.DiscountInfo;

final class DiscountDetailClickListener
      implements android.view.View.OnClickListener
   {

      /**
       * Copies the store card and the chosen discount into extras for DiscountDetail. This screen
       * stays open.
       */
      public final void onClick(View view)
      {
         Intent intent = new Intent(owner, com.pririria.app.Barcode.DiscountDetail.class);
         Bundle bundle = new Bundle();
         // storeInfo and discount must both be non-null, since every field is read from them
         // unconditionally.
         CardRecord cardrecord = owner.storeInfo;
         DiscountInfo discountinfo = discount;
         // The receiving screen reads these extras by exact key, so a renamed key on one side
         // drops that value.
         bundle.putInt("rowId", cardrecord.rowId);
         bundle.putString("cardId", cardrecord.cardId);
         bundle.putString("barcodeNumber", cardrecord.barcodeNumber);
         bundle.putString("barcodeFormat", cardrecord.barcodeFormat);
         bundle.putString("storeName", cardrecord.storeName);
         bundle.putString("storeType", cardrecord.storeType);
         bundle.putString("storeAddress", cardrecord.storeAddress);
         bundle.putString("storePhone", cardrecord.storePhone);
         bundle.putString("storePicture", cardrecord.storePicture);
         bundle.putString("discountType", discountinfo.type);
         bundle.putString("discountSubject", discountinfo.subject);
         bundle.putString("discountUrl", discountinfo.url);
         bundle.putString("discountContent", discountinfo.content);
         bundle.putString("discountReftext", discountinfo.refText);
         bundle.putString("discountPromoId", discountinfo.promoId);
         intent.putExtras(bundle);
         owner.startActivity(intent);
      }

      private final DiscountInfo discount;
      private Discount owner;

      DiscountDetailClickListener(Discount discount1, DiscountInfo discountinfo)
      {
         owner = discount1;
         discount = discountinfo;
      }
   }
