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
		BarcodeList.access$000(list);
		// The updater is posted only after access$000 has returned.
		list.handler.post(new BarcodeListUpdater(this));
	}

	final BarcodeList list;
}
