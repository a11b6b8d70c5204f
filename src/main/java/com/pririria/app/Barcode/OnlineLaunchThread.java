package com.pririria.app.Barcode;

import android.content.pm.PackageManager;

import com.pririria.app.Barcode.api.ZeroCardApi;

/**
 * Launch work with a network: obtains the user id (Coupon.obtainUserId), then asks the server for
 * the latest version code. A newer one than the installed version shows the Market prompt on the
 * UI thread; otherwise the cards load at once.
 */
final class OnlineLaunchThread extends Thread
{
	final ZeroCard activity;

	OnlineLaunchThread(ZeroCard zerocard)
	{
		activity = zerocard;
	}

	@Override
	public final void run()
	{
		Coupon.obtainUserId(activity);
		if (isNewerVersion(ZeroCardApi.getLatestVersion(), installedVersion(activity)))
			activity.handler.post(new MarketLinkHost(this));
		else
			new CardLoadThread(activity).start();
	}

	// An empty or non-numeric reply ("" when the server cannot be reached) is never newer.
	static boolean isNewerVersion(String latestVersion, int installedVersion)
	{
		try
		{
			return Integer.parseInt(latestVersion.trim()) > installedVersion;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	static int installedVersion(ZeroCard card)
	{
		try
		{
			return card.getPackageManager().getPackageInfo(card.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return Integer.MAX_VALUE;
		}
	}
}
