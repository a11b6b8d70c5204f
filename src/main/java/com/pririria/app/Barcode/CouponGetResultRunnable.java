/*
 * Turns the result code of a coupon request into alert text on the UI thread. It dismisses the
 * waiting dialog, then shows the message with ArCancelClickListener on its button.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.NoteInfo;
import com.pririria.app.ZeroCardCN.R;

final class CouponGetResultRunnable
      implements Runnable
   {

      public final void run()
      {
         String message;
         // The code is read from the result's radius field. The values -1, -2 and -3 each pick
         // their own text. Any other value, such as 0 or -4, falls back to the generic failure
         // text.
         if(eventResult.radius == -1)
            message = (String)owner.owner.getResources().getText(R.string.get_coupon_ret_1);
         else
         if(eventResult.radius == -2)
            message = (String)owner.owner.getResources().getText(R.string.get_coupon_ret_2);
         else
         if(eventResult.radius == -3)
            message = (String)owner.owner.getResources().getText(R.string.get_coupon_ret_3);
         else
            message = (String)owner.owner.getResources().getText(R.string.get_coupon_ret_255);
         owner.owner.progressDialog.dismiss();
         BarcodeUtil.showAlertDialog(owner.owner, "", message, new ArCancelClickListener(this));
      }

      private final NoteInfo eventResult;
      private CouponEventLoadThread owner;

      CouponGetResultRunnable(CouponEventLoadThread couponeventloadthread, NoteInfo noteinfo)
      {
         owner = couponeventloadthread;
         eventResult = noteinfo;
      }
   }
