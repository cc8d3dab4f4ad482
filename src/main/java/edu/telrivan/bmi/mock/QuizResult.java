/*
 * Shows the result of one answered question. It reads a serialized QuizMaster and the chosen
 * option index from the launching intent, titles the screen correct or incorrect, and renders the
 * question and the colored options as HTML. From here the user moves on to another question in the
 * same category or back to the category list, and each screen it launches gets the same
 * UserDetails extra. The analytics counter is raised in onCreate and onRestart and lowered in
 * onStop, so each visible period adds and removes one count.
 */
package edu.telrivan.bmi.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class QuizResult extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Use the toast window animation
		getWindow().setWindowAnimations(android.R.style.Animation_Toast);
		
		// Fetch the intent
		Intent intent = getIntent();
		QuizMaster qm = (QuizMaster) intent.getSerializableExtra("qMaster");
		// A missing "response" extra falls back to 0, the first option, so isCorrect then checks
		// option A against the correct index.
		int resp = intent.getIntExtra("response", 0);

		if (qm.isCorrect(resp))
			this.setTitle("Correcto !");
		else
			this.setTitle("Incorrecto !");

		// The main content.
		setContentView(R.layout.correctans);

		// Do the question
		TextView qtv = (TextView) findViewById(R.id.correctQuestText);
		qtv.setText(Html.fromHtml(qm.getHtmlQuestion()));
		// Lets the text view scroll by itself when the question runs longer than its bounds.
		qtv.setMovementMethod(ScrollingMovementMethod.getInstance());

		// Do the options
		TextView atv = (TextView) findViewById(R.id.correctAnsText);
		// The chosen option comes out bold green when right or bold red when wrong, and the
		// correct option is also bold green, so a wrong answer shows both.
		atv.setText(Html.fromHtml(qm.getHtmlDisplayCard(resp)));
		atv.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		// Do the buttons
		Button next = (Button) findViewById(R.id.buttonNext);
		next.setOnClickListener(this);
		Button menu = (Button) findViewById(R.id.buttonMenu);
		menu.setOnClickListener(this);
				
		// Start the Analytics session
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication()).incrementActivityCount(ud);
    	
	}

	@Override
	public void onClick(View view) {
		int btnSource = view.getId();
		
		// Fetch user details
		UserDetails ud =  (UserDetails) getIntent().getSerializableExtra("userDetails");
		
		if(btnSource == R.id.buttonNext){
            // Check which category
			int cat = getIntent().getIntExtra("category", 0);
			// Start the next question if the network is available
			if(isNetworkAvailable()){
				// The category read from this activity's intent, 0 if absent, is passed on so the
				// next question comes from the same list entry. With no active network only the
				// error dialog appears and the user stays on this screen.
				Intent qIntent = new Intent("edu.telrivan.bmi.mock.Quiz");
				qIntent.putExtra("category", cat);
				qIntent.putExtra("userDetails", ud);
				startActivity(qIntent);
			}
			else
				spitError();
		}
		else if(btnSource == R.id.buttonMenu){			
			Intent catIntent = new Intent("edu.telrivan.bmi.mock.SelectCategory");
			catIntent.putExtra("userDetails", ud);
			startActivity(catIntent);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////
	private void spitError(){
		AlertDialog ad = new AlertDialog.Builder(this).create();  

		ad.setCancelable(false); // This blocks the 'BACK' button  

		ad.setMessage("Error en la conexión");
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
	    // Any reported active network counts as available; with none the manager returns null and
	    // this returns false.
	    return activeNetworkInfo != null;
	}
	
	// The 'BACK' button takes the user to the category list
	@Override
	public void onBackPressed() {
		// BACK acts like the menu button and opens the category list, instead of returning to the
		// question screen.
		Intent catIntent = new Intent("edu.telrivan.bmi.mock.SelectCategory");
		UserDetails ud =  (UserDetails) getIntent().getSerializableExtra("userDetails");
		catIntent.putExtra("userDetails", ud);
		startActivity(catIntent);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Start the Analytics session
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication()).incrementActivityCount(ud);
	}
	
	@Override
    protected void onStop() {
    	super.onStop();
    	// Uses the argument-less getInstance, which runs after onCreate or onRestart has already
    	// called the form that takes the Application.
    	GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
    }
}
