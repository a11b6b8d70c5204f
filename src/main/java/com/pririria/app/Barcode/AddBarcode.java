package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;

/**
 * Entry of adding a card: scan the barcode, type the number, or a card without a barcode. Each
 * way first picks the store in StoreNameList. Back and finish() return to BarcodeList.
 */
public class AddBarcode extends Activity implements View.OnClickListener {
	private boolean finishing = true;
	ProgressDialog progressDialog;

	static void clearFinishing(AddBarcode add) {
		add.finishing = false;
	}

	// Stores a new card of the user's; the three ways of adding a card save through here.
	static void saveCard(Context context, CardRecord card) {
		CardDao cardDao = new CardDao(context);
		cardDao.openDatabase();
		cardDao.insertCard(card);
		cardDao.closeDatabase();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_barcode);
		findViewById(R.id.Button_Back).setOnClickListener(this);
		findViewById(R.id.Button_Scan).setOnClickListener(this);
		findViewById(R.id.Button_Manual).setOnClickListener(this);
		findViewById(R.id.Button_NoBarcode).setOnClickListener(this);
	}

	@Override
	public void finish() {
		if (finishing) {
			startActivity(new Intent(this, BarcodeList.class));
			finishing = false;
		}
		super.finish();
	}

	@Override
	public void onClick(View view) {
		String callerName;
		switch (view.getId()) {
		case R.id.Button_Scan:
			callerName = "AddBarcodeAutomatic";
			break;
		case R.id.Button_Manual:
			callerName = "AddBarcodeManual";
			break;
		case R.id.Button_NoBarcode:
			callerName = "AddBarcodeNoBarcode";
			break;
		default:
			// Button_Back
			progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, true,
					new AddBarcodeCancelListener(this));
			new AddBarcodeExitThread(this).start();
			return;
		}
		Bundle bundle = new Bundle();
		BarcodeUtil.putCardExtrasWithAction(bundle, new CardRecord(), callerName);
		Intent intent = new Intent(this, StoreNameList.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finishing = false;
		finish();
	}
}
