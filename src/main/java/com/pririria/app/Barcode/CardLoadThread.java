/*
 * Start-up work run off the UI thread: it waits via waitOneSecond, marks data as changed, runs the
 * post-upgrade update and database creation, then opens the main screen.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;

final class CardLoadThread extends Thread
{
	CardLoadThread(ZeroCard zerocard)
	{
		activity = zerocard;
	}

	@Override
	public final void run()
	{
		ZeroCard.waitOneSecond();
		AppSettings.setDataChanged(activity, true);
		ZeroCard.updateAfterUpgrade(activity);
		ZeroCard.createDatabases(activity);
		ZeroCard.startMainScreen(activity);
	}

	private ZeroCard activity;
}
