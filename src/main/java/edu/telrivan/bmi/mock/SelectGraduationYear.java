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

public class SelectGraduationYear extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.year_list);
		
		// Listen to the buttons
		Button yButton = (Button) findViewById(R.id.yearListOkbutton);
		yButton.setOnClickListener(this);
		
		// Start the Analytics session
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication()).incrementActivityCount(ud);

	}
	
	private void spitError(String msg){
		AlertDialog ad = new AlertDialog.Builder(this).create();  

		ad.setCancelable(false); // This blocks the 'BACK' button  

		ad.setMessage(msg);
		// Set an OK button
		ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				dialog.dismiss();     
			}  
		});  

		ad.show(); 
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null;
	}

	@Override
	public void onClick(View view) {
		// Get the numeric year
		
		Spinner spinner = (Spinner) findViewById(R.id.spinYlist);
		int y;
		
		try {
			// The selected spinner item must parse as an integer. Anything else shows an error and
			// leaves the user on this screen.
			y = Integer.parseInt(spinner.getSelectedItem().toString().trim());
		} catch (NumberFormatException e) {
			spitError("Favor indicar una alternativa");
			return;
		}
		
		// Spin the category activity
		Intent catIntent = new Intent("edu.telrivan.bmi.mock.SelectCategory");
		
		// Fetch the user's details.
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		
		// Complete the user's details
		ud.setGraduationYear(y);
		
		catIntent.putExtra("userDetails", ud);
		
		// Try to post the details to the server
		boolean isSuccess = false;
		// With no network isSuccess stays false, so two dialogs follow: the connection error and
		// then the registration error.
		if(isNetworkAvailable())
			isSuccess = postRegistration(ud);
		else
			spitError("Error en la conexión");
		
		// If unsuccessful, show error message.
		if(!isSuccess)
			spitError("Error en el proceso de Registro !");
		else
			// Successful : Proceed to the next activity
			startActivity(catIntent);
	}
	
	/**
	 * Saves the id under "mockTestUid". commit writes synchronously, so the value is stored before
	 * the next activity starts.
	 */
	private void completeRegistration(String uid){
		// Put the uid into the SharedPreferences
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = sp.edit();
		e.putString("mockTestUid", uid);
		e.commit();
	}
	
	// use AsyncTask to post the user's details to the server
	private boolean postRegistration(UserDetails ud){
		// Retval
		boolean retval = false;
		
		RegisterUser ru = new RegisterUser();
		// The post runs on the shared thread pool, but get() below blocks the calling UI thread
		// until it finishes.
		AsyncTask<UserDetails, Void, Boolean> at = ru.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ud);
		try {
			// An interrupted wait or a task that throws leaves retval false, and the user sees the
			// registration error.
			retval = at.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		// Store the device id locally once the server has it
		if (retval)
			completeRegistration(ud.getDeviceId());
		
		return retval;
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
    	GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
    }

}
