package com.pririria.app.Barcode;

final class CardDetailLoader extends Thread {
    final CardDetailPhone phone;

    CardDetailLoader(CardDetailPhone phone) {
        this.phone = phone;
    }

    @Override
    public final void run() {
        CardDetailPhone.loadDetails(this.phone);
        // Null branches are checked first, so storeList is only read once they have loaded.
        if (this.phone.branches == null) {
            this.phone.handler.post(new SettingsDialogHost(this));
        } else if (this.phone.storeList.size() == 0) {
            // A card with no stores shows a dialog instead of an empty store list.
            this.phone.handler.post(new EventDialogHost(this));
        } else {
            this.phone.handler.post(new StoreListRunnable(this));
        }
    }
}
