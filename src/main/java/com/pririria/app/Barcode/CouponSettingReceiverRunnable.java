/*
 * Switches the coupon screen to its receiver-settings tab once the receivers are loaded. The
 * title, tab images and label colors mark this tab as selected. Only the receiver list and the
 * add-receiver button are shown, the receiver adapter is attached and the waiting dialog is
 * dismissed.
 */
package com.pririria.app.Barcode;

import android.graphics.Color;
import android.view.View;

import com.pririria.app.ZeroCardCN.R;

final class CouponSettingReceiverRunnable
      implements Runnable
   {

      public final void run()
      {
         owner.owner.titleView.setText(owner.owner.getResources().getText(R.string.setting_receiver));
         owner.owner.allTab.setImageResource(R.drawable.btn_ecoupon_new);
         owner.owner.myTab.setImageResource(R.drawable.btn_ecoupon_my);
         owner.owner.receiverTab.setImageResource(R.drawable.btn_receiver_click);
         owner.owner.allTabLabel.setTextColor(-11196625);
         owner.owner.myTabLabel.setTextColor(-11196625);
         // The selected label turns white, and the two others get the fixed color the screen uses
         // for unselected tabs.
         owner.owner.receiverTabLabel.setTextColor(Color.WHITE);
         owner.owner.allList.setVisibility(View.GONE);
         owner.owner.myList.setVisibility(View.GONE);
         owner.owner.receiverList.setVisibility(View.VISIBLE);
         // The add button is shown only on this tab, and the all-coupons runnable hides it again.
         owner.owner.addReceiverButton.setVisibility(View.VISIBLE);
         // receiverAdapter must be built before this runs, because it is attached as it is.
         owner.owner.receiverList.setAdapter(owner.owner.receiverAdapter);
         owner.owner.progressDialog.dismiss();
      }

      private ReceiverLoadThread owner;

      CouponSettingReceiverRunnable(ReceiverLoadThread receiverloadthread)
      {
         owner = receiverloadthread;
      }
   }
