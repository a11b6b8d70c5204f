/*
 * Lists the phone numbers of one card's store branches near the user. onCreate reads the card and
 * the user's latitude and longitude from the extras, shows a cancelable reading dialog, and starts
 * CardDetailLoader, or shows an alert instead when there is no network. loadDetails asks the
 * server for the branches and turns each non-empty number into one row map, keyed by mapKeys for
 * the views in viewIds. The finishing flag lets finish() open CardDetail before the screen really
 * closes.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.StoreInfo;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Branches of one card's store near the user, one row per phone number; a tap opens the dialer.
 * Back and finish() both return to CardDetail with the same card extras.
 */
public class CardDetailPhone extends Activity implements View.OnClickListener
{
	/**
	 * True until finish() has started CardDetail; the inner finish() call then sees false and
	 * closes the screen.
	 */
	private boolean finishing = true;
	private TextView storeNameView;
	ListView storeListView;
	ProgressDialog progressDialog;

	CardRecord storeInfo;
	double latestLat;
	double latestLon;
	private int retryLimit = 10;
	private int retryCount = 0;

	/**
	 * The branches read from the server, null when reading failed.
	 */
	List branches;
	List storeList = new ArrayList();
	/**
	 * Keys and view ids pair by position: phone_store fills TextView_PhoneStore, phone_number
	 * fills TextView_PhoneNumber, and listTouch is bound to the row's touch layout.
	 */
	String[] mapKeys =
	{ "phone_store", "phone_number", "listTouch" };
	int[] viewIds =
	{ R.id.TextView_PhoneStore, R.id.TextView_PhoneNumber, R.id.LinearLayout_PhoneListitemTouch };

	Handler handler = new Handler();

	/**
	 * Blocking network call followed by list building, so it belongs on a worker thread. Rows are
	 * appended to storeList without clearing it. Example: a branch whose phone array holds three
	 * entries, the second empty, adds two rows that share the text shopName + "\n" + addr.
	 */
	static void loadDetails(CardDetailPhone phone)
	{
		phone.branches = ZeroCardApi.getNearbyPoi(AppSettings.getZeroCardId(phone), String.valueOf(phone.latestLat), String.valueOf(phone.latestLon), phone.storeInfo.cardId, phone.retryLimit, phone.retryCount);
		// On a failed read, storeList keeps whatever it held and branches stays null for callers
		// to test.
		if (phone.branches == null)
			return;
		for (int index = 0; index < phone.branches.size(); index++)
		{
			StoreInfo info = (StoreInfo) phone.branches.get(index);
			// A branch without a phone array adds no row.
			if (info.phone == null)
				continue;
			for (int n = 0; n < info.phone.length(); n++)
			{
				// A missing entry comes back as the "" fallback and is skipped like an empty one.
				String number = info.phone.optString(n, "");
				if (number.equals(""))
					continue;
				HashMap map = new HashMap();
				map.put("phone_store", info.shopName + "\n" + info.addr);
				map.put("phone_number", number);
				// Each row gets its own listener holding that row's number, so a tap dials the
				// number shown in that row.
				map.put("listTouch", new DialPhoneClickListener(phone, number));
				phone.storeList.add(map);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_detail_phone);

		Bundle extras = getIntent().getExtras();

		storeInfo = BarcodeUtil.getCardExtras(extras);

		latestLat = extras.getDouble("latestLat");
		latestLon = extras.getDouble("latestLon");

		storeNameView = (TextView) findViewById(R.id.TextView_PhoneStoreName);
		storeListView = (ListView) findViewById(R.id.ListView_Phone);
		storeNameView.setText(storeInfo.storeName);
		findViewById(R.id.Button_Back).setOnClickListener(this);

		progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.reading), false, true, new CardDetailCancelListener(this));

		if (!BarcodeUtil.isNetworkAvailable(this))
		{
			progressDialog.dismiss();
			BarcodeUtil.showAlertDialog(this, "", (String) getResources().getText(R.string.no_internet_no_phone), new CardDetailDialogClickListener(this));
		}
		else
		{
			new CardDetailLoader(this).start();
		}
	}

	@Override
	public void finish()
	{
		// The first call opens CardDetail with the same card extras and then calls finish() again.
		if (finishing == true)
		{
			Intent i = new Intent(this, CardDetail.class);
			Bundle bundle = new Bundle();

			BarcodeUtil.putCardExtras(bundle, this.storeInfo);
			i.putExtras(bundle);
			this.startActivity(i);
			finishing = false;
			// Re-entry: finishing is now false, so this call reaches super.finish().
			this.finish();
		}
		else
			super.finish();
	}

	@Override
	public void onClick(View view)
	{
		// Button_Back: finish() opens CardDetail.
		this.finish();
	}
}
