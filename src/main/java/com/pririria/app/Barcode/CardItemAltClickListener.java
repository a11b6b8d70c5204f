/*
 * Click handler for a card row in BarcodeList: it copies the record's fields into a Bundle with
 * BarcodeUtil.putCardExtras and opens CardDetail with them. It then calls clearFinishing and
 * finishes the list; its body matches CardItemClickListener line for line.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CardRecord;

final class CardItemAltClickListener
	implements android.view.View.OnClickListener
{
	CardItemAltClickListener(BarcodeList barcodelist, CardRecord cardrecord)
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
