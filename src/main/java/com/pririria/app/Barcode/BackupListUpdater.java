/*
 * Rebuilds the barcode list screen of BarcodeListLoadThread's list activity from its base and
 * extra items, switches between the empty view and the list, dismisses the progress dialog, and
 * then prompts for a backup if BarcodeList.isBackupDue reports one is due. It touches views, so it
 * has to run on the UI thread.
 */
package com.pririria.app.Barcode;

import android.view.View;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;

final class BackupListUpdater implements Runnable {

	private BarcodeListLoadThread owner;

	BackupListUpdater(BarcodeListLoadThread owner) {
		this.owner = owner;
	}

	public final void run() {
		// After this assignment listItems and baseItems are the same list object, so the addAll
		// below also appends extraItems into baseItems.
		owner.list.listItems = owner.list.baseItems;
		owner.list.listItems.addAll(owner.list.extraItems);
		// With no items only emptyView shows and no adapter is built.
		if (owner.list.listItems.size() == 0) {
			owner.list.emptyView.setVisibility(View.VISIBLE);
			owner.list.listView.setVisibility(View.GONE);
		} else {
			owner.list.emptyView.setVisibility(View.GONE);
			owner.list.listView.setVisibility(View.VISIBLE);
			owner.list.listAdapter = new CardListAdapter(owner.list, owner.list.listItems, R.layout.barcode_listitem, owner.list.itemKeys,
					owner.list.itemViewIds);
			owner.list.listView.setAdapter(owner.list.listAdapter);
		}
		// Unlike BarcodeListRefreshUpdater, there is no location check; a true result only prompts for
		// backup.
		boolean backupDue = BarcodeList.isBackupDue(owner.list);
		// The progress dialog is dismissed before the backup alert is created, so the two dialogs
		// are never shown together.
		owner.list.progressDialog.dismiss();
		if (backupDue) {
			// The alert has an empty title, and LoadBackupDialogClick receives this runnable to
			// handle the button.
			BarcodeUtil.showAlertDialog(owner.list, "", (String) owner.list.getResources().getText(
					R.string.backup_message), new LoadBackupDialogClick(this));
		}
	}
}
