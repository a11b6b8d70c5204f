package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;

final class CouponAllTabRunnable
      implements Runnable
   {

      /**
       * Switches to the all-coupons tab. It highlights that button and text, shows the coupon list
       * and hides the receiver views.
       */
      public final void run()
      {
         owner.coupon.titleView.setText(owner.coupon.getResources().getText(R.string.coupon_all));
         owner.coupon.allTab.setImageResource(R.drawable.btn_ecoupon_new_click);
         owner.coupon.myTab.setImageResource(R.drawable.btn_ecoupon_my);
         owner.coupon.receiverTab.setImageResource(R.drawable.btn_receiver);
         owner.coupon.allTabLabel.setTextColor(-1);
         owner.coupon.myTabLabel.setTextColor(-11196625);
         owner.coupon.receiverTabLabel.setTextColor(-11196625);
         // 0 is View.VISIBLE and 8 is View.GONE.
         owner.coupon.allList.setVisibility(0);
         owner.coupon.myList.setVisibility(8);
         owner.coupon.receiverList.setVisibility(8);
         owner.coupon.addReceiverButton.setVisibility(8);
         owner.coupon.allList.setAdapter(owner.coupon.allAdapter);
         // The progress dialog closes only after the adapter is set.
         owner.coupon.progressDialog.dismiss();
      }

      private CouponDiscountLoader owner;

      CouponAllTabRunnable(CouponDiscountLoader coupondiscountloader)
      {
         owner = coupondiscountloader;
      }
   }
