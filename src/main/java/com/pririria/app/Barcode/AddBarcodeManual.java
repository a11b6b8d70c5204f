/*
 * Takes the card carrying the chosen store from the intent extras and shows the store name. On
 * Save it fills in the typed number with the CODE_128 format and hands the card to
 * AddBarcodeManualThread behind a waiting dialog.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;

/**
 * Adds a card for the chosen store with a typed number, drawn as CODE_128. Back and finish()
 * return to AddBarcode.
 */
public class AddBarcodeManual extends Activity implements View.OnClickListener {
	/**
	 * True until the screen moves on by itself. While true, finish() opens AddBarcode; the save
	 * thread clears it so the user lands on BarcodeList instead.
	 */
	private boolean finishing = true;
	CardRecord card;
	ProgressDialog progressDialog;
	private EditText numberEdit;

	static void clearFinishing(AddBarcodeManual add) {
		add.finishing = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_barcode_manual);
		card = BarcodeUtil.getCardExtras(getIntent().getExtras());
		((TextView) findViewById(R.id.TextView_StoreName)).setText(card.storeName);
		numberEdit = (EditText) findViewById(R.id.EditText_BarcodeNumber);
		findViewById(R.id.Button_Save).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		card.barcodeNumber = numberEdit.getText().toString();
		card.barcodeFormat = "CODE_128";
		// Not cancelable, so the dialog stays up until the save thread dismisses it.
		progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, false);
		new AddBarcodeManualThread(this).start();
	}

	@Override
	public void finish() {
		if (finishing) {
			startActivity(new Intent(this, AddBarcode.class));
			finishing = false;
		}
		super.finish();
	}
}
