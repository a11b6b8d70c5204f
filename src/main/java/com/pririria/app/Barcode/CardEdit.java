/*
 * Edits one stored card. card is the card as it arrived in the extras and is never changed here;
 * editCard is the working copy kept in AppSettings, so the typed number and a store picked in
 * StoreNameList carry across screens. Save updates the row from editCard, delete removes it by
 * card.rowId, and both then open BarcodeList.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;

/**
 * Edits one of the user's cards: the store (picked in StoreNameList) and the number. The card being
 * edited is kept in AppSettings between the two screens. Save and delete go back to BarcodeList;
 * Back and finish() return to CardDetail with the unchanged card.
 */
public class CardEdit extends Activity implements View.OnClickListener
{
	/**
	 * Cleared before a forward navigation so that finish() closes the screen without also opening
	 * CardDetail.
	 */
	private boolean finishing = true;

	CardRecord card;
	CardRecord editCard;

	private TextView storeNameView;
	private EditText numberEdit;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_edit);

		Bundle extras = getIntent().getExtras();

		card = BarcodeUtil.getCardExtras(extras);
		editCard = AppSettings.getCard(this);

		storeNameView = (TextView) findViewById(R.id.TextView_StoreName);
		numberEdit = (EditText) findViewById(R.id.EditText_BarcodeNumber);
		storeNameView.setText(editCard.storeName);
		numberEdit.setText(editCard.barcodeNumber);

		findViewById(R.id.Button_Back).setOnClickListener(this);
		findViewById(R.id.Button_ChangeStore).setOnClickListener(this);
		findViewById(R.id.Button_Save).setOnClickListener(this);
		findViewById(R.id.Button_Delete).setOnClickListener(this);
	}

	@Override
	public void finish()
	{
		if (finishing == true)
		{
			Intent i = new Intent(this, CardDetail.class);
			Bundle bundle = new Bundle();

			BarcodeUtil.putCardExtras(bundle, this.card);
			i.putExtras(bundle);
			this.startActivity(i);
			finishing = false;
			this.finish();
		}
		else
			super.finish();
	}

	@Override
	public void onClick(View view)
	{
		Intent i;
		Bundle bundle = new Bundle();
		// Read before the switch, so Change store keeps the typed number in the saved copy and
		// Save writes it.
		editCard.barcodeNumber = numberEdit.getText().toString();
		switch (view.getId())
		{
			case R.id.Button_ChangeStore:
				AppSettings.saveCard(this, editCard);
				i = new Intent(this, StoreNameList.class);
				// The unchanged card goes along, tagged with the action "CardEdit".
				BarcodeUtil.putCardExtrasWithAction(bundle, card, "CardEdit");
				i.putExtras(bundle);
				break;
			case R.id.Button_Save:
			case R.id.Button_Delete:
				CardDao dao = new CardDao(this);
				dao.openDatabase();
				// Save writes the edited copy; delete uses the rowId of the card as it came in.
				if (view.getId() == R.id.Button_Save)
					dao.updateCard(editCard);
				else
					dao.deleteCard(card.rowId);
				dao.closeDatabase();
				// Both flags are set after a save and after a delete.
				AppSettings.setListChanged(this, true);
				AppSettings.setDataChanged(this, true);
				i = new Intent(this, BarcodeList.class);
				break;
			default:
				// Button_Back: finish() opens CardDetail.
				this.finish();
				return;
		}
		this.startActivity(i);
		// Must precede finish(), or the override would also start CardDetail.
		finishing = false;
		this.finish();
	}
}
