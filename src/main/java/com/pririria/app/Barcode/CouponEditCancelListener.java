/*
 * Dialog button handler for the CouponReceiverEdit screen. onClick is empty, so pressing it just
 * lets the dialog close.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CouponEditCancelListener implements DialogInterface.OnClickListener
{
	CouponEditCancelListener(CouponReceiverEdit couponreceiveredit)
	{
		edit = couponreceiveredit;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
	}

	private CouponReceiverEdit edit;
}
