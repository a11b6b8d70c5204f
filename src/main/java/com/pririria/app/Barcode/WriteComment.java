/*
 * Comment form for the card passed in as extras. onCreate shows the card's store name. Back calls
 * finish(). Send shows a cancelable progress dialog tied to WriteCommentCancelListener, then
 * starts CommentSaveThread with the typed name and text. finish() is overridden to start Comment
 * with the same card extras before closing, unless clearRedirect has turned that step off.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;

/**
 * Form for a new comment on one card's store: a name and a text. Leaving returns to Comment with
 * the same card extras.
 */
public class WriteComment extends Activity implements View.OnClickListener
{
	private Button backButton;
	private TextView storeNameView;
	private EditText nameEdit;
	private EditText contentEdit;
	private Button sendButton;

	CardRecord card;
	ProgressDialog progressDialog;
	Handler handler = new Handler();

	/**
	 * True until finish() has redirected once, or until clearRedirect clears it.
	 */
	private boolean redirectOnFinish = true;

	// lets finish() close this screen without reopening Comment
	static void clearRedirect(WriteComment writeComment)
	{
		writeComment.redirectOnFinish = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_comment);

		// The card is needed twice: its store name is shown right away, and finish() passes it
		// back to Comment.
		card = BarcodeUtil.getCardExtras(getIntent().getExtras());

		backButton = (Button) findViewById(R.id.Button_Back);
		storeNameView = (TextView) findViewById(R.id.TextView_WriteCommentStoreName);
		nameEdit = (EditText) findViewById(R.id.EditText_CommentName);
		contentEdit = (EditText) findViewById(R.id.EditText_CommentContent);
		sendButton = (Button) findViewById(R.id.Button_SendComment);

		storeNameView.setText(card.storeName);

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void finish()
	{
		// Example: with the flag true, finish() starts Comment, sets the flag to false and calls
		// itself. That inner call reaches super.finish().
		if (redirectOnFinish)
		{
			Intent intent = new Intent(this, Comment.class);
			Bundle bundle = new Bundle();
			BarcodeUtil.putCardExtras(bundle, card);
			intent.putExtras(bundle);
			startActivity(intent);
			redirectOnFinish = false;
			finish();
		}
		else
		{
			super.finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.Button_Back:
				finish();
				break;

			case R.id.Button_SendComment:
				// Cancelable (fifth argument true), with WriteCommentCancelListener handling the
				// cancel. The fields are read on the UI thread before the thread starts.
				progressDialog = ProgressDialog.show(WriteComment.this, "", (String) getResources().getText(R.string.waiting), false, true, new WriteCommentCancelListener(this));
				new CommentSaveThread(this, nameEdit.getText().toString(), contentEdit.getText().toString()).start();
				break;
		}
	}
}
