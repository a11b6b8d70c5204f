package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

/**
 * Runs on the list's handler and shows the merged card list or the empty view.
 */
final class BarcodeListUpdater implements Runnable {
    final BarcodeListUpdateThread owner;

    BarcodeListUpdater(BarcodeListUpdateThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // cardItems becomes the same list object as myCardItems, so addAll also adds the extra
        // items into myCardItems.
        this.owner.list.cardItems = this.owner.list.myCardItems;
        this.owner.list.cardItems.addAll(this.owner.list.extraCardItems);
        if (this.owner.list.cardItems.size() == 0) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.owner.list.emptyView.setVisibility(0);
            this.owner.list.cardListView.setVisibility(8);
        } else {
            this.owner.list.emptyView.setVisibility(8);
            this.owner.list.cardListView.setVisibility(0);
            this.owner.list.cardAdapter = new CardListAdapter(this.owner.list, this.owner.list.cardItems, R.layout.barcode_listitem, this.owner.list.itemKeys, this.owner.list.itemViewIds);
            this.owner.list.cardListView.setAdapter(this.owner.list.cardAdapter);
        }
        // Read before the dialog changes and passed to the button listener.
        boolean isBackupMsgShown = BarcodeList.isBackupMessageShown(this.owner.list);
        this.owner.list.progressDialog.dismiss();
        // The no-internet alert is shown every time, whether or not the list is empty.
        BarcodeUtil.showAlertDialog(this.owner.list, "", (String) this.owner.list.getResources().getText(R.string.no_internet_no_smart), new BackupPromptClickListener(this, isBackupMsgShown));
    }
}
