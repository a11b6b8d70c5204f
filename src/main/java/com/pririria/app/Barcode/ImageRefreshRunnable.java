package com.pririria.app.Barcode;

final class ImageRefreshRunnable implements Runnable
{
	ImageRefreshRunnable(ProductImageHolder productimageholder)
	{
		holder = productimageholder;
	}

	@Override
	public final void run()
	{
		// 8 is View.GONE and 0 is View.VISIBLE, so the loading view hides and the content shows.
		holder.activity.loadingView.setVisibility(8);
		holder.activity.contentView.setVisibility(0);
		holder.activity.nameText.setText(holder.activity.product.name);
		holder.activity.imageView.setImageBitmap(holder.activity.pendingBitmap);
	}

	private ProductImageHolder holder;
}
