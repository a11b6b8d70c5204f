package com.pririria.app.Barcode;

import android.app.AlertDialog;

import com.pririria.app.ZeroCardCN.R;

/**
 * Posted to ZeroCard's handler when the server has a newer version: OK opens the Market page,
 * cancel goes on to the card list.
 */
final class MarketLinkHost implements Runnable
{
	final OnlineLaunchThread parent;

	MarketLinkHost(OnlineLaunchThread onlinelaunchthread)
	{
		parent = onlinelaunchthread;
	}

	@Override
	public final void run()
	{
		new AlertDialog.Builder(parent.activity)
			.setTitle(R.string.new_version_title)
			.setMessage(R.string.new_version_message)
			.setCancelable(false)
			.setPositiveButton("确定", new MarketLinkClickListener(this))
			.setNegativeButton(R.string.new_version_later, new MarketLinkCancelListener(this))
			.show();
	}
}
