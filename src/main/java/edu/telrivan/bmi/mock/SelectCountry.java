/*
 * Lets the user pick a country from an alphabetical list of ISO country names and records the
 * choice in the UserDetails it passes on. Chile leads to a screen for picking a university, and
 * any other country leads to a screen for typing one in. Analytics counting is raised on create
 * and restart and lowered on stop.
 */
package edu.telrivan.bmi.mock;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SelectCountry extends ListActivity implements AdapterView.OnItemClickListener {
	/**
	 * makeCountryList fills this before the adapter is built, and onCreate depends on that order.
	 */
	ArrayList<String> countries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		makeCountryList();
		setListAdapter(new ArrayAdapter<String>(this, R.layout.countrylist, countries));

		// Do the list
		ListView countryList = getListView();
		countryList.setTextFilterEnabled(true);
		countryList.setOnItemClickListener(this);
		
		// Start the Analytics session
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication()).incrementActivityCount(ud);

	}

	private void makeCountryList() {
		countries = new ArrayList<String>();
		String[] countryCodes = Locale.getISOCountries();
		for (String countryCode : countryCodes) {
			// An empty language plus the ISO code builds a region-only Locale, whose name is given
			// in US English, e.g. "CL" becomes "Chile".
			countries.add(new Locale("", countryCode).getDisplayCountry(Locale.US));
		}
		// Sorts by plain String order, which compares character codes rather than using
		// locale-aware collation.
		Collections.sort(countries);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String itemName = ((TextView) view).getText().toString();
		Toast.makeText(getApplicationContext(), itemName, Toast.LENGTH_SHORT).show();
		// Fetch the UserDetails object
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		// The match works because the US-English name is exactly "Chile"; case is ignored. Both
		// branches set the country on the UserDetails before passing it on.
		if(itemName.equalsIgnoreCase("Chile")){
			// Spin the select a university page
			Intent selectUnivIntent = new Intent("edu.telrivan.bmi.mock.SelectUniversity");
			ud.setCountryFromUser(itemName);
			selectUnivIntent.putExtra("userDetails", ud);
			startActivity(selectUnivIntent);
		}
		else{
			Intent enterUnivIntent = new Intent("edu.telrivan.bmi.mock.EnterUniversity");
			ud.setCountryFromUser(itemName);
			enterUnivIntent.putExtra("userDetails", ud);
			startActivity(enterUnivIntent);
		}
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
