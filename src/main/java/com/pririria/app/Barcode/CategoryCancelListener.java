/*
 * Cancel callback for a dialog on CouponCategorySelect. onCancel has no body, so a cancel leads to
 * no action in this screen.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CategoryCancelListener
	implements DialogInterface.OnCancelListener
{
	CategoryCancelListener(CouponCategorySelect couponcategoryselect)
	{
		activity = couponcategoryselect;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
	}

	private CouponCategorySelect activity;
}
