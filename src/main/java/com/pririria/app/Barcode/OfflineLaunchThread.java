package com.pririria.app.Barcode;

/**
 * Launch work without a network: no version check, the cards load at once.
 */
final class OfflineLaunchThread extends Thread
{
	final ZeroCard activity;

	OfflineLaunchThread(ZeroCard zerocard)
	{
		activity = zerocard;
	}

	@Override
	public final void run()
	{
		new CardLoadThread(activity).start();
	}
}
