/*
 * Posted by CouponFetchThread when the result code is not 1. On the UI thread it maps the code to
 * a message, dismisses the progress dialog and shows the message in an alert.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.NoteInfo;
import com.pririria.app.ZeroCardCN.R;

final class CouponErrorRunnable
	implements Runnable
{
	CouponErrorRunnable(CouponFetchThread couponfetchthread, NoteInfo noteinfo)
	{
		task  = couponfetchthread;
		result = noteinfo;
	}

	@Override
	public final void run()
	{
		String message;
		// The status code travels in the radius field. The codes -1, -2 and -3 each get their own
		// text, and any other value, such as 0 or 5, falls to get_coupon_ret_255.
		if(result.radius == -1) {
			message = (String)task.activity.getResources().getText(R.string.get_coupon_ret_1);
		} else if(result.radius == -2) {
			message = (String)task.activity.getResources().getText(R.string.get_coupon_ret_2);
		} else if(result.radius == -3) {
			message = (String)task.activity.getResources().getText(R.string.get_coupon_ret_3);
		} else {
			message = (String)task.activity.getResources().getText(R.string.get_coupon_ret_255);
		}
		task.activity.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(task.activity,
				"",
				message,
				new CancelDialogClick(this));
	}

	private final NoteInfo result;
	private CouponFetchThread task;
}
