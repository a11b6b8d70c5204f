/*
 * Confirm handler for CouponReceiverEdit that deletes the receiver row given by receiverRowId. It
 * then returns to the Coupon screen for the same couponTag and finishes the edit screen.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.database.ReceiverDao;

final class CouponEditSaveListener implements DialogInterface.OnClickListener
{
	CouponEditSaveListener(CouponReceiverEdit couponreceiveredit)
	{
		edit = couponreceiveredit;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		ReceiverDao receiverdao = new ReceiverDao(edit);
		receiverdao.openDatabase();
		// The DAO is opened only for this one delete and is closed before navigating.
		receiverdao.deleteReceiver(edit.receiverRowId);
		receiverdao.closeDatabase();
		Intent intent = new Intent(edit, Coupon.class);
		Bundle bundle = new Bundle();
		bundle.putString("couponTag", edit.couponTag);
		intent.putExtras(bundle);
		edit.startActivity(intent);
		CouponReceiverEdit.clearFinishToCoupon(edit);
		edit.finish();
	}

	private CouponReceiverEdit edit;
}
