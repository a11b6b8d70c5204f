/*
 * Runnable that fills the barcode list from the base and extra items and switches between the
 * empty view and the list. It rebuilds the adapter when there are rows, then shows a no-connection
 * alert whose button listener gets whether a backup is due.
 */
package com.pririria.app.Barcode;

import android.view.View;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

final class BarcodeListUpdater implements Runnable {
    final BarcodeListUpdateThread owner;

    BarcodeListUpdater(BarcodeListUpdateThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // listItems becomes the same list object as baseItems, so addAll also adds the extra
        // items into baseItems.
        this.owner.list.listItems = this.owner.list.baseItems;
        this.owner.list.listItems.addAll(this.owner.list.extraItems);
        // With no rows the list is hidden and the empty view shown, and the adapter is only
        // rebuilt when there is something to display.
        if (this.owner.list.listItems.size() == 0) {
            this.owner.list.emptyView.setVisibility(View.VISIBLE);
            this.owner.list.listView.setVisibility(View.GONE);
        } else {
            this.owner.list.emptyView.setVisibility(View.GONE);
            this.owner.list.listView.setVisibility(View.VISIBLE);
            this.owner.list.listAdapter = new CardListAdapter(this.owner.list, this.owner.list.listItems, R.layout.barcode_listitem, this.owner.list.itemKeys, this.owner.list.itemViewIds);
            this.owner.list.listView.setAdapter(this.owner.list.listAdapter);
        }
        // Whether a backup is due is worked out before the progress dialog closes, then passed to
        // the alert's listener.
        boolean backupDue = BarcodeList.isBackupDue(this.owner.list);
        this.owner.list.progressDialog.dismiss();
        BarcodeUtil.showAlertDialog(this.owner.list, "", (String) this.owner.list.getResources().getText(R.string.no_internet_no_smart), new BackupPromptClickListener(this, backupDue));
    }
}
