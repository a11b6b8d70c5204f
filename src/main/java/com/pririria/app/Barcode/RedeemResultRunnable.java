/*
 * Shows the outcome of a coupon redemption on the UI thread by mapping the code and message
 * strings to a text, and both branches dismiss the owner's progress dialog first. Only the pair
 * "0"/"1" attaches a CouponClickListener with the coupon to the alert. Every other pair shows an
 * alert with no listener.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;

final class RedeemResultRunnable
	implements Runnable
{
	RedeemResultRunnable(CouponRedeemThread couponredeemthread, String code, String message, CouponData coupondata)
	{
		owner = couponredeemthread;
		this.code = code;
		this.message = message;
		coupon = coupondata;
	}

	@Override
	public final void run()
	{
		String text;
		// Codes other than "0" go straight to redeem_ret__255. With code "0", the messages "1",
		// "-1", "-2" and "-3" each pick their own text, and any other message, such as "5", falls
		// to redeem_ret__255.
		if(code.equals("0")) {
			if(message.equals("1")) {
				text = (String)owner.owner.getResources().getText(R.string.redeem_ret_1);
			} else if(message.equals("-1")) {
				text = (String)owner.owner.getResources().getText(R.string.redeem_ret__1);
			} else if(message.equals("-2")) {
				text = (String)owner.owner.getResources().getText(R.string.redeem_ret__2);
			} else if(message.equals("-3")) {
				text = (String)owner.owner.getResources().getText(R.string.redeem_ret__3);
			} else {
				text = (String)owner.owner.getResources().getText(R.string.redeem_ret__255);
			}
		} else {
			text = (String)owner.owner.getResources().getText(R.string.redeem_ret__255);
		}
		if(code.equals("0") && message.equals("1")) {
			owner.owner.progressDialog.dismiss();
			BarcodeUtil.showAlertDialog(owner.owner,
					"",
					text,
					new CouponClickListener(this, coupon));
			return;
		} else {
			owner.owner.progressDialog.dismiss();
			BarcodeUtil.showAlertDialog(owner.owner, "", text, null);
			return;
		}
	}

	private final String message;
	private final String code;
	final CouponRedeemThread owner;
	private final CouponData coupon;
}
