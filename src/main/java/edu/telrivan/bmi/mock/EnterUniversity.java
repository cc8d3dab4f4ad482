/*
 * Collects a university name, stores it on the user details from the launching intent and moves on
 * to a year screen. An empty name raises a blocking dialog instead. The next screen depends on the
 * stored country and role: only students whose country is Chile go to year selection, and everyone
 * else goes to graduation-year selection. Touches on the background hide the soft keyboard, and
 * the lifecycle hooks keep the shared analytics counter balanced.
 */
package edu.telrivan.bmi.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class EnterUniversity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enteruniversity);

		Button enterUniversity = (Button) findViewById(R.id.university_button);
		enterUniversity.setOnClickListener(this);

		// Hide the keyboard on a touch on the screen
		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.enterUnivId);
		rLayout.setOnTouchListener(this);

		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);
	}

	@Override
	public void onClick(View v) {
		EditText et = (EditText) findViewById(R.id.editText1);
		et.setMaxLines(1);
		String uName = et.getText().toString();
		// Only the exact empty string is rejected; a name made only of spaces passes and is stored
		// as typed.
		if (uName.equals("")) {
			spitError();

		} else {

			UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
					"userDetails");
			ud.setUniversity(uName);

			// Students (role 0) in Chile select their year instead of
			// the graduation year
			if (ud.getCountryFromUser().equalsIgnoreCase("Chile")
					&& ud.getRole() == UserDetails.ROLE_STUDENT) {
				Intent selYear = new Intent("edu.telrivan.bmi.mock.SelectYear");
				selYear.putExtra("userDetails", ud);
				startActivity(selYear);
			} else {
				Intent selGradYear = new Intent(
						"edu.telrivan.bmi.mock.SelectGraduationYear");
				selGradYear.putExtra("userDetails", ud);
				startActivity(selGradYear);
			}
		}

	}

	private void spitError() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		// Not cancelable, so the dialog closes only through its OK button.
		ad.setCancelable(false);
		ad.setMessage("Favor indique un nombre de universidad");
		ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ad.show();
	}

	// Hide keyboard on Touch outside the EditText
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// Returning false leaves the touch unconsumed, so the layout's normal touch handling still
		// runs after the keyboard is hidden.
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
	}

}
