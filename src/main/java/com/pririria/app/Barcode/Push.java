/*
 * Shows every stored push in a list. onCreate shows a cancelable reading dialog and starts
 * PushLoadThread. loadPushes reads each PushDao row into a PushInfo and appends one map per row to
 * pushItems, keyed by pushKeys, whose button values are click handlers bound to that push.
 * putPushExtras packs one push into a bundle for the screens those buttons open, and handler lets
 * worker threads post back to the UI thread.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.database.PushDao;
import com.pririria.app.Barcode.model.PushInfo;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the stored pushes, newest first. Each row has a detail view (PushDetail) and a map view
 * (PushMap).
 */
public class Push extends Activity
{
	ListView pushList;
	ProgressDialog progressDialog;

	/**
	 * Each element is a HashMap keyed by pushKeys; loadPushes only appends to it, so loading again
	 * on the same instance adds the rows a second time.
	 */
	List pushItems = new ArrayList();
	/**
	 * Paired by position with pushViewIds: the key at index i belongs to the view at index i, e.g.
	 * "map" to Button_PushMap.
	 */
	String[] pushKeys =
	{ "shopName", "pushTime", "text", "detail", "map" };
	int[] pushViewIds =
	{ R.id.TextView_PushShopName, R.id.TextView_PushTime, R.id.TextView_PushText, R.id.Button_PushDetail, R.id.Button_PushMap };
	CardListAdapter pushAdapter;

	/**
	 * Created with the activity on the UI thread, so runnables posted to it from PushLoadThread
	 * run there.
	 */
	final Handler handler = new Handler();

	/**
	 * Puts the push under the keys PushDetail and PushMap read back.
	 */
	static void putPushExtras(Bundle bundle, PushInfo push)
	{
		// Only the fields put here reach the bundle; pushDate, pushTime, shopId and branchName are
		// loaded but never put, so the receiving screens cannot read them from it.
		bundle.putLong("pushRowId", push.rowId);
		bundle.putString("pushMyLat", push.myLat);
		bundle.putString("pushMyLon", push.myLon);
		bundle.putString("pushShopLat", push.shopLat);
		bundle.putString("pushShopLon", push.shopLon);
		bundle.putString("pushText", push.text);
		bundle.putString("pushBeginTsStr", push.beginTsStr);
		bundle.putString("pushEndTsStr", push.endTsStr);
		bundle.putString("pushSubject", push.subject);
		bundle.putString("pushContent", push.content);
		bundle.putString("pushContentType", push.contentType);
		bundle.putString("pushDistance", push.distance);
		bundle.putString("pushShopAddress", push.shopAddress);
		bundle.putString("pushUrl", push.url);
		bundle.putString("pushShopName", push.shopName);
		// The receiving screen must read this key with exactly the same spelling.
		bundle.putString("pushCencelId", push.cencelId);
		bundle.putString("pushStorePicture", push.storePicture);
	}

	// builds one list row per stored push, in PushDao's order (newest first)
	static void loadPushes(Push push)
	{
		// openDatabase returns the DAO itself, so opening and keeping it happen in one expression;
		// it is closed only after the cursor.
		PushDao pushDao = new PushDao(push).openDatabase();
		Cursor c = pushDao.queryAll();
		// moveToNext from the cursor's start position visits every row, and an empty table adds
		// nothing, leaving the list's empty view shown.
		while (c.moveToNext())
		{
			PushInfo info = new PushInfo();
			info.rowId = c.getLong(c.getColumnIndex("_id"));
			info.pushDate = c.getString(c.getColumnIndex("pushDate"));
			info.pushTime = c.getString(c.getColumnIndex("pushTime"));
			info.myLat = c.getString(c.getColumnIndex("myLat"));
			info.myLon = c.getString(c.getColumnIndex("myLon"));
			info.shopLat = c.getString(c.getColumnIndex("shopLat"));
			info.shopLon = c.getString(c.getColumnIndex("shopLon"));
			info.text = c.getString(c.getColumnIndex("text"));
			info.beginTsStr = c.getString(c.getColumnIndex("begin_ts_str"));
			info.endTsStr = c.getString(c.getColumnIndex("end_ts_str"));
			info.subject = c.getString(c.getColumnIndex("subject"));
			info.content = c.getString(c.getColumnIndex("content"));
			info.contentType = c.getString(c.getColumnIndex("content_type"));
			info.shopId = c.getString(c.getColumnIndex("shop_id"));
			info.branchName = c.getString(c.getColumnIndex("branch_name"));
			info.distance = c.getString(c.getColumnIndex("distance"));
			info.shopAddress = c.getString(c.getColumnIndex("shop_address"));
			info.url = c.getString(c.getColumnIndex("url"));
			info.shopName = c.getString(c.getColumnIndex("shop_name"));
			info.cencelId = c.getString(c.getColumnIndex("cencel_id"));
			info.storePicture = c.getString(c.getColumnIndex("store_picture"));

			HashMap map = new HashMap();
			map.put("shopName", info.shopName);
			// pushDate and pushTime are joined with one space; a null part shows as the text
			// "null".
			map.put("pushTime", info.pushDate + " " + info.pushTime);
			map.put("text", info.text);
			// Each button's value is a click handler bound to this row's PushInfo, so a row's
			// buttons act on its own push.
			map.put("detail", new PushDetailClick(push, info));
			map.put("map", new PushMapClick(push, info));
			push.pushItems.add(map);
		}
		c.close();
		pushDao.closeDatabase();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push);

		pushList = (ListView) findViewById(R.id.ListView_Push);
		// With no rows the TextView_NoPush view is shown instead of the list.
		pushList.setEmptyView(findViewById(R.id.TextView_NoPush));

		// The last argument true makes the dialog cancelable, so Back can close it while loading
		// continues.
		progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.reading), false, true);
		new PushLoadThread(this).start();
	}
}
