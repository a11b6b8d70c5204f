/*
 * Button handler for a CouponCategorySelect dialog. A press calls cancel on the dialog, so a
 * cancel listener set on it, if any, runs next.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CategoryDialogClickListener
	implements DialogInterface.OnClickListener
{
	CategoryDialogClickListener(CouponCategorySelect couponcategoryselect)
	{
		activity = couponcategoryselect;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}

	private CouponCategorySelect activity;
}
