/*
 * Saves the card shown in CardDetail on a background thread: a fresh CardDao is opened, inserts
 * holder.activity.cardData and is closed. The list and data flags are then set, BarcodeList is
 * started, the detail screen finishes and its progress dialog is dismissed.
 */
package com.pririria.app.Barcode;

import android.content.Intent;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.database.CardDao;

final class CardDetailSaveThread extends Thread
{
	CardDetailSaveThread(CardDetailHolder carddetailholder)
	{
		holder = carddetailholder;
	}

	@Override
	public final void run()
	{
		CardDao carddao = new CardDao(holder.activity);
		carddao.openDatabase();
		carddao.insertCard(holder.activity.cardData);
		carddao.closeDatabase();
		AppSettings.setListChanged(holder.activity, true);
		AppSettings.setDataChanged(holder.activity, true);
		Intent intent = new Intent(holder.activity, BarcodeList.class);
		holder.activity.startActivity(intent);
		CardDetail.clearFinishing(holder.activity);
		holder.activity.finish();
		holder.activity.progressDialog.dismiss();
	}

	private CardDetailHolder holder;
}
