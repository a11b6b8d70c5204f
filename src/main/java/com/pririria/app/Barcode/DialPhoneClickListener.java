/*
 * Click listener that opens the phone dialer with the stored number through a tel: URI.
 * ACTION_DIAL only shows the number and does not place the call.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialPhoneClickListener implements View.OnClickListener {
    private CardDetailPhone phone;
    private final String number;

    DialPhoneClickListener(CardDetailPhone phone, String number) {
        this.phone = phone;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        Uri phoneNumberUri = Uri.parse("tel:" + this.number);
        Intent intent = new Intent(Intent.ACTION_DIAL, phoneNumberUri);
        this.phone.startActivity(intent);
    }
}
