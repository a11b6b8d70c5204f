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
         owner.coupon.titleText.setText(owner.coupon.getResources().getText(R.string.coupon_all));
         owner.coupon.couponNewButton.setImageResource(R.drawable.btn_ecoupon_new_click);
         owner.coupon.couponMyButton.setImageResource(R.drawable.btn_ecoupon_my);
         owner.coupon.receiverButton.setImageResource(R.drawable.btn_receiver);
         owner.coupon.couponNewText.setTextColor(-1);
         owner.coupon.couponMyText.setTextColor(-11196625);
         owner.coupon.receiverText.setTextColor(-11196625);
         // 0 is View.VISIBLE and 8 is View.GONE.
         owner.coupon.couponAllList.setVisibility(0);
         owner.coupon.couponEmptyView.setVisibility(8);
         owner.coupon.receiverListView.setVisibility(8);
         owner.coupon.receiverEmptyView.setVisibility(8);
         owner.coupon.couponAllList.setAdapter(owner.coupon.couponAllAdapter);
         // The progress dialog closes only after the adapter is set.
         owner.coupon.progressDialog.dismiss();
      }

      private CouponDiscountLoader owner;

      CouponAllTabRunnable(CouponDiscountLoader coupondiscountloader)
      {
         owner = coupondiscountloader;
      }
   }
