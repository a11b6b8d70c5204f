/*
 * Settings screen. A tap on submit copies age, sex and interests from the form into fields, then
 * asks for confirmation. The positive button hands this screen to WaitingDialogClick. The
 * push-store button opens SettingPushStore.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pririria.app.ZeroCardCN.R;

/**
 * Settings: the survey (age, sex, interests) sent to the server after a confirm dialog, and the
 * way to the push-store choice.
 */
public class Setting extends Activity implements View.OnClickListener
{
	private EditText ageEdit;
	private RadioButton maleButton;
	private EditText interestsEdit;
	private Button submitButton;
	private Button pushStoreButton;

	/**
	 * A snapshot of the form taken at submit time. WaitingTaskThread reads these fields through
	 * owner.owner, not the views.
	 */
	String age;
	String sex;
	String interests;

	/**
	 * SurveyResultRunnable dismisses this dialog, and WaitingTaskThread posts that runnable to
	 * this handler so the dismissal runs on the UI thread.
	 */
	ProgressDialog progressDialog;
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		ageEdit = (EditText) findViewById(R.id.EditText_Age);
		maleButton = (RadioButton) findViewById(R.id.RadioButton_Male);
		interestsEdit = (EditText) findViewById(R.id.EditText_Interests);
		submitButton = (Button) findViewById(R.id.Button_Submit);
		pushStoreButton = (Button) findViewById(R.id.Button_PushStore);

		submitButton.setOnClickListener(this);
		pushStoreButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.Button_Submit:
				age = ageEdit.getText().toString();
				// Anything other than the male button being checked, including neither button
				// checked, sends "F".
				sex = maleButton.isChecked() ? "M" : "F";
				interests = interestsEdit.getText().toString();
				// The negative button passes a null listener, so it only closes the dialog.
				new AlertDialog.Builder(this).setMessage((String) getResources().getText(R.string.survey_confirm))
						.setPositiveButton("确定", new WaitingDialogClick(this)).setNegativeButton("取消", null).show();
				break;

			case R.id.Button_PushStore:
				startActivity(new Intent(this, SettingPushStore.class));
				break;
		}
	}
}
