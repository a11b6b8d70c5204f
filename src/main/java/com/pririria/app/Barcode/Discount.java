/*
 * Shows the promotions for one store card. onCreate reads the card from extras, shows a progress
 * dialog, and then either reports that there is no network or starts DiscountLoadThread.
 * loadDiscounts fetches the list through ZeroCardApi into discounts, and fillData turns each entry
 * into a row map in listData for CardListAdapter, with its own DiscountDetailClickListener.
 * Closing the screen by either route reopens CardDetail with the same card extras.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.DiscountInfo;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Discount extends Activity implements View.OnClickListener
{
	private boolean hasNetwork;

	private ImageButton backButton;
	private boolean finishing = true;
	private TextView storeNameView;
	ListView discountList;
	TextView noDiscountView;
	ProgressDialog progressDialog;

	/**
	 * Rebuilt from the starting Intent's extras and sent back to CardDetail unchanged.
	 */
	com.pririria.app.Barcode.model.CardRecord storeInfo = new CardRecord();
	List discounts = new ArrayList();
	/**
	 * Matched to viewIds by index: the row text goes to TextView_DiscountTitle and the click
	 * listener goes to the row layout.
	 */
	String[] mapKeys =
	{ "discount_title", "listTouch" };
	int[] viewIds =
	{ R.id.TextView_DiscountTitle, R.id.LinearLayout_DiscountListitemTouch };
	
	List listData = new ArrayList();
	
	CardListAdapter discountAdapter;
	
	Handler handler = new Handler();
	
	/**
	 * Runs the network request and replaces discounts with its result; the zero-card id comes from
	 * AppSettings and the card id from storeInfo.
	 */
	static void loadDiscounts(Discount discount)
	{
		discount.discounts = ZeroCardApi.getPromoList(AppSettings.getZeroCardId(discount), discount.storeInfo.cardId, "0");
	}
	
	// builds one list row per loaded discount
	static void fillData(Discount discount)
	{
		// Appends to listData without clearing it; onCreate clears it once, so running this twice
		// lists each discount twice.
		int size = discount.discounts.size();
		for (int index = 0; index < size; index++)
		{
			DiscountInfo info = new DiscountInfo();
			info.type = ((DiscountInfo) discount.discounts.get(index)).type;
			info.subject = ((DiscountInfo) discount.discounts.get(index)).subject;
			info.url = ((DiscountInfo) discount.discounts.get(index)).url;
			info.content = ((DiscountInfo) discount.discounts.get(index)).content;
			info.refText = ((DiscountInfo) discount.discounts.get(index)).refText;
			info.title = ((DiscountInfo) discount.discounts.get(index)).title;
			info.promoId = ((DiscountInfo) discount.discounts.get(index)).promoId;
			HashMap map = new HashMap();
			// title must be non-null. A non-empty title gives two lines, e.g. title "Sale" and
			// subject "Half price" give "Sale\nHalf price". The concatenation turns the
			// Html.fromHtml results into plain strings and drops their styling, while the
			// subject-only branch stores the Spanned itself.
			if (!info.title.equals(""))
			{
				map.put("discount_title", Html.fromHtml(info.title) + "\n" + Html.fromHtml(info.subject));
			}
			else
			{
				map.put("discount_title", Html.fromHtml(info.subject));
			}
			map.put("listTouch", new DiscountDetailClickListener(discount, info));
			discount.listData.add(map);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount);

		Bundle extras = getIntent().getExtras();

		storeInfo.rowId = extras.getInt("rowId");
		storeInfo.cardId = extras.getString("cardId");
		storeInfo.barcodeFormat = extras.getString("barcodeFormat");
		storeInfo.barcodeNumber = extras.getString("barcodeNumber");
		storeInfo.storeName = extras.getString("storeName");
		storeInfo.storeType = extras.getString("storeType");
		storeInfo.storeAddress = extras.getString("storeAddress");
		storeInfo.storePhone = extras.getString("storePhone");
		storeInfo.storePicture = extras.getString("storePicture");

		this.listData.clear();
		
		backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
		discountList = (ListView) findViewById(R.id.ListView_Discount);
		storeNameView = (TextView) findViewById(R.id.TextView_DiscountStoreName);
		noDiscountView = (TextView) findViewById(R.id.TextView_NoDiscountInfo);

		storeNameView.setText(storeInfo.storeName);

		backButton.setOnClickListener(this);

		// Shown before the network check: the no-network branch dismisses it at once, otherwise it
		// stays up while the load thread runs. Cancelling it goes to DiscountCancelListener.
		progressDialog = ProgressDialog.show(Discount.this, "", (String)getResources().getText(R.string.reading), false, true, new DiscountCancelListener(this));

		// begin reading
		this.hasNetwork = BarcodeUtil.isNetworkAvailable(this);

		// no network: tell the user, otherwise load in the background
		if (!hasNetwork)
		{
			progressDialog.dismiss();
			BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.no_internet_no_discount), new DiscountCancelClickListener(this));
		}
		else
		{
			new DiscountLoadThread(this).start();
		}

	}

	@Override
	public void finish()
	{
		// Same guard as the back button: the first call opens CardDetail, clears the flag and
		// re-enters finish(), which then reaches super.finish().
		if (finishing == true)
		{
			Intent i = new Intent(this, CardDetail.class);
			Bundle bundle = new Bundle();
			
			BarcodeUtil.putCardExtras(bundle, this.storeInfo);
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
		switch (view.getId())
		{
			case R.id.ImageButton_Back:

				Intent i = new Intent(this, CardDetail.class);
				Bundle bundle = new Bundle();
				
				BarcodeUtil.putCardExtras(bundle, this.storeInfo);
				i.putExtras(bundle);
				this.startActivity(i);
				finishing = false;
				this.finish();
				break;
		}
	}
}
