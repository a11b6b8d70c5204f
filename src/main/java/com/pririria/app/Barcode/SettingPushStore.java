/*
 * Builds one row per card from CardDao.queryAll. Each row map holds the store name, a check
 * drawable chosen by comparing that name with the saved pushStore value, and a
 * PushStoreClickListener. The matching row is kept as selectedItem. PushStoreSaveRunnable later
 * moves selectedItem, swaps the drawables and calls adapter.notifyDataSetChanged.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the stores of the user's cards; the tapped one is marked and saved as the push store
 * (preference "pushStore" in "RequestData").
 */
public class SettingPushStore extends Activity
{
	private ListView storeList;
	private String[] storeKeys = {"storeName", "listChoose", "listBackground"};
	/**
	 * listChoose and listBackground are both bound to the same select button.
	 */
	private int[] storeViewIds = {R.id.TextView_StoreName, R.id.ImageButton_Select, R.id.ImageButton_Select};
	private List storeRows = new ArrayList();
	CardListAdapter adapter;
	/**
	 * Null when no card matches the saved name. If several cards share that name, all of them are
	 * drawn checked but only the last one read is kept here.
	 */
	HashMap selectedItem;

	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_push_store);

		storeList = (ListView) findViewById(R.id.ListView_PushStore);
		// Reads the name saved by PushStoreSaveRunnable from the same preferences file and key.
		String saved = getSharedPreferences("RequestData", Context.MODE_PRIVATE).getString("pushStore", "");

		CardDao cardDao = new CardDao(this).openDatabase();
		Cursor c = cardDao.queryAll();
		// i counts rows from 0 and is handed to each row's listener along with the row map itself.
		for (int i = 0; c.moveToNext(); i++)
		{
			String storeName = c.getString(c.getColumnIndex("storeName"));
			HashMap item = new HashMap();
			item.put("storeName", storeName);
			if (saved.equals(storeName))
			{
				item.put("listBackground", R.drawable.list_check_click);
				selectedItem = item;
			}
			else
			{
				item.put("listBackground", R.drawable.list_check);
			}
			item.put("listChoose", new PushStoreClickListener(this, i, storeName, item));
			storeRows.add(item);
		}
		// The cursor and the database are closed once every row has been copied into a map, so the
		// adapter needs neither.
		c.close();
		cardDao.closeDatabase();

		adapter = new CardListAdapter(this, storeRows, R.layout.push_store_listitem, storeKeys, storeViewIds);
		storeList.setAdapter(adapter);
	}
}
