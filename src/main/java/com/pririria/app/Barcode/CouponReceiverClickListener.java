/*
 * Opens the receiver edit screen for one stored receiver when its row is tapped. The receiver's
 * row id, name, phone and address go into the extras together with the coupon tag, and the current
 * screen is finished.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CouponReceiverClickListener
      implements android.view.View.OnClickListener
   {

      public final void onClick(View view)
      {
         // The tag is written onto the screen first and then copied into the extras, so both hold
         // "CouponSettingReceiver".
         owner.owner.couponTag = "CouponSettingReceiver";
         Intent intent = new Intent(owner.owner, com.pririria.app.Barcode.CouponReceiverEdit.class);
         Bundle bundle = new Bundle();
         bundle.putString("couponTag", owner.owner.couponTag);
         // The row id is sent with the three text fields so the edit screen can tell which stored
         // entry they belong to.
         bundle.putInt("couponReceiverRowId", rowId);
         bundle.putString("couponReceiverName", name);
         bundle.putString("couponReceiverPhone", phone);
         bundle.putString("couponReceiverAddress", address);
         intent.putExtras(bundle);
         owner.owner.startActivity(intent);
         owner.owner.finish();
      }

      private final String address;
      private final String name;
      private final String phone;
      private final int rowId;
      private ReceiverLoadThread owner;

      CouponReceiverClickListener(ReceiverLoadThread receiverloadthread, int rowId, String name, String phone, String address)
      {
         owner = receiverloadthread;
         this.rowId = rowId;
         this.name = name;
         this.phone = phone;
         this.address = address;
      }
   }
