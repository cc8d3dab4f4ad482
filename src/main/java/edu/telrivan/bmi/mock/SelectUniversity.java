/*
 * Shows a fixed list of university names and routes the user onward based on the tapped entry. The
 * UserDetails from the launching intent is read, given the chosen university and passed to the
 * next screen. Tapping "Otra" opens a free-text entry screen, a student goes to a year-of-study
 * screen, and every other role goes to a graduation-year screen. Analytics activity counts are
 * incremented in onCreate and onRestart and decremented in onStop, so each visible spell of the
 * screen is paired.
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

public class SelectUniversity extends ListActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * The final entry "Otra" is matched by its text in onItemClick, so renaming it here changes
	 * where that row leads.
	 */
	static final String[] ChileUniversities = new String[] {
			"Pontificia U. Catolica de ", "U. Catolica de la Santisima",
			"U. de Chile", "U. de la Frontera","U. de los Andes",
			"U. Mayor", "U. de Santiago de Chile",
			"U. de Valparaiso", "U. de Antofagasta",
			"U. de Concepcion", "U. San Sebastian", "U. del Desarrollo",
			"U. Andres Bello", "U. Diego Portales", "U. Finis Terrae",
			"U. Catolica del Norte", "U. Catolica del Maule", "U. del Mar", "U. Pedro de Valdivia", "Otra" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.universitylist,
				ChileUniversities));
		ListView universityList = getListView();

		// With filtering on, typing narrows the visible rows, so a row's position no longer
		// matches its index in ChileUniversities.
		universityList.setTextFilterEnabled(true);
		universityList.setOnItemClickListener(this);
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		GoogleAnalyticsSessionManager.getInstance(getApplication())
				.incrementActivityCount(ud);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The choice is read from the clicked row's text rather than by indexing the array, so it
		// stays correct while the list is filtered; the cast relies on R.layout.universitylist
		// rows being TextViews.
		CharSequence cs = ((TextView) view).getText();
		Toast.makeText(getApplicationContext(), cs,
				Toast.LENGTH_SHORT).show();
		UserDetails ud = (UserDetails) getIntent().getSerializableExtra("userDetails");
		// The match ignores case. On this branch the university is left unset, and the details are
		// passed on as received.
		if (cs.toString().equalsIgnoreCase("Otra")) {
			Intent enterUnivIntent = new Intent("edu.telrivan.bmi.mock.EnterUniversity");
			enterUnivIntent.putExtra("userDetails", ud);
			startActivity(enterUnivIntent);
		} else {
			// Any role other than ROLE_STUDENT, including ROLE_PHYSICIAN and ROLE_OTHER, takes the
			// graduation-year branch below.
			if (ud.getRole() == UserDetails.ROLE_STUDENT) {
				ud.setUniversity(cs.toString());
				Intent selYearIntent = new Intent("edu.telrivan.bmi.mock.SelectYear");
				selYearIntent.putExtra("userDetails", ud);
				startActivity(selYearIntent);	
			} else {
				ud.setUniversity(cs.toString());
				Intent selGradYearIntent = new Intent("edu.telrivan.bmi.mock.SelectGraduationYear");
				selGradYearIntent.putExtra("userDetails", ud);
				startActivity(selGradYearIntent);
			}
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
	 
	   // Stop the analytics tracking
	   
	   GoogleAnalyticsSessionManager.getInstance().decrementActivityCount();
	 }

}
