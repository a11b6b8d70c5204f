/*
 * Takes the card for the chosen store from the extras and shows its name. On Save it gives the
 * card an empty number and format and starts NoBarcodeSaveThread behind a waiting dialog the user
 * may cancel. The static saveCard and clearFinishing are the hooks offered for that work.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;

/**
 * Adds a card for the chosen store without a number. Back and finish() return to AddBarcode.
 */
public class AddBarcodeNoBarcode extends Activity implements View.OnClickListener {
	private boolean finishing = true;
	CardRecord card;
	ProgressDialog progressDialog;

	static void clearFinishing(AddBarcodeNoBarcode add) {
		add.finishing = false;
	}

	static void saveCard(AddBarcodeNoBarcode add) {
		AddBarcode.saveCard(add, add.card);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_barcode_no_barcode);
		card = BarcodeUtil.getCardExtras(getIntent().getExtras());
		((TextView) findViewById(R.id.TextView_StoreName)).setText(card.storeName);
		findViewById(R.id.Button_Save).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Empty strings rather than null: CardDetail then draws no barcode, since it needs a
		// non-empty number.
		card.barcodeNumber = "";
		card.barcodeFormat = "";
		progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, true,
				new BarcodeNoBarcodeCancelListener(this));
		new NoBarcodeSaveThread(this).start();
	}

	@Override
	public void finish() {
		// Set false once, so a later finish() only closes the screen.
		if (finishing) {
			startActivity(new Intent(this, AddBarcode.class));
			finishing = false;
		}
		super.finish();
	}
}
