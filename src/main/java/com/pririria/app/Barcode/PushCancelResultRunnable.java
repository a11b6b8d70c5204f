package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

final class PushCancelResultRunnable implements Runnable
{
	private final PushCancelThread owner;
	private final boolean cancelled;

	PushCancelResultRunnable(PushCancelThread owner, boolean cancelled)
	{
		this.owner = owner;
		this.cancelled = cancelled;
	}

	/**
	 * Cancelled: back to a fresh Push. Otherwise the push stays and a message says so.
	 */
	public final void run()
	{
		owner.owner.progressDialog.dismiss();
		if (cancelled)
		{
			owner.owner.finish();
		}
		else
		{
			BarcodeUtil.showAlertDialog(owner.owner, "", (String) owner.owner.getResources().getText(R.string.push_cancel_fail), null);
		}
	}
}
