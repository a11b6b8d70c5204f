package com.pririria.app.Barcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.pririria.app.ZeroCardCN.R;

/**
 * About page, opened from the help menu. Its only control is the back button, which closes the
 * page.
 */
public class AboutPririria extends Activity implements View.OnClickListener {
    private ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_pririria);
        this.backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageButton_Back:
                finish();
                return;
            default:
                return;
        }
    }
}
