/*
 * Switches the coupon screen to its all-coupons tab once loading is done. The title, tab images
 * and label colors mark this tab as selected. Only the all-coupons list is shown, the add-receiver
 * button is hidden, the adapter is attached and the waiting dialog is dismissed.
 */
package com.pririria.app.Barcode;

import android.graphics.Color;
import android.view.View;

import com.pririria.app.ZeroCardCN.R;

final class CouponAllTabRunnable
      implements Runnable
   {

      public final void run()
      {
         owner.coupon.titleView.setText(owner.coupon.getResources().getText(R.string.coupon_all));
         owner.coupon.allTab.setImageResource(R.drawable.btn_ecoupon_new_click);
         owner.coupon.myTab.setImageResource(R.drawable.btn_ecoupon_my);
         owner.coupon.receiverTab.setImageResource(R.drawable.btn_receiver);
         // The selected label turns white, and the two other labels get the fixed color the screen
         // uses for unselected tabs.
         owner.coupon.allTabLabel.setTextColor(Color.WHITE);
         owner.coupon.myTabLabel.setTextColor(-11196625);
         owner.coupon.receiverTabLabel.setTextColor(-11196625);
         owner.coupon.allList.setVisibility(View.VISIBLE);
         owner.coupon.myList.setVisibility(View.GONE);
         owner.coupon.receiverList.setVisibility(View.GONE);
         owner.coupon.addReceiverButton.setVisibility(View.GONE);
         // allAdapter is attached as it is, so it must be built before this runnable is posted.
         owner.coupon.allList.setAdapter(owner.coupon.allAdapter);
         owner.coupon.progressDialog.dismiss();
      }

      private CouponDiscountLoader owner;

      CouponAllTabRunnable(CouponDiscountLoader coupondiscountloader)
      {
         owner = coupondiscountloader;
      }
   }
