/*
 * Reports a failed coupon request on the UI thread. It dismisses the waiting dialog and shows an
 * alert with the generic failure text, and CouponGetFailDialogListener handles that alert's
 * button.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

final class CouponGetFailRunnable
      implements Runnable
   {

      public final void run()
      {
         owner.owner.progressDialog.dismiss();
         BarcodeUtil.showAlertDialog(owner.owner, "", (String)owner.owner.getResources().getText(R.string.get_coupon_ret_255), new CouponGetFailDialogListener(this));
      }

      private CouponEventLoadThread owner;

      CouponGetFailRunnable(CouponEventLoadThread couponeventloadthread)
      {
         owner = couponeventloadthread;
      }
   }
