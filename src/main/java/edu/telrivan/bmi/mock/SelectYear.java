/*
 * Takes the student's year of study from a spinner, registers the user with the server and, on
 * success, stores the device id and opens the category screen. onClick first rejects the
 * placeholder choice and maps the Spanish ordinal to a number. It then checks connectivity, runs
 * RegisterUser on the thread pool and waits for its result. Errors appear in a non-cancelable
 * alert. As on the other screens, analytics counts rise in onCreate and onRestart and fall in
 * onStop.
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
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.util.concurrent.ExecutionException;

public class SelectYear extends Activity implements View.OnClickListener {
	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectyear);
        Button b = (Button) findViewById(R.id.yearOkbutton);
        b.setOnClickListener(this);
        
        UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
        GoogleAnalyticsSessionManager.getInstance(getApplication())
		.incrementActivityCount(ud);
       
    }

	@Override
	public void onClick(View v) {
		Spinner spin = (Spinner) findViewById(R.id.spinner1);
		String yearInSchool = spin.getSelectedItem().toString();
		// The placeholder entry means nothing was chosen; the comparison ignores case.
		if (yearInSchool.equalsIgnoreCase("seleccione una alternativa")) {
				spitError("Favor indicar una alternativa");
		   
		} else {
			Intent catIntent = new Intent("edu.telrivan.bmi.mock.SelectCategory");
			UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
			// The year in school goes into the graduationYear field, so "Tercero" is stored as 3.
			ud.setGraduationYear(getNumericValueOfYear(yearInSchool));
			catIntent.putExtra("userDetails", ud);
			if (isNetworkAvailable()) {
				// postRegistration blocks this click handler, and so the UI thread, until the
				// registration request finishes.
				boolean isSuccess = postRegistration(ud);
				if (isSuccess) {
					startActivity(catIntent);	
				} else {
					spitError("Error en el proceso de Registro !");
				}
			} else {
				spitError("Error en la conexión");
			}
			
			
		}
		
	}
	/**
	 * Returns true whenever an active network record exists, without checking whether that network
	 * is actually connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null;
	}
	
	private void spitError(String msg) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		// Because the alert is non-cancelable, the back key does not close it; only the OK button
		// does.
		ad.setCancelable(false);
		ad.setMessage(msg);
		ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.show();
		
	}
	
	/**
	 * Saves the id under the key "mockTestUid" in the default shared preferences; commit writes
	 * synchronously.
	 */
	private void completeRegistration(String uid) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = sp.edit();
		e.putString("mockTestUid", uid);
	    e.commit();
	}
	
	private boolean postRegistration (UserDetails ud) {
		RegisterUser ru = new RegisterUser();
		// THREAD_POOL_EXECUTOR runs the task in parallel rather than queuing it behind other
		// AsyncTasks on the serial executor, and get() below waits for it.
		AsyncTask<UserDetails, Void, Boolean> task = ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ud);
		boolean retval = false;
		// Interruption, a failure inside the task or any other exception all yield false, and in
		// that case nothing is written to preferences.
		try {
			retval =  task.get();
		}
		catch (InterruptedException e) {
			return retval;
		}
		catch (ExecutionException e) {
			return retval;
		} catch (Exception e) {
			return retval;
		}
		// The device id is stored only after the task reports success.
		if (retval)
			completeRegistration(ud.getDeviceId());
		return retval;

	}

	
	
	
	/**
	 * Maps "Primero" through "Séptimo" to 1 through 7. Any other text gives 0. Only case is
	 * ignored, so "Septimo" without the accent also gives 0.
	 */
	private int getNumericValueOfYear (String yearInSchool) {
		int year = 0;
		if (yearInSchool.equalsIgnoreCase("Primero")) {
			year = 1;
		} else if (yearInSchool.equalsIgnoreCase("Segundo")) {
			year = 2;
		} else if (yearInSchool.equalsIgnoreCase("Tercero")) {
			year = 3;
		} else if (yearInSchool.equalsIgnoreCase("Cuarto")) {
			year = 4;
		} else if (yearInSchool.equalsIgnoreCase("Quinto")) {
			year = 5;
		} else if (yearInSchool.equalsIgnoreCase("Sexto")) {
			year = 6;
		} else if (yearInSchool.equalsIgnoreCase("Séptimo")) {
			year = 7;
		}
		return year;
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication()).incrementActivityCount(ud);
	}

	@Override
	 protected void onStop() {
	   super.onStop();
	 
	   // Stop the analytics tracking
	   
	   GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
	 }

}
