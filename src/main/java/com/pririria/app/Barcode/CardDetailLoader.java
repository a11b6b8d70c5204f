package com.pririria.app.Barcode;

final class CardDetailLoader extends Thread {
    final CardDetailPhone phone;

    CardDetailLoader(CardDetailPhone phone) {
        this.phone = phone;
    }

    @Override
    public final void run() {
        CardDetailPhone.loadDetails(this.phone);
        // Null card data is checked first, so storeList is only read once the card has loaded.
        if (this.phone.cardData == null) {
            this.phone.handler.post(new SettingsDialogHost(this));
        } else if (this.phone.storeList.size() == 0) {
            // A card with no stores shows a dialog instead of an empty store list.
            this.phone.handler.post(new EventDialogHost(this));
        } else {
            this.phone.handler.post(new StoreListRunnable(this));
        }
    }
}
