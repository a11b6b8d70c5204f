package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;

final class CardLoadThread extends Thread
{
	CardLoadThread(ZeroCard zerocard)
	{
		card = zerocard;
	}

	@Override
	public final void run()
	{
		// These steps run in order on this thread, and the data-changed flag is set before the
		// last three.
		ZeroCard.waitOneSecond();
		AppSettings.setDataChanged(card, true);
		ZeroCard.updateAfterUpgrade(card);
		ZeroCard.createDatabases(card);
		ZeroCard.startMainScreen(card);
	}

	private ZeroCard card;
}
