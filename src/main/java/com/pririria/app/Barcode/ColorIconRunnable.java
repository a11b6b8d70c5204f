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
		// Sets the five overall-rating stars and the five own-rating stars from the resource ids
		// held in firstStarSet and secondStarSet.
		holder.owner.averageStar1.setImageResource(holder.owner.firstStarSet.left);
		holder.owner.averageStar2.setImageResource(holder.owner.firstStarSet.top);
		holder.owner.averageStar3.setImageResource(holder.owner.firstStarSet.right);
		holder.owner.averageStar4.setImageResource(holder.owner.firstStarSet.bottom);
		holder.owner.averageStar5.setImageResource(holder.owner.firstStarSet.margin);
		holder.owner.myStar1.setImageResource(holder.owner.secondStarSet.left);
		holder.owner.myStar2.setImageResource(holder.owner.secondStarSet.top);
		holder.owner.myStar3.setImageResource(holder.owner.secondStarSet.right);
		holder.owner.myStar4.setImageResource(holder.owner.secondStarSet.bottom);
		holder.owner.myStar5.setImageResource(holder.owner.secondStarSet.margin);
		// A new adapter is built on every run, mapping commentKeys onto commentViewIds in
		// comment_listitem.
		holder.owner.adapter  = new CardListAdapter(holder.owner, holder.owner.commentRows, R.layout.comment_listitem, holder.owner.commentKeys, holder.owner.commentViewIds);
		holder.owner.commentList.setAdapter(holder.owner.adapter);
		// The progress dialog closes only after the list has its adapter.
		holder.owner.progressDialog.dismiss();
	}

	private CommentLoadThread holder;
}
