/*
 * Runs the survey upload off the UI thread. It reads the id from AppSettings and the form fields
 * from Setting (owner.owner), calls ZeroCardApi.submitSurvey, and posts the boolean result to
 * Setting's handler.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.ZeroCardApi;

final class WaitingTaskThread extends Thread
{
	final WaitingDialogClick owner;

	WaitingTaskThread(WaitingDialogClick owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * Sends the survey, then posts the result message.
	 */
	public final void run()
	{
		boolean sent = ZeroCardApi.submitSurvey(AppSettings.getZeroCardId(owner.owner), owner.owner.age, owner.owner.sex,
				owner.owner.interests);
		owner.owner.handler.post(new SurveyResultRunnable(this, sent));
	}
}
