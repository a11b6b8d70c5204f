package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CouponReceiverClickListener
      implements android.view.View.OnClickListener
   {

      /**
       * Opens CouponReceiverEdit with this receiver's row id and fields, then finishes the current
       * screen.
       */
      public final void onClick(View view)
      {
         // The tag is set on the owner before it is copied into the extras, so the edit screen
         // receives the new value.
         owner.owner.couponTag = "CouponSettingReceiver";
         Intent intent = new Intent(owner.owner, com.pririria.app.Barcode.CouponReceiverEdit.class);
         Bundle bundle = new Bundle();
         String s = owner.owner.couponTag;
         int i = rowId;
         String s1 = name;
         String s2 = phone;
         String s3 = address;
         bundle.putString("couponTag", s);
         bundle.putInt("couponReceiverRowId", i);
         bundle.putString("couponReceiverName", s1);
         bundle.putString("couponReceiverPhone", s2);
         bundle.putString("couponReceiverAddress", s3);
         intent.putExtras(bundle);
         owner.owner.startActivity(intent);
         owner.owner.finish();
      }

      private final String address;
      private final String name;
      private final String phone;
      private final int rowId;
      private ReceiverLoadThread owner;

      CouponReceiverClickListener(ReceiverLoadThread receiverloadthread, int i, String s, String s1, String s2)
      {
         owner = receiverloadthread;
         rowId = i;
         name = s;
         phone = s1;
         address = s2;
      }
   }
