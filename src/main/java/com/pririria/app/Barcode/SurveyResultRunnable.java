/*
 * Posted on Setting's handler once the survey call returns. It reaches Setting through
 * owner.owner.owner, dismisses its progress dialog, and shows survey_ok or survey_fail depending
 * on sent, with no button listener.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

final class SurveyResultRunnable implements Runnable
{
	private final WaitingTaskThread owner;
	private final boolean sent;

	SurveyResultRunnable(WaitingTaskThread owner, boolean sent)
	{
		this.owner = owner;
		this.sent = sent;
	}

	public final void run()
	{
		Setting setting = owner.owner.owner;
		setting.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(setting, "",
				(String) setting.getResources().getText(sent ? R.string.survey_ok : R.string.survey_fail), null);
	}
}
