/*
 * Loads cards in the background via BarcodeList.loadCards, then posts BackupListUpdater through
 * the list's handler.
 */
package com.pririria.app.Barcode;

final class BarcodeListLoadThread extends Thread
{
	BarcodeListLoadThread(BarcodeList barcodelist)
	{
		list = barcodelist;
	}

	@Override
	public final void run()
	{
		BarcodeList.loadCards(list);
		list.handler.post(new BackupListUpdater(this));
	}

	final BarcodeList list;
}
