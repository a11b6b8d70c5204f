/*
 * Opens CardDetail for the CardRecord given at construction when its view is clicked. The record
 * is packed into extras by BarcodeUtil.putCardExtras, then the list calls clearFinishing and
 * finishes, so the detail screen takes its place.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CardRecord;

final class CardItemClickListener implements android.view.View.OnClickListener
{
	CardItemClickListener(BarcodeList barcodelist, CardRecord cardrecord)
	{
		list = barcodelist;
		item = cardrecord;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(list, CardDetail.class);
		Bundle bundle = new Bundle();
		BarcodeUtil.putCardExtras(bundle, item);
		intent.putExtras(bundle);
		list.startActivity(intent);
		BarcodeList.clearFinishing(list);
		list.finish();
	}

	private BarcodeList list;
	private final CardRecord item;
}
