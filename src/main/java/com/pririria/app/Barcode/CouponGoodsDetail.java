/*
 * Shows an item's web page from the "couponPageLink" extra in a WebView, and the back button
 * closes it.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.pririria.app.ZeroCardCN.R;

public class CouponGoodsDetail extends Activity implements View.OnClickListener{
	
	private String pageLink;
	private WebView webView;
	
	private ImageButton backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_goods_detail);
		
		Bundle extras = this.getIntent().getExtras();
		pageLink = extras.getString("couponPageLink");
		
		webView = (WebView)findViewById(R.id.WebView_CouponDetailNotget);
		backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
		
		webView.loadUrl(pageLink);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ImageButton_Back:
			// finish() is not overridden here, so the screen closes and whatever is beneath it
			// shows again.
			finish();
			break;
		}
		
	}

}
