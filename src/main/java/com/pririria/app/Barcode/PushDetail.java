/*
 * Displays one push notice that the caller passes in intent extras. onCreate copies the extras
 * into a PushInfo, fills the subject, shop, distance and time views, and picks either the plain
 * text view or the WebView for the body. The link button opens pushInfo.url in whatever activity
 * handles viewing it, or shows a toast when there is no url. The cancel button shows a blocking
 * progress dialog while PushCancelThread runs with this screen as its owner. finish() is
 * overridden so that closing this screen first starts Push.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririria.app.Barcode.model.PushInfo;
import com.pririria.app.ZeroCardCN.R;

/**
 * Shows one push as plain text or HTML (by content_type, "1" is text), with its store and time
 * window, a link button and a cancel button. Push was finished when this opened, so leaving
 * opens a fresh Push.
 */
public class PushDetail extends Activity implements View.OnClickListener
{
	private TextView subjectView;
	private TextView contentView;
	private WebView contentWebView;
	private ScrollView contentScroll;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView distanceView;
	private TextView timeView;
	private Button urlButton;
	private Button cancelButton;

	/**
	 * Guards finish(). It is true until the first call starts Push, so the second, nested call
	 * reaches super.finish() instead of starting Push again.
	 */
	private boolean finishing = true;

	PushInfo pushInfo = new PushInfo();
	/**
	 * Created on each cancel tap and not cancelable by the user (last argument false), so the
	 * screen stays blocked until something dismisses it.
	 */
	ProgressDialog progressDialog;
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_detail);

		Bundle extras = getIntent().getExtras();

		// Every key carries the "push" prefix. For any key the caller did not put, getLong gives 0
		// and getString gives null.
		pushInfo.rowId = extras.getLong("pushRowId");
		pushInfo.beginTsStr = extras.getString("pushBeginTsStr");
		pushInfo.endTsStr = extras.getString("pushEndTsStr");
		pushInfo.subject = extras.getString("pushSubject");
		pushInfo.content = extras.getString("pushContent");
		pushInfo.contentType = extras.getString("pushContentType");
		pushInfo.distance = extras.getString("pushDistance");
		pushInfo.shopAddress = extras.getString("pushShopAddress");
		pushInfo.url = extras.getString("pushUrl");
		pushInfo.shopName = extras.getString("pushShopName");
		pushInfo.cencelId = extras.getString("pushCencelId");

		subjectView = (TextView) findViewById(R.id.TextView_PushSubject);
		contentView = (TextView) findViewById(R.id.TextView_PushContent);
		contentWebView = (WebView) findViewById(R.id.WebView_PushContent);
		contentScroll = (ScrollView) findViewById(R.id.ScrollView_PushContent);
		shopNameView = (TextView) findViewById(R.id.TextView_PushShopName);
		shopAddressView = (TextView) findViewById(R.id.TextView_PushShopAddress);
		distanceView = (TextView) findViewById(R.id.TextView_PushDistance);
		timeView = (TextView) findViewById(R.id.TextView_PushTime);
		urlButton = (Button) findViewById(R.id.Button_PushUrl);
		cancelButton = (Button) findViewById(R.id.Button_PushCancel);

		subjectView.setText(pushInfo.subject);
		shopNameView.setText(pushInfo.shopName);
		shopAddressView.setText(pushInfo.shopAddress);
		// The resource label comes first, then the raw distance string. A null distance is shown
		// as the text "null", because string concatenation renders null that way.
		distanceView.setText((String) getResources().getText(R.string.push_distance) + pushInfo.distance);
		// The time window is shown as "begin ~ end", with both strings exactly as passed.
		timeView.setText(pushInfo.beginTsStr + " ~ " + pushInfo.endTsStr);

		urlButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Only the exact string "1" selects plain text. A null or any other content type goes to
		// the HTML branch.
		if ("1".equals(pushInfo.contentType)) // text
		{
			contentView.setText(pushInfo.content);
			contentScroll.setVisibility(View.VISIBLE);
			contentWebView.setVisibility(View.GONE);
		}
		else
		// html
		{
			// Wraps the body in a page that declares UTF-8 so that non-ASCII text renders
			// correctly. The content is inserted as markup, not escaped.
			String data = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>"
					+ pushInfo.content + "</body></html>";
			// With a null base URL the page loads as about:blank, so relative links in the content
			// have nothing to resolve against.
			contentWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			// Each branch makes exactly one of the scroll view and the WebView visible and hides
			// the other.
			contentScroll.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void finish()
	{
		// Example: the first call sees true, starts Push, sets the flag to false and calls
		// finish() again. That second call takes the else branch and closes this activity.
		if (finishing == true)
		{
			this.startActivity(new Intent(this, Push.class));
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
			case R.id.Button_PushUrl:
				// A null url and an empty url both fall to the toast. Any other string is parsed
				// as a Uri and sent with ACTION_VIEW.
				if (pushInfo.url != null && !pushInfo.url.equals(""))
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pushInfo.url)));
				}
				else
				{
					Toast.makeText(this, (String) getResources().getText(R.string.push_no_url), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.Button_PushCancel:
				progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, false);
				// The cancel request runs off the UI thread. The thread gets this activity as its
				// owner.
				new PushCancelThread(this).start();
				break;
		}
	}
}
