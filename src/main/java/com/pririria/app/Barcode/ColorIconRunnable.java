package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

final class ColorIconRunnable implements Runnable
{
	ColorIconRunnable(CommentLoadThread commentloadthread)
	{
		holder = commentloadthread;
	}

	@Override
	public final void run()
	{
		// Sets five colour and five star icons from the resource ids held in colorIcons and
		// starIcons.
		holder.owner.colorIcon1.setImageResource(holder.owner.colorIcons.icon1);
		holder.owner.colorIcon2.setImageResource(holder.owner.colorIcons.icon2);
		holder.owner.colorIcon3.setImageResource(holder.owner.colorIcons.icon3);
		holder.owner.colorIcon4.setImageResource(holder.owner.colorIcons.icon4);
		holder.owner.colorIcon5.setImageResource(holder.owner.colorIcons.icon5);
		holder.owner.starIcon1.setImageResource(holder.owner.starIcons.icon1);
		holder.owner.starIcon2.setImageResource(holder.owner.starIcons.icon2);
		holder.owner.starIcon3.setImageResource(holder.owner.starIcons.icon3);
		holder.owner.starIcon4.setImageResource(holder.owner.starIcons.icon4);
		holder.owner.starIcon5.setImageResource(holder.owner.starIcons.icon5);
		// A new adapter is built on every run, mapping fromKeys onto toViewIds in
		// comment_listitem.
		holder.owner.commentAdapter  = new CardListAdapter(holder.owner, holder.owner.comments, R.layout.comment_listitem, holder.owner.fromKeys, holder.owner.toViewIds);
		holder.owner.commentListView.setAdapter(holder.owner.commentAdapter);
		// The progress dialog closes only after the list has its adapter.
		holder.owner.progressDialog.dismiss();
	}

	private CommentLoadThread holder;
}
