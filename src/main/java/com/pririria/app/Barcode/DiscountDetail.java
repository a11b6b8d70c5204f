/*
 * Shows the detail of one promotion, rebuilt from Intent extras, either as plain text in a scroll
 * view or as HTML in a WebView, depending on the discount type. Two buttons act on it: one opens a
 * share page with the subject and a promo link, and the other opens the promotion's own URL or
 * shows a toast when there is none. Unlike the list screens, back only calls finish() and does not
 * reopen another screen.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.DiscountInfo;
import com.pririria.app.ZeroCardCN.R;

import java.net.URLEncoder;

public class DiscountDetail extends Activity implements View.OnClickListener
{
	private TextView descriptionView;
	private WebView contentWebView;
	private ImageButton backButton;
	private TextView storeNameView;
	private ScrollView contentScroll;

	private ImageButton fbShareButton;
	private TextView fbShareView;

	private ImageButton urlButton;
	private TextView urlView;

	/**
	 * The promo id is appended directly after the trailing "#2", so promo id "15" gives
	 * "...giftnews.html#215".
	 */
	private final String baseUrl = "http://promo-server.example/giftnews.html#2";

	private CardRecord storeInfo = new CardRecord();
	private DiscountInfo discountInfo = new DiscountInfo();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_detail);

		Bundle extras = getIntent().getExtras();

		storeInfo.rowId = extras.getInt("rowId");
		storeInfo.cardId = extras.getString("cardId");
		storeInfo.barcodeFormat = extras.getString("barcodeFormat");
		storeInfo.barcodeNumber = extras.getString("barcodeNumber");
		storeInfo.storeName = extras.getString("storeName");
		storeInfo.storeType = extras.getString("storeType");
		storeInfo.storeAddress = extras.getString("storeAddress");
		storeInfo.storePhone = extras.getString("storePhone");

		discountInfo.type = extras.getString("discountType");
		discountInfo.subject = extras.getString("discountSubject");
		discountInfo.content = extras.getString("discountContent");
		discountInfo.url = extras.getString("discountUrl");
		discountInfo.refText = extras.getString("discountReftext");
		discountInfo.promoId = extras.getString("discountPromoId");

		descriptionView = (TextView) findViewById(R.id.TextView_DiscountContent);
		contentWebView = (WebView) findViewById(R.id.WebView_DiscountContent);
		backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
		storeNameView = (TextView) findViewById(R.id.TextView_DiscountStoreName);
		contentScroll = (ScrollView) findViewById(R.id.ScrollView_DiscountContent);

		fbShareButton = (ImageButton) findViewById(R.id.ImageButton_FbShare);
		fbShareView = (TextView) findViewById(R.id.TextView_FbShare);

		urlButton = (ImageButton) findViewById(R.id.ImageButton_Url);
		urlView = (TextView) findViewById(R.id.TextView_Url);

		storeNameView.setText(storeInfo.storeName);

		// Pairs each button with its caption, so DiscountTouchColorListener receives the button's
		// touch events along with the caption view.
		bindTouchFeedback(fbShareButton, fbShareView);
		bindTouchFeedback(urlButton, urlView);

		backButton.setOnClickListener(this);
		fbShareButton.setOnClickListener(this);
		urlButton.setOnClickListener(this);

		// discountType must be present, since equals is called on it; any value other than "1",
		// including an empty string, takes the HTML branch.
		if (discountInfo.type.equals("1")) // text
		{
			descriptionView.setText(discountInfo.content);
			contentScroll.setVisibility(View.VISIBLE);
			contentWebView.setVisibility(View.GONE);
		}
		else
		// html
		{
			// The content is wrapped in a full page with a utf-8 meta tag, a device-width viewport
			// and a 320px-wide body, then loaded with no base URL.
			String header = "<!DOCTYPE html \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapform.org/DTD/xhtml-mobile10.dtd\">";
			String metaWeb = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><meta name=\"viewport\" content=\"width=device-width,height=device-height, initial-scale=1.0, user-scalable=yes\"/></head>";
			String bodyStyle = "<body style=\"width:320px; margin:0; padding:0;\">";
			String tailTags = "</body></html>";
			String data = header + metaWeb + bodyStyle + discountInfo.content + tailTags;

			contentWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			contentWebView.getSettings().setBuiltInZoomControls(true);
			// Only one of the two views is visible at a time; the other is set to GONE, so it
			// takes no space in the layout.
			contentScroll.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
		}

	}

	private void bindTouchFeedback(ImageButton button, TextView tv)
	{
		button.setOnTouchListener(new DiscountTouchColorListener(this, tv));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ImageButton_Back:
				this.finish();
				break;

			case R.id.ImageButton_FbShare:

				String targetUrl = baseUrl + this.discountInfo.promoId;
				String fbUriStr = "http://v.t.sina.com.cn/share/share.php?title=";
				// The one-argument URLEncoder.encode uses the platform default charset; the
				// subject and the link are joined by a newline and encoded together as the single
				// title parameter.
				fbUriStr += URLEncoder.encode(this.discountInfo.subject + "\n" + targetUrl);
				Uri fbUri = Uri.parse(fbUriStr);
				Intent fbIntent = new Intent(Intent.ACTION_VIEW, fbUri);
				startActivity(fbIntent);

				break;

			case R.id.ImageButton_Url:

				String pureUrl = this.discountInfo.url;
				// A null or empty url shows the no_url toast instead of starting a browser intent.
				if (pureUrl != null && !pureUrl.equals(""))
				{
					Uri webUri = Uri.parse(pureUrl);
					Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
					startActivity(webIntent);
				}
				else
				{
					Toast.makeText(this, (String)getResources().getText(R.string.no_url), Toast.LENGTH_SHORT).show();
				}
				break;
		}

	}

}
