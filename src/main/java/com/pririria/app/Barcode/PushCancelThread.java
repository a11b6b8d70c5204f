/*
 * Runs a push cancellation for PushDetail off the UI thread and posts the outcome, true or false,
 * to PushCancelResultRunnable through PushDetail's handler, which runs it on the UI thread.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.database.PushDao;

final class PushCancelThread extends Thread
{
	final PushDetail owner;

	PushCancelThread(PushDetail owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * The stored push is deleted only after the server confirms the reset.
	 */
	public final void run()
	{
		boolean cancelled = ZeroCardApi.resetPush(AppSettings.getZeroCardId(owner), owner.pushInfo.cencelId);
		if (cancelled)
		{
			PushDao pushDao = new PushDao(owner).openDatabase();
			pushDao.deletePush(owner.pushInfo.rowId);
			pushDao.closeDatabase();
		}
		owner.handler.post(new PushCancelResultRunnable(this, cancelled));
	}
}
