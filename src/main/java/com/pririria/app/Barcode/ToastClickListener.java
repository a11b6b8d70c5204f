/*
 * Shows the message given at construction as a short toast whenever its view is clicked, using the
 * ToastHost's owner as the context.
 */
package com.pririria.app.Barcode;

import android.view.View;
import android.widget.Toast;

final class ToastClickListener
	implements android.view.View.OnClickListener
{
	ToastClickListener(ToastHost toasthost, String message)
	{
		owner   = toasthost;
		this.message = message;
	}

	@Override
	public final void onClick(View view)
	{
		Toast.makeText(owner.owner, message, Toast.LENGTH_SHORT).show();
	}

	private final String message;
	private ToastHost owner;
}
