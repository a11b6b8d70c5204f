/*
 * Note help screen showing the zerocard_help_note layout, whose only wired control is a back
 * button that finishes the activity.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.pririria.app.ZeroCardCN.R;

public class ZeroCardHelpNote extends Activity implements View.OnClickListener {
    private ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zerocard_help_note);
        this.backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered here, so every other id returns without
        // action.
        switch (v.getId()) {
            case R.id.ImageButton_Back:
                finish();
                return;
            default:
                return;
        }
    }
}
