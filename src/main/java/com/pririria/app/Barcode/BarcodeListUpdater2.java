package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;

final class BarcodeListUpdater2 implements Runnable {

	final BarcodeListRefreshThread owner;
	private final boolean hasLocation;
	private final boolean backupEnabled;

	BarcodeListUpdater2(BarcodeListRefreshThread owners, boolean flag, boolean flag1) {
		owner = owners;
		hasLocation = flag;
		backupEnabled = flag1;
	}

	public final void run() {
		owner.list.listItems = owner.list.baseItems;
		owner.list.listItems.addAll(owner.list.extraItems);
		// 0 is View.VISIBLE and 8 is View.GONE: an empty list shows emptyView instead of listView.
		if (owner.list.listItems.size() == 0) {
			owner.list.emptyView.setVisibility(0);
			owner.list.listView.setVisibility(8);
		} else {
			owner.list.emptyView.setVisibility(8);
			owner.list.listView.setVisibility(0);
			owner.list.listAdapter = new CardListAdapter(owner.list, owner.list.listItems, R.layout.barcode_listitem,
					owner.list.itemKeys, owner.list.itemViewIds);
			owner.list.listView.setAdapter(owner.list.listAdapter);
		}
		// Both alert branches below need this result.
		boolean flag = BarcodeList.isBackupMessageShown(owner.list);
		owner.list.progressDialog.dismiss();
		// Only one follow-up runs: the no-location alert first, else the backup prompt, else
		// the download offer when a newer store database exists.
		if (!hasLocation) {
			BarcodeUtil.showAlertDialog(owner.list, "", (String) owner.list.getResources().getText(
					R.string.no_location_no_smart), new NoSmartLocationDialogClick(this, flag, backupEnabled));
			return;
		}
		if (flag) {
			BarcodeUtil.showAlertDialog(owner.list, "", (String) owner.list.getResources().getText(
					R.string.backup_message), new RefreshBackupDialogClick(this, backupEnabled));
			return;
		}
		if (backupEnabled) {
			BarcodeList.showDownloadDialog(owner.list);
			return;
		}
	}
}
