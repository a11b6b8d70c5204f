/*
 * Rebuilds the list screen of BarcodeListRefreshThread's activity, closes its progress dialog, and
 * then shows at most one follow-up dialog. Two flags set at construction choose that dialog:
 * whether a location is known and whether a newer store database exists. Each click handler is
 * given the flags that its early return would otherwise skip, so the later steps can still be
 * reached from it.
 */
package com.pririria.app.Barcode;

import android.view.View;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;

final class BarcodeListRefreshUpdater implements Runnable {

	final BarcodeListRefreshThread owner;
	/**
	 * False selects the no-smart-location alert ahead of every other follow-up.
	 */
	private final boolean hasLocation;
	private final boolean newStoreDb;

	BarcodeListRefreshUpdater(BarcodeListRefreshThread owner, boolean hasLocation, boolean newStoreDb) {
		this.owner = owner;
		this.hasLocation = hasLocation;
		this.newStoreDb = newStoreDb;
	}

	public final void run() {
		// As in the load path, listItems now aliases baseItems, so extraItems are appended to
		// baseItems as well.
		owner.list.listItems = owner.list.baseItems;
		owner.list.listItems.addAll(owner.list.extraItems);
		// An empty list shows emptyView instead of listView.
		if (owner.list.listItems.size() == 0) {
			owner.list.emptyView.setVisibility(View.VISIBLE);
			owner.list.listView.setVisibility(View.GONE);
		} else {
			owner.list.emptyView.setVisibility(View.GONE);
			owner.list.listView.setVisibility(View.VISIBLE);
			owner.list.listAdapter = new CardListAdapter(owner.list, owner.list.listItems, R.layout.barcode_listitem,
					owner.list.itemKeys, owner.list.itemViewIds);
			owner.list.listView.setAdapter(owner.list.listAdapter);
		}
		boolean backupDue = BarcodeList.isBackupDue(owner.list);
		owner.list.progressDialog.dismiss();
		// Only one follow-up runs: the no-location alert first, else the backup prompt, else
		// the download offer when a newer store database exists.
		if (!hasLocation) {
			BarcodeUtil.showAlertDialog(owner.list, "", (String) owner.list.getResources().getText(
					R.string.no_location_no_smart), new NoSmartLocationDialogClick(this, backupDue, newStoreDb));
			return;
		}
		if (backupDue) {
			BarcodeUtil.showAlertDialog(owner.list, "", (String) owner.list.getResources().getText(
					R.string.backup_message), new RefreshBackupDialogClick(this, newStoreDb));
			return;
		}
		if (newStoreDb) {
			BarcodeList.showDownloadDialog(owner.list);
			return;
		}
	}
}
