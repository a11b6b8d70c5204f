package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.api.PreferenceUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.database.SmartCardDao;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.StoreInfo;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.map.MapData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main screen: the user's cards and the smart cards of stores nearby. The rows are built by one
 * of three threads: offline (BarcodeListUpdateThread), online with unchanged cards
 * (BarcodeListLoadThread) or online after a change (BarcodeListRefreshThread, which also talks
 * to the server). Typing filters the rows by word prefix.
 */
public class BarcodeList extends Activity {
	final Handler handler = new Handler();
	ProgressDialog progressDialog;
	SmartCardDao dao;
	List baseItems = new ArrayList();
	List extraItems = new ArrayList();
	List listItems;
	View emptyView;
	ListView listView;
	CardListAdapter listAdapter;
	// The picture and its tap, the name, and the row tap that opens the card.
	String[] itemKeys = { "cardPicture", "cardPictureTouch", "cardName", "cardItemTouch" };
	int[] itemViewIds = { R.id.ImageView_CardPicture, R.id.ImageView_CardPicture, R.id.TextView_CardName, R.id.LinearLayout_CardItem };
	String dbVersion;
	private String dbUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_list);
		emptyView = findViewById(R.id.TextView_NoCard);
		listView = (ListView) findViewById(R.id.ListView_Card);
		listView.setTextFilterEnabled(true);
		dao = new SmartCardDao(this);
		// Every loader's updater dismisses this dialog.
		progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.reading), false, true,
				new BarcodeListDismissListener(this));
		if (!BarcodeUtil.isNetworkAvailable(this)) {
			new BarcodeListUpdateThread(this).start();
		} else if (AppSettings.isDataChanged(this)) {
			new BarcodeListRefreshThread(this).start();
		} else {
			new BarcodeListLoadThread(this).start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.barcode_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.menu_add_card:
			// AddBarcode returns to a new list, so this one closes.
			startActivity(new Intent(this, AddBarcode.class));
			finish();
			return true;
		case R.id.menu_note:
			intent = new Intent(this, Note.class);
			break;
		case R.id.menu_coupon:
			if (!BarcodeUtil.isNetworkAvailable(this)) {
				handler.post(new NoInternetMessageRunnable(this));
				return true;
			}
			intent = new Intent(this, Coupon.class);
			intent.putExtra("couponTag", "CouponAll");
			break;
		case R.id.menu_push:
			intent = new Intent(this, Push.class);
			break;
		case R.id.menu_setting:
			intent = new Intent(this, Setting.class);
			break;
		case R.id.menu_help:
			intent = new Intent(this, ZeroCardHelp.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		return true;
	}

	/**
	 * The list is the main screen: its finish() opens no other screen, so there is no flag to
	 * clear before it.
	 */
	static void clearFinishing(BarcodeList list) {
	}

	/**
	 * Builds the rows from the local databases: the user's cards (CardDao) into baseItems, the
	 * smart cards (SmartCardDao) into extraItems. Runs on a loader thread.
	 */
	static void loadCards(BarcodeList list) {
		List mine = new ArrayList();
		for (CardRecord card : readMyCards(list)) {
			mine.add(makeRow(list, card, new CardItemClickListener(list, card)));
		}
		List smart = new ArrayList();
		list.dao.openDatabase();
		for (CardRecord card : readCards(list.dao.queryAll())) {
			smart.add(makeRow(list, card, new CardItemAltClickListener(list, card)));
		}
		list.dao.closeDatabase();
		list.baseItems = mine;
		list.extraItems = smart;
	}

	private static Map makeRow(BarcodeList list, CardRecord card, View.OnClickListener listener) {
		Map row = new HashMap();
		// The stored picture when there is one, else the chain's logo (custom for others).
		Bitmap picture = BarcodeUtil.decodeBase64Bitmap(card.storePicture);
		if (picture != null) {
			row.put("cardPicture", picture);
		} else {
			row.put("cardPicture", BarcodeUtil.getDrawableId(list, card.cardId));
		}
		row.put("cardPictureTouch", new BarcodeCardClickListener(list, card));
		row.put("cardName", card.storeName);
		row.put("cardItemTouch", listener);
		return row;
	}

	/**
	 * Reads and closes a cursor over the card columns.
	 */
	private static List<CardRecord> readCards(Cursor c) {
		List<CardRecord> cards = new ArrayList<CardRecord>();
		while (c.moveToNext()) {
			CardRecord card = new CardRecord();
			card.rowId = c.getInt(c.getColumnIndex("_id"));
			card.cardId = c.getString(c.getColumnIndex("cardId"));
			card.barcodeNumber = c.getString(c.getColumnIndex("barcodeNumber"));
			card.barcodeFormat = c.getString(c.getColumnIndex("barcodeFormat"));
			card.storeName = c.getString(c.getColumnIndex("storeName"));
			card.storeType = c.getString(c.getColumnIndex("storeType"));
			card.storeAddress = c.getString(c.getColumnIndex("storeAddress"));
			card.storePhone = c.getString(c.getColumnIndex("storePhone"));
			card.storePicture = c.getString(c.getColumnIndex("storePicture"));
			cards.add(card);
		}
		c.close();
		return cards;
	}

	private static List<CardRecord> readMyCards(Context context) {
		CardDao cardDao = new CardDao(context);
		cardDao.openDatabase();
		List<CardRecord> cards = readCards(cardDao.queryAll());
		cardDao.closeDatabase();
		return cards;
	}

	/**
	 * Sends the store ids of the user's cards, custom stores left out, to the server.
	 */
	static void submitShopIds(BarcodeList list) {
		List ids = new ArrayList();
		for (CardRecord card : readMyCards(list)) {
			if (!card.cardId.startsWith("C")) {
				ids.add(card.cardId);
			}
		}
		ZeroCardApi.submitShopIds(AppSettings.getZeroCardId(list), ids);
	}

	/**
	 * Sends the user's custom stores (card ids starting with "C") to the server.
	 */
	static void submitCustomShops(BarcodeList list) {
		List custom = new ArrayList();
		for (CardRecord card : readMyCards(list)) {
			if (card.cardId.startsWith("C")) {
				custom.add(card);
			}
		}
		ZeroCardApi.submitCustomShops(AppSettings.getZeroCardId(list), custom);
	}

	/**
	 * Replaces the smart cards with the stores near the current position. False, with the smart
	 * cards left as they were, when there is no position.
	 */
	static boolean fetchNearbyCards(BarcodeList list) {
		MapData location = ((MyApp) list.getApplication()).getMapData();
		if (location == null) {
			return false;
		}
		List stores = ZeroCardApi.getNearbyCards(AppSettings.getZeroCardId(list),
				String.valueOf(location.getLatitudeE6() / 1E6D), String.valueOf(location.getLongitudeE6() / 1E6D));
		list.dao.openDatabase();
		list.dao.deleteAll();
		for (Object o : stores) {
			StoreInfo store = (StoreInfo) o;
			CardRecord card = new CardRecord();
			card.cardId = store.shopId;
			card.storeName = store.shopName;
			card.storeAddress = store.addr;
			card.storePhone = store.phone == null ? "" : store.phone.optString(0);
			card.barcodeNumber = "";
			card.barcodeFormat = "";
			card.storeType = "";
			card.storePicture = "";
			list.dao.insertCard(card);
		}
		list.dao.closeDatabase();
		return true;
	}

	/**
	 * True when the server offers a store database other than the one last downloaded.
	 */
	static boolean hasNewStoreDb(BarcodeList list) {
		String version = (String) ZeroCardApi.checkDbUpdate().get(0);
		String installed = list.getSharedPreferences("RequestData", Context.MODE_PRIVATE).getString("dbVersion", "");
		return !version.equals("") && !version.equals(installed);
	}

	/**
	 * Asks whether to download the newer store database.
	 */
	static void showDownloadDialog(BarcodeList list) {
		AlertDialog dialog = new AlertDialog.Builder(list)
				.setTitle("")
				.setMessage((String) list.getResources().getText(R.string.download_db_ask))
				.setPositiveButton("确定", new BarcodeListDownloadClickListener(list))
				.setNegativeButton("取消", new BarcodeListDialogListener(list))
				.setOnCancelListener(new BarcodeListCancelListener(list))
				.create();
		list.handler.post(new DialogShowRunnable(list, dialog));
	}

	/**
	 * Asks the server for the current store database: its version and address.
	 */
	static void prepareDownload(BarcodeList list) {
		List r = ZeroCardApi.checkDbUpdate();
		list.dbVersion = (String) r.get(0);
		list.dbUrl = (String) r.get(1);
	}

	/**
	 * Downloads the store database from the address prepareDownload got and puts it in place of
	 * store_name.db. False when there is no address or the download fails.
	 */
	boolean downloadList() {
		File dbFile = getDatabasePath("store_name.db");
		File tmpFile = new File(dbFile.getPath() + ".tmp");
		try {
			dbFile.getParentFile().mkdirs();
			InputStream input = new URL(dbUrl).openStream();
			OutputStream output = new FileOutputStream(tmpFile);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.close();
			input.close();
		} catch (IOException e) {
			tmpFile.delete();
			return false;
		}
		dbFile.delete();
		if (!tmpFile.renameTo(dbFile)) {
			return false;
		}
		getSharedPreferences("RequestData", Context.MODE_PRIVATE).edit().putString("dbVersion", dbVersion).commit();
		return true;
	}

	/**
	 * True when the backup reminder date that ZeroCard stored has come; the next reminder is then
	 * set 30 days on, so the message shows once per period.
	 */
	static boolean isBackupDue(BarcodeList list) {
		String reminderDate = PreferenceUtil.getReminderDate(list);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String today = format.format(new Date());
		// yyyy/MM/dd strings sort in date order.
		if (reminderDate.equals("") || today.compareTo(reminderDate) < 0) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 30);
		PreferenceUtil.setReminderDate(list, format.format(calendar.getTime()));
		return true;
	}
}
