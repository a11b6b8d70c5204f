/*
 * Background thread that prepares and downloads the barcode list, posts a runnable carrying the
 * success flag to the list's handler, then dismisses the progress dialog.
 */
package com.pririria.app.Barcode;

final class BarcodeListRefresher extends Thread {
    final BarcodeListDownloadClickListener owner;

    BarcodeListRefresher(BarcodeListDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BarcodeList.prepareDownload(this.owner.list);
        boolean isListDLSuccess = this.owner.list.downloadList();
        this.owner.list.handler.post(new DownloadResultRunnable(this, isListDLSuccess));
        this.owner.list.progressDialog.dismiss();
    }
}
