package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;

final class BarcodeListRefreshThread extends Thread
{
	BarcodeListRefreshThread(BarcodeList barcodelist)
	{
		list = barcodelist;
	}

	@Override
	public final void run()
	{
		// The database stays open only around queryAll.
		list.dao.openDatabase();
		list.dao.queryAll();
		list.dao.closeDatabase();
		BarcodeList.access$1500(list);
		BarcodeList.access$1600(list);
		boolean flag = BarcodeList.access$1700(list);
		BarcodeList.access$000(list);
		// The data-changed flag is cleared only when access$1700 returned true. Both flags go to
		// BarcodeListUpdater2.
		if(flag) {
			AppSettings.setDataChanged(list, false);
		}
		boolean flag1 = BarcodeList.access$1800(list);
		list.handler.post(new BarcodeListUpdater2(this, flag, flag1));
	}

	final BarcodeList list;
}
