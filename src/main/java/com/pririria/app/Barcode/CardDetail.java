package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.map.MapData;

import java.io.IOException;
import java.util.List;

/**
 * One card: its barcode, number and store, with the ways to the store's comments, discounts, map,
 * phones and to editing. A card the user has not saved yet (a smart card) can be saved. Back and
 * finish() return to BarcodeList.
 */
public class CardDetail extends Activity implements View.OnClickListener
{
	private boolean finishing = true;

	CardRecord cardData;
	ProgressDialog progressDialog;

	private ImageView barcodeView;
	private TextView numberView;
	private TextView storeNameView;

	static void clearFinishing(CardDetail detail)
	{
		detail.finishing = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_detail);

		cardData = BarcodeUtil.getCardExtras(getIntent().getExtras());

		barcodeView = (ImageView) findViewById(R.id.ImageView_Barcode);
		numberView = (TextView) findViewById(R.id.TextView_BarcodeNumber);
		storeNameView = (TextView) findViewById(R.id.TextView_StoreName);

		storeNameView.setText(cardData.storeName);
		numberView.setText(cardData.barcodeNumber);
		// A card without a number or format (no barcode, or a smart card) shows no barcode.
		if (cardData.barcodeNumber != null && !cardData.barcodeNumber.equals("") && cardData.barcodeFormat != null)
			barcodeView.setImageBitmap(BarcodeUtil.createBarcodeBitmap(cardData.barcodeNumber, BarcodeUtil.parseBarcodeFormat(cardData.barcodeFormat)));

		// A card the user does not hold yet (none with this store id in CardDao) can be saved, the
		// user's own cards can be edited.
		CardDao dao = new CardDao(this);
		dao.openDatabase();
		Cursor cursor = dao.queryByCardId(cardData.cardId);
		boolean owned = cursor.getCount() > 0;
		cursor.close();
		dao.closeDatabase();

		Button saveButton = (Button) findViewById(R.id.Button_SaveCard);
		Button editButton = (Button) findViewById(R.id.Button_Edit);
		saveButton.setVisibility(owned ? View.GONE : View.VISIBLE);
		editButton.setVisibility(owned ? View.VISIBLE : View.GONE);
		saveButton.setOnClickListener(new CardDetailHolder(this));
		editButton.setOnClickListener(this);
		findViewById(R.id.Button_Back).setOnClickListener(this);
		findViewById(R.id.Button_Comment).setOnClickListener(this);
		findViewById(R.id.Button_Discount).setOnClickListener(this);
		findViewById(R.id.Button_Map).setOnClickListener(this);
		findViewById(R.id.Button_Phone).setOnClickListener(this);
	}

	/**
	 * The point of a written address, null when it is empty or cannot be found.
	 */
	private Address findAddress(String text)
	{
		if (text == null || text.equals("") || !Geocoder.isPresent())
			return null;
		try
		{
			List<Address> addresses = new Geocoder(this).getFromLocationName(text, 1);
			if (addresses != null && !addresses.isEmpty())
				return addresses.get(0);
		}
		catch (IOException e)
		{
			// no point found, LocationC reads 0.0
		}
		return null;
	}

	@Override
	public void finish()
	{
		if (finishing == true)
		{
			Intent i = new Intent(this, BarcodeList.class);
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
		BarcodeUtil.putCardExtras(bundle, this.cardData);
		switch (view.getId())
		{
			case R.id.Button_Comment:
				i = new Intent(this, Comment.class);
				break;
			case R.id.Button_Discount:
				i = new Intent(this, Discount.class);
				break;
			case R.id.Button_Edit:
				// CardEdit and StoreNameList change the copy kept in AppSettings.
				AppSettings.saveCard(this, this.cardData);
				i = new Intent(this, CardEdit.class);
				break;
			case R.id.Button_Map:
			case R.id.Button_Phone:
				MapData location = ((MyApp) getApplication()).getMapData();
				if (location != null)
				{
					bundle.putDouble("latestLat", location.getLatitudeE6() / 1E6D);
					bundle.putDouble("latestLon", location.getLongitudeE6() / 1E6D);
				}
				if (view.getId() == R.id.Button_Phone)
					i = new Intent(this, CardDetailPhone.class);
				else if (cardData.cardId != null && cardData.cardId.startsWith("C"))
				{
					// A custom store is known by its address only; LocationC places it at the
					// address's point, when one is found.
					i = new Intent(this, LocationC.class);
					Address address = findAddress(cardData.storeAddress);
					if (address != null)
					{
						bundle.putDouble("customLat", address.getLatitude());
						bundle.putDouble("customLon", address.getLongitude());
					}
				}
				else
					i = new Intent(this, LocationH.class);
				break;
			default:
				// Button_Back: finish() opens BarcodeList.
				this.finish();
				return;
		}
		i.putExtras(bundle);
		this.startActivity(i);
		finishing = false;
		this.finish();
	}
}
