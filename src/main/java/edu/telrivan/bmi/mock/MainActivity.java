/*
 * Landing screen that identifies the device and routes the user. It looks up a saved id in the
 * default shared preferences. A permanent id sends the user straight to category selection. A
 * temporary or newly created id builds user details and offers student, physician or other.
 * Student and physician continue to country selection, while other registers with the server at
 * once and, on success, saves the id as permanent. onCreate always raises the shared analytics
 * counter, which onStop lowers.
 */
package edu.telrivan.bmi.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class MainActivity extends Activity implements View.OnClickListener {

	static GoogleAnalyticsTracker tracker;
	UserDetails ud;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Check unique id already assigned and registered with DB
		userIdAssigned();
		if (ud == null) {
			// Dummy ud for GA Manager
			ud = new UserDetails("NULL");

			Intent catIntent = new Intent("edu.telrivan.bmi.mock.SelectCategory");
			catIntent.putExtra("userDetails", ud);
			startActivity(catIntent);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_page);

		Button medicalStudent = (Button) findViewById(R.id.bMedStudent);
		medicalStudent.setOnClickListener(this);

		Button physician = (Button) findViewById(R.id.bPhysician);
		physician.setOnClickListener(this);

		Button other = (Button) findViewById(R.id.bOther);
		other.setOnClickListener(this);

		// increment GA activity
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);
	}

	/**
	 * Checks the two keys in order: "mockTestUid" holds a registered id, and "tempMockTestUid"
	 * holds an id made on this device but not yet registered. The temporary id is written on first
	 * launch and reused on later launches until registration saves the permanent key.
	 */
	private void userIdAssigned() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		if (sp.contains("mockTestUid")) {
			String devId = sp.getString("mockTestUid", "NULL");
			if (!devId.equalsIgnoreCase("NULL")) {

				// Assigned ud, set here so that other functionalities
				// don't fail
				ud = new UserDetails(devId);

				// id assigned - no need to open the landing page, go straight
				// to the category page
				Intent catIntent = new Intent(
						"edu.telrivan.bmi.mock.SelectCategory");
				catIntent.putExtra("userDetails", ud);
				startActivity(catIntent);
			}
		} else {

			if (sp.contains("tempMockTestUid")) {
				String androidId = sp.getString("tempMockTestUid", "NULL");

				// Assigned ud
				ud = new UserDetails(androidId);

				String userLocale = Locale.getDefault().getCountry();
				ud.setCountryISOcodeFromLocale(userLocale);

			} else {
				String uid = createUserId();
				SharedPreferences.Editor e = sp.edit();
				e.putString("tempMockTestUid", uid);
				// commit writes synchronously, so the temporary id is stored before onCreate goes
				// on.
				e.commit();
			}
		}
	}

	private String createUserId() {
		String androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd-MM-yyyy-HH:mm:ss");
		// The id is the Android ID, then "@", then the local day, month, year and time to the
		// second. Ids made on the same device at different moments therefore differ.
		androidId += "@" + dateFormat.format(Calendar.getInstance().getTime());

		// Assigned ud
		ud = new UserDetails(androidId);

		String userLocale = Locale.getDefault().getCountry();
		ud.setCountryISOcodeFromLocale(userLocale);

		return androidId;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	private void spitError() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false);
		ad.setMessage("Error en la conexión");
		ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ad.show();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	@Override
	public void onClick(View v) {

		if (!isNetworkAvailable()) {
			spitError();
		} else {
			Intent intent;
			int btnSource = v.getId();
			switch (btnSource) {
			case R.id.bMedStudent:
				intent = new Intent("edu.telrivan.bmi.mock.SelectCountry");
				ud.setRole(UserDetails.ROLE_STUDENT);
				intent.putExtra("userDetails", ud);

				startActivity(intent);
				break;
			case R.id.bPhysician:
				intent = new Intent("edu.telrivan.bmi.mock.SelectCountry");
				ud.setRole(UserDetails.ROLE_PHYSICIAN);
				intent.putExtra("userDetails", ud);

				startActivity(intent);
				break;
			case R.id.bOther:
				intent = new Intent("edu.telrivan.bmi.mock.SelectCategory");
				ud.setRole(UserDetails.ROLE_OTHER);

				// Registration waits for the server's answer, but its result is not checked here,
				// so category selection opens whether it succeeded or not.
				postRegistration(ud);

				intent.putExtra("userDetails", ud);

				startActivity(intent);
				break;
			}
		}

	}

	// Method called to update the SharedPreferences entry and assign
	// permanent user id
	// to device
	private void completeRegistration(String uid) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = sp.edit();
		e.putString("mockTestUid", uid);
		e.commit();

	}

	/**
	 * Runs RegisterUser on the thread pool and waits for its Boolean through get(). A missing
	 * network or any failure shows the connection dialog and returns false. Only a true result
	 * stores the device id under the permanent key, so the next launch skips the landing page.
	 */
	private boolean postRegistration(UserDetails ud) {
		RegisterUser ru = new RegisterUser();
		boolean retval = false;

		if (isNetworkAvailable()) {

			AsyncTask<UserDetails, Void, Boolean> at;
			try {
				at = ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ud);
				// get() unboxes the task's Boolean; a null result throws here, is caught by the
				// general handler and shows the dialog.
				retval = at.get();
			} catch (InterruptedException | ExecutionException e) {
				spitError();
			} catch (Exception e) {

				// Prevent a crash and allow app to continue
				spitError();

			}

		} else {
			spitError();
		}

		// Save registered id
		if (retval)
			completeRegistration(ud.getDeviceId());
		return retval;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
	}

}
