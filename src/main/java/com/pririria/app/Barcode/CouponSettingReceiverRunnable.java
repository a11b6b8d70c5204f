package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;

final class CouponSettingReceiverRunnable
      implements Runnable
   {

      /**
       * Switches to the receiver tab. It highlights that button and text, hides the coupon views
       * and shows the receiver list.
       */
      public final void run()
      {
         owner.owner.titleText.setText(owner.owner.getResources().getText(R.string.setting_receiver));
         owner.owner.couponNewButton.setImageResource(R.drawable.btn_ecoupon_new);
         owner.owner.couponMyButton.setImageResource(R.drawable.btn_ecoupon_my);
         owner.owner.receiverButton.setImageResource(R.drawable.btn_receiver_click);
         owner.owner.couponNewText.setTextColor(-11196625);
         owner.owner.couponMyText.setTextColor(-11196625);
         owner.owner.receiverText.setTextColor(-1);
         // 8 is View.GONE and 0 is View.VISIBLE.
         owner.owner.couponAllList.setVisibility(8);
         owner.owner.couponEmptyView.setVisibility(8);
         owner.owner.receiverListView.setVisibility(0);
         owner.owner.receiverEmptyView.setVisibility(0);
         owner.owner.receiverListView.setAdapter(owner.owner.receiverAdapter);
         // The progress dialog closes only after the adapter is set.
         owner.owner.progressDialog.dismiss();
      }

      private ReceiverLoadThread owner;

      CouponSettingReceiverRunnable(ReceiverLoadThread receiverloadthread)
      {
         owner = receiverloadthread;
      }
   }
