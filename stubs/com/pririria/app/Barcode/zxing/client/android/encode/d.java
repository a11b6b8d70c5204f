// Stand-in for the Bitmap encoder of the zxing Android client that the app bundled under this
// (shrunk) name, com.pririria.app.Barcode.zxing.client.android.encode.d.a: encodes text with
// com.google.zxing's MultiFormatWriter into a black-on-white Bitmap. A format zxing cannot write
// ends as WriterException.
package com.pririria.app.Barcode.zxing.client.android.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public final class d {
	public static Bitmap a(String contents, BarcodeFormat format, int width, int height) throws WriterException {
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(contents, format, width, height);
		} catch (IllegalArgumentException e) {
			throw new WriterException(e);
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
