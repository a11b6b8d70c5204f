/*
 * Background refresh for BarcodeList: it queries all records through the list's DAO, submits shop
 * ids and custom shops, fetches nearby cards and reloads the cards. It then posts a
 * BarcodeListRefreshUpdater carrying the location result and the new-store-database check to the
 * list's handler.
 */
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
		list.dao.openDatabase();
		list.dao.queryAll();
		list.dao.closeDatabase();
		BarcodeList.submitShopIds(list);
		BarcodeList.submitCustomShops(list);
		boolean hasLocation = BarcodeList.fetchNearbyCards(list);
		BarcodeList.loadCards(list);
		// The data-changed flag is cleared only when fetchNearbyCards returned true. Both flags go to
		// BarcodeListRefreshUpdater.
		if(hasLocation) {
			AppSettings.setDataChanged(list, false);
		}
		boolean newStoreDb = BarcodeList.hasNewStoreDb(list);
		list.handler.post(new BarcodeListRefreshUpdater(this, hasLocation, newStoreDb));
	}

	final BarcodeList list;
}
