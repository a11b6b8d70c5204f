package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;

/**
 * Background thread that uploads a new shop comment and returns to the
 * comment list screen on success.
 */
final class CommentSaveThread extends Thread {
	final WriteComment writeComment;
	final private String name;
	final private String content;

	/**
	 * Creates the save thread for the current comment form text.
	 */
	CommentSaveThread(WriteComment writeComment, String name, String content) {
		this.writeComment = writeComment;
		this.name = name;
		this.content = content;
	}

	/**
	 * Uploads the comment and navigates to the comment list.
	 */
	public final void run() {
		// Runs on its own thread because it makes a network upload. On success the comment list
		// opens with the same card extras, so it shows the same store.
		if (ZeroCardApi.addShopCommentByType1(AppSettings.getZeroCardId(writeComment), writeComment.card.cardId, name, content)) {
			Intent intent = new Intent(writeComment, Comment.class);
			Bundle extras = new Bundle();
			BarcodeUtil.putCardExtras(extras, writeComment.card);
			intent.putExtras(extras);
			writeComment.startActivity(intent);
			WriteComment.clearRedirect(writeComment);
			writeComment.finish();
			writeComment.progressDialog.dismiss();
		} else {
			// On failure the error message is posted to the handler, so it is shown on the UI
			// thread.
			writeComment.progressDialog.dismiss();
			writeComment.handler.post(new UploadCommentErrorRunnable(this));
		}
	}
}
