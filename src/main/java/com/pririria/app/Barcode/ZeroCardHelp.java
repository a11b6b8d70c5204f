/*
 * Help menu activity that registers itself as click listener on the back button, the about button
 * and three help rows, then routes each click by view id.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pririria.app.ZeroCardCN.R;

/**
 * Help menu linking to the about page, the note help, the barcode help and the coupon help.
 */
public class ZeroCardHelp extends Activity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton aboutButton;
    private RelativeLayout useNoteLayout;
    private RelativeLayout useBarcodeLayout;
    private RelativeLayout useCouponLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zerocard_help);
        this.backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
        this.aboutButton = (ImageButton) findViewById(R.id.ImageButton_About);
        this.useNoteLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_UseNote);
        this.useBarcodeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_UseBarcode);
        this.useCouponLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_UseCoupon);
        // The activity handles all five clicks itself, so onClick must recognise each of these
        // ids.
        this.backButton.setOnClickListener(this);
        this.aboutButton.setOnClickListener(this);
        this.useNoteLayout.setOnClickListener(this);
        this.useBarcodeLayout.setOnClickListener(this);
        this.useCouponLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any unmatched id, so an unknown click starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            // Back finishes the activity and returns at once, skipping the startActivity step.
            case R.id.ImageButton_Back:
                finish();
                return;
            case R.id.ImageButton_About:
                intent = new Intent(this, AboutPririria.class);
                break;
            case R.id.RelativeLayout_UseNote:
                intent = new Intent(this, ZeroCardHelpNote.class);
                break;
            case R.id.RelativeLayout_UseBarcode:
                intent = new Intent(this, ZeroCardHelpBarcode.class);
                break;
            case R.id.RelativeLayout_UseCoupon:
                intent = new Intent(this, ZeroCardHelpCoupon.class);
                break;
        }
        // Each matched control opens its target activity on top of this one, leaving this menu in
        // the back stack.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
