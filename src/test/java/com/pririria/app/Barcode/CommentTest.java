/*
 * Robolectric tests that drive the comment, star-rating, write-comment and discount screens
 * against the shared stub CardServer. The server keeps its data between tests, so each test uses a
 * shop id made from nanoTime, and user id "pidC" identifies the phone's own rating. Most tests
 * seed data through ZeroCardApi or the server's maps, open a screen from card extras or from
 * CardDetail's buttons, and then poll the main looper until the background load fills the view.
 * Star drawables are read back as characters (F full, H half, 0 empty) so a rating can be compared
 * as a five-letter string.
 */
package com.pririria.app.Barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.DiscountInfo;
import com.pririria.app.Barcode.model.Region;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.stub.CardServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	/**
	 * One server instance for the whole class, from CardServer.shared(); everything it stores
	 * outlives each test.
	 */
	static CardServer server;
	Context ctx;
	String shop;

	@BeforeClass
	public static void startServer() {
		server = CardServer.shared();
	}

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The screens read this id as "me", so the rating posted under "pidC" is the one shown in
		// the my-star row.
		AppSettings.setUserId(ctx, "pidC");
		// A shop id no other test has used, so comment, rating and promo lookups see only this
		// test's data.
		shop = "H" + System.nanoTime();
	}

	// The card extras as CardDetail sends them (putCardExtras).
	Intent card(Class<?> c) {
		// Builds the same extras CardDetail passes on; rowId, barcode and store name only need to
		// be present, while cardId carries the unique shop.
		CardRecord r = new CardRecord();
		r.rowId = 3;
		r.cardId = shop;
		r.storeName = "测试店";
		r.barcodeNumber = "123";
		Bundle b = new Bundle();
		BarcodeUtil.putCardExtras(b, r);
		return new Intent(ctx, c).putExtras(b);
	}

	// CardDetail opens Comment and Discount from its buttons.
	Intent fromCardDetail(int button) {
		// Starts from the real CardDetail screen so the test checks the extras that CardDetail
		// itself forwards, then returns the intent that the button click started.
		CardDetail cd = open(CardDetail.class, card(CardDetail.class));
		cd.findViewById(button).performClick();
		return shadowOf(cd).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Polls for up to 20 s, idling the main looper on each pass so results posted from background
	 * loads reach the UI before the condition is checked; the timeout assert fails on the first
	 * check after the deadline.
	 */
	static void waitFor(BooleanSupplier c) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	Comment loaded(Intent i) throws InterruptedException {
		Comment c = open(Comment.class, i);
		// The adapter is only assigned once the comment list has arrived, so a non-null adapter
		// marks the end of loading.
		waitFor(() -> c.adapter != null);
		return c;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static char star(int res) {
		// Any drawable other than the three star images maps to '?', so an unexpected image shows
		// up in the compared string.
		return res == R.drawable.icon_star_full ? 'F' : res == R.drawable.icon_star_2 ? 'H' : res == R.drawable.icon_star_0 ? '0' : '?';
	}

	static String stars(ImageView... v) {
		String s = "";
		for (ImageView i : v) s += star(shadowOf(i.getDrawable()).getCreatedFromResId());
		return s;
	}

	static String stars(Region r) {
		// Reads the five resource ids that getStarImages returns in a Region, in field order left,
		// top, right, bottom, margin.
		return "" + star(r.left) + star(r.top) + star(r.right) + star(r.bottom) + star(r.margin);
	}

	static String alertText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	String str(int id) {
		return ctx.getString(id);
	}

	@Test
	public void readsCommentsAndRatings() throws Exception {
		// Type 1 adds a named text comment, type 2 adds a rating with an empty name; only the two
		// type 1 entries become list rows.
		ZeroCardApi.addShopCommentByType1("pidA", shop, "小明", "环境不错");
		ZeroCardApi.addShopCommentByType1("pidB", shop, "小红", "服务很好");
		// Ratings on a 0–10 scale: 3 and 7 average to 5, which shows as "FFH00"; the own rating 7
		// shows as "FFFH0".
		ZeroCardApi.addShopCommentByType2("pidA", shop, "", "3");
		ZeroCardApi.addShopCommentByType2("pidC", shop, "", "7");
		Comment c = loaded(fromCardDetail(R.id.Button_Comment));
		assertEquals("测试店", text(c.getWindow().getDecorView(), R.id.TextView_CommentStoreName));
		assertEquals(2, c.adapter.getCount());
		// Row 0 holds the comment added second, so the list shows the newest first.
		View row = c.adapter.getView(0, null, c.commentList);
		assertEquals("小红", text(row, R.id.TextView_CommentListName));
		assertEquals("服务很好", text(row, R.id.TextView_CommentListContent));
		// the server sends seconds; the screen keeps the first 16 characters
		assertTrue(text(row, R.id.TextView_CommentListTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("小明", text(c.adapter.getView(1, null, c.commentList), R.id.TextView_CommentListName));
		assertEquals("FFH00", stars(c.averageStar1, c.averageStar2, c.averageStar3, c.averageStar4, c.averageStar5));
		assertEquals("FFFH0", stars(c.myStar1, c.myStar2, c.myStar3, c.myStar4, c.myStar5));
	}

	@Test
	public void ratesStoreWithStarDialog() throws Exception {
		Comment c = loaded(card(Comment.class));
		c.findViewById(R.id.ImageButton_MyStar).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Six choices; item 4 is sent as rating 8, which shows four full stars.
		assertEquals(6, d.getListView().getAdapter().getCount());
		shadowOf(d).clickOnItem(4);
		// The my-stars change at once, before the upload below has reached the server.
		assertEquals("FFFF0", stars(c.myStar1, c.myStar2, c.myStar3, c.myStar4, c.myStar5));
		// The rating is uploaded in the background; wait until the server's per-shop map has an
		// entry before reading it.
		waitFor(() -> server.ratings.containsKey(shop));
		assertEquals(Integer.valueOf(8), server.ratings.get(shop).get("pidC"));
		// A fresh screen must load the stored rating; pidC is the only rater, so the average
		// equals the own rating of 8.
		Comment next = loaded(card(Comment.class));
		assertEquals("FFFF0", stars(next.myStar1, next.myStar2, next.myStar3, next.myStar4, next.myStar5));
		assertEquals("FFFF0", stars(next.averageStar1, next.averageStar2, next.averageStar3, next.averageStar4, next.averageStar5));
	}

	WriteComment writeFrom(Comment c) {
		// Writing a comment finishes the list screen and starts WriteComment in its place.
		c.findViewById(R.id.ImageButton_WriteComment).performClick();
		assertTrue(c.isFinishing());
		return open(WriteComment.class, shadowOf(c).getNextStartedActivity());
	}

	void send(WriteComment w, String name, String body) {
		((EditText) w.findViewById(R.id.EditText_CommentName)).setText(name);
		((EditText) w.findViewById(R.id.EditText_CommentContent)).setText(body);
		w.findViewById(R.id.Button_SendComment).performClick();
	}

	@Test
	public void writesCommentAndReturnsToList() throws Exception {
		ZeroCardApi.addShopCommentByType1("pidA", shop, "小明", "环境不错");
		WriteComment w = writeFrom(loaded(card(Comment.class)));
		assertEquals("测试店", text(w.getWindow().getDecorView(), R.id.TextView_WriteCommentStoreName));
		send(w, "阿强", "东西新鲜");
		// WriteComment only finishes after a successful upload.
		waitFor(w::isFinishing);
		Intent back = shadowOf(w).getNextStartedActivity();
		assertEquals(Comment.class.getName(), back.getComponent().getClassName());
		// Exactly one screen is started on success, the comment list.
		assertNull(shadowOf(w).getNextStartedActivity());
		Comment c = loaded(back);
		// The seeded comment plus the new one, with the new one first.
		assertEquals(2, c.adapter.getCount());
		View row = c.adapter.getView(0, null, c.commentList);
		assertEquals("阿强", text(row, R.id.TextView_CommentListName));
		assertEquals("东西新鲜", text(row, R.id.TextView_CommentListContent));
	}

	@Test
	public void emptyCommentTextShowsUploadError() throws Exception {
		WriteComment w = writeFrom(loaded(card(Comment.class)));
		send(w, "阿强", "");
		// An empty body must lead to the upload-error alert, the screen stays open, and the server
		// keeps no comment list for the shop.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& alertText().equals(str(R.string.upload_comment_error)));
		assertFalse(w.isFinishing());
		assertNull(server.comments.get(shop));
	}

	@Test
	public void offlineShowsNoInternetAlerts() throws Exception {
		// With no active network the screens alert instead of loading.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Uses open, not loaded: offline the adapter is never set.
		Comment c = open(Comment.class, card(Comment.class));
		assertEquals(str(R.string.no_internet_no_comment), alertText());
		// Clears the dialog from opening the screen, so the next check reads the dialog raised by
		// the star button.
		ShadowAlertDialog.reset();
		c.findViewById(R.id.ImageButton_MyStar).performClick();
		assertEquals(str(R.string.no_internet_no_comment), alertText());
		open(Discount.class, card(Discount.class));
		assertEquals(str(R.string.no_internet_no_discount), alertText());
	}

	@Test
	public void starImageEdges() {
		assertEquals("00000", stars(BarcodeUtil.getStarImages(0)));
		assertEquals("H0000", stars(BarcodeUtil.getStarImages(1)));
		assertEquals("FFFFH", stars(BarcodeUtil.getStarImages(9)));
		assertEquals("FFFFF", stars(BarcodeUtil.getStarImages(10)));
	}

	@Test
	public void listsDiscountsAndOpensDetail() throws Exception {
		synchronized (server) {
			// Two promos: type 1 with plain text and a non-empty refts, type 2 with HTML content
			// and an empty refts.
			server.promos.put(shop, new ArrayList<JSONObject>(Arrays.asList(
					new JSONObject().put("type", "1").put("subject", "九折").put("content", "出示会员卡九折")
							.put("reftext", "").put("refts", "六月").put("promo_id", shop + "a"),
					new JSONObject().put("type", "2").put("subject", "买一送一").put("content", "<b>买一送一</b>")
							.put("reftext", "").put("refts", "").put("promo_id", shop + "b"))));
		}
		Discount d = open(Discount.class, fromCardDetail(R.id.Button_Discount));
		waitFor(() -> d.discountAdapter != null);
		assertEquals(View.GONE, d.noDiscountView.getVisibility());
		assertEquals(2, d.discountAdapter.getCount());
		View row = d.discountAdapter.getView(0, null, d.discountList);
		// A non-empty refts goes before the subject on its own line; the empty refts of the second
		// promo leaves only the subject.
		assertEquals("六月\n九折", text(row, R.id.TextView_DiscountTitle));
		View row2 = d.discountAdapter.getView(1, null, d.discountList);
		assertEquals("买一送一", text(row2, R.id.TextView_DiscountTitle));

		row.performClick();
		DiscountDetail dd = open(DiscountDetail.class, shadowOf(d).getNextStartedActivity());
		assertEquals("出示会员卡九折", text(dd.getWindow().getDecorView(), R.id.TextView_DiscountContent));
		// Type 1 content is shown as text in the scroll view.
		assertEquals(View.VISIBLE, dd.findViewById(R.id.ScrollView_DiscountContent).getVisibility());
		dd.findViewById(R.id.ImageButton_Url).performClick();
		Intent link = shadowOf(dd).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The link button opens the server's page URL followed by the promo id.
		assertEquals(server.apiUrl() + "page/" + shop + "a", link.getDataString());
		dd.findViewById(R.id.ImageButton_FbShare).performClick();
		String share = shadowOf(dd).getNextStartedActivity().getDataString();
		assertTrue(share.startsWith("http://v.t.sina.com.cn/share/share.php?title="));
		// The share button opens a share page whose URL ends with the encoded promo id.
		assertTrue(share.endsWith("giftnews.html%232" + shop + "a"));

		row2.performClick();
		DiscountDetail html = open(DiscountDetail.class, shadowOf(d).getNextStartedActivity());
		// Type 2 content goes to the WebView and the text view's scroll area is hidden.
		assertEquals(View.VISIBLE, html.findViewById(R.id.WebView_DiscountContent).getVisibility());
		assertEquals(View.GONE, html.findViewById(R.id.ScrollView_DiscountContent).getVisibility());
	}

	@Test
	public void noDiscountsAndNoUrl() throws Exception {
		// The fresh shop has no promos, so the empty view shows and the list is hidden.
		Discount d = open(Discount.class, card(Discount.class));
		waitFor(() -> d.noDiscountView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d.discountList.getVisibility());
		// A promo with an empty url, passed through the row click listener directly with a null
		// view.
		DiscountInfo info = new DiscountInfo();
		info.type = "1";
		info.subject = "无网址";
		info.content = "内容";
		info.url = "";
		info.promoId = "9";
		new DiscountDetailClickListener(d, info).onClick(null);
		DiscountDetail dd = open(DiscountDetail.class, shadowOf(d).getNextStartedActivity());
		dd.findViewById(R.id.ImageButton_Url).performClick();
		// With no url the link button only shows a toast and starts nothing.
		assertEquals(str(R.string.no_url), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dd).getNextStartedActivity());
	}

	@Test
	public void backReturnsAsFinishSays() throws Exception {
		Comment c = loaded(card(Comment.class));
		// Back leads to CardDetail and carries the shop's cardId so that screen can reload the
		// same card.
		c.findViewById(R.id.ImageButton_Back).performClick();
		Intent i = shadowOf(c).getNextStartedActivity();
		assertEquals(CardDetail.class.getName(), i.getComponent().getClassName());
		assertEquals(shop, i.getStringExtra("cardId"));
		Discount d = open(Discount.class, card(Discount.class));
		waitFor(() -> d.noDiscountView.getVisibility() == View.VISIBLE);
		// Calling finish() alone starts CardDetail, so the return path is not limited to the back
		// button.
		d.finish();
		assertEquals(CardDetail.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		WriteComment w = open(WriteComment.class, card(WriteComment.class));
		w.findViewById(R.id.Button_Back).performClick();
		assertEquals(Comment.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		// WriteComment's back starts the comment list once and nothing else.
		assertNull(shadowOf(w).getNextStartedActivity());
	}
}
