/*
 * Lists the quiz categories under a fixed header and starts a quiz for the tapped one when a
 * network is active; otherwise it shows a connection error dialog. Two buttons open the About and
 * Stats screens. Each screen it launches gets the UserDetails extra this activity was started
 * with. BACK is ignored, and analytics counting is raised on create or restart and lowered on
 * stop.
 */
package edu.telrivan.bmi.mock;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class SelectCategory extends ListActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * Order matters: each entry's index becomes the category number sent to the quiz, so "Random"
	 * is 0 and "Reumatologia" is 20. Reordering or inserting entries changes the number each name
	 * sends.
	 */
	static final String[] Categories = new String[] {
		"Random", "Salud Publica", "Cirugia y Anestesia", "Traumatologia", "Urologia", 
		"Obstetricia y ginecologia", "Pediatria", "Psiquiatria", "Dermatologia", "Oftalmologia", "Otorrinolaringologia", 
		"Cardiologia", "Endocrino, diabetes y nutricion", "Gastroenterologia", "Geriatria", "Hemato-oncologia",
		"Enfermedades Infecciosas", "Enfermedades Respiratorias", "Nefrologia", "Neurologia", "Reumatologia"};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Do the list
		ListView categoryList = getListView();
		categoryList.setTextFilterEnabled(true);
		categoryList.setOnItemClickListener(this);

		// Custom header
		ViewGroup header = (ViewGroup)getLayoutInflater()
			    .inflate(R.layout.catlistheader, categoryList, false);

		// The header is added before setListAdapter, which older Android releases require. It is
		// marked not selectable, so taps on it never reach onItemClick.
		categoryList.addHeaderView(header, null, false);
		
		// Set the list adapter
		setListAdapter(new ArrayAdapter<String>(this, R.layout.categorylist, R.id.catListTextView, Categories));

		// Listen to the buttons
		Button sButton = (Button) findViewById(R.id.statsButton);
		sButton.setOnClickListener(this);
		Button aButton = (Button) findViewById(R.id.aboutButton);
		aButton.setOnClickListener(this);

    	// Start the Analytics session
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication()).incrementActivityCount(ud);	

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long rowId) {
		// 1. check the network connection
		// 2. If the network connection is good,
		// 	  spawn the new activity with the rowId
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		
		
		// The cast needs the root of each categorylist row to be a TextView.
		Toast.makeText(getApplicationContext(), ((TextView) clickedView).getText(), Toast.LENGTH_SHORT).show();
		if(isNetworkAvailable()){
			Intent qIntent = new Intent("edu.telrivan.bmi.mock.Quiz");
			// With a header present, the list wraps the adapter, and rowId is the index into
			// Categories without the header. Tapping "Random" gives position 1 but rowId 0.
			qIntent.putExtra("category", (int) rowId);
			qIntent.putExtra("userDetails", ud);
			startActivity(qIntent);
		}
		else
			spitError();
	}
	

	private void spitError(){
		// The dialog can only be closed with its OK button, after which the user stays on the list
		// to choose again.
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
	    // Any reported active network counts as available; with none this returns false.
	    return activeNetworkInfo != null;
	}
	
	/**
	 * The empty override drops BACK presses, so this list cannot be left by going back.
	 */
	@Override
	public void onBackPressed() {
		// Do not allow the BACK button to be pressed.
	}
	
	@Override
	public void onClick(View view) {
		int srcButton = view.getId();
		UserDetails ud =  (UserDetails) getIntent().getSerializableExtra("userDetails");
		// Both buttons forward the same UserDetails; clicks from any other view id do nothing.
		if(srcButton == R.id.aboutButton){
			Intent aboutInt = new Intent("edu.telrivan.bmi.mock.About");
			aboutInt.putExtra("userDetails", ud);
			startActivity(aboutInt);
		}
		else if(srcButton == R.id.statsButton){
			Intent statsInt = new Intent("edu.telrivan.bmi.mock.Stats");
			statsInt.putExtra("userDetails", ud);
			startActivity(statsInt);
		}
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
