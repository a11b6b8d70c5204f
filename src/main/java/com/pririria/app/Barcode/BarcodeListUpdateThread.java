package com.pririria.app.Barcode;

final class BarcodeListUpdateThread extends Thread
{
	BarcodeListUpdateThread(BarcodeList barcodelist)
	{
		list = barcodelist;
	}

	@Override
	public final void run()
	{
		BarcodeList.loadCards(list);
		// The updater is posted only after loadCards has returned.
		list.handler.post(new BarcodeListUpdater(this));
	}

	final BarcodeList list;
}
