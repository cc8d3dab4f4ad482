/*
 * Shows an about screen whose only exit is its OK button. The button forwards the user details
 * from the launching intent to category selection. The lifecycle hooks keep the shared analytics
 * counter balanced: onCreate and onRestart add one, and onStop removes one.
 */
package edu.telrivan.bmi.mock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class About extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		Button aboutOk = (Button) findViewById(R.id.bAboutOk);
		aboutOk.setOnClickListener(this);

		// increment GA activity
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);
	}

	@Override
	public void onClick(View v) {
		// The details are read again from the intent rather than kept in a field, so whatever
		// details the screen was started with are passed on unchanged.
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra(
				"userDetails");
		Intent categoryInt = new Intent("edu.telrivan.bmi.mock.SelectCategory");
		categoryInt.putExtra("userDetails", ud);
		startActivity(categoryInt);
	}

	@Override
	public void onBackPressed() {
		// User has to click ok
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
