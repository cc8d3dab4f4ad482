/*
 * Walks each registration path from the landing page to the category list. A medical student in
 * Chile picks a listed university and a year in school, a physician in Argentina types a
 * university name and picks a graduation year, and Other registers at once. choose taps a role and
 * then a country. refused checks that submitting an unfilled screen shows its warning and starts
 * nothing. registered checks that the category list holds the user details whose device id was
 * stored under mockTestUid.
 */
package edu.telrivan.bmi.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Test
	public void medicalStudentInChilePicksUniversityThenYearInSchool() {
		// Chile leads to a university list, while Argentina in the next test leads to a screen
		// where the name is typed.
		Activity universities = choose(R.id.bMedStudent, "Chile");
		Flow.tapRow((SelectUniversity) universities, "U. de Chile");
		Activity year = Flow.next(universities);
		assertTrue(year instanceof SelectYear);

		// Pressing OK before choosing anything must only show the prompt.
		refused(year, R.id.yearOkbutton, "Favor indicar una alternativa");
		((Spinner) year.findViewById(R.id.spinner1)).setSelection(7);
		year.findViewById(R.id.yearOkbutton).performClick();

		UserDetails ud = registered(Flow.next(year));
		assertEquals(UserDetails.ROLE_STUDENT, ud.getRole());
		assertEquals("U. de Chile", ud.getUniversity());
		assertEquals(7, ud.getGraduationYear());
	}

	@Test
	public void physicianAbroadTypesUniversityThenPicksGraduationYear() {
		Activity enter = choose(R.id.bPhysician, "Argentina");
		assertTrue(enter instanceof EnterUniversity);
		refused(enter, R.id.university_button, "Favor indique un nombre de universidad");
		((EditText) enter.findViewById(R.id.editText1)).setText("U. de Buenos Aires");
		enter.findViewById(R.id.university_button).performClick();
		Activity year = Flow.next(enter);
		assertTrue(year instanceof SelectGraduationYear);

		refused(year, R.id.yearListOkbutton, "Favor indicar una alternativa");
		Spinner years = (Spinner) year.findViewById(R.id.spinYlist);
		// The year is found by its text; if no item reads 1998, nothing is selected here and the
		// year check below fails.
		for (int i = 0; i < years.getCount(); i++) {
			if ("1998".equals(years.getItemAtPosition(i))) {
				years.setSelection(i);
			}
		}
		year.findViewById(R.id.yearListOkbutton).performClick();

		UserDetails ud = registered(Flow.next(year));
		assertEquals(UserDetails.ROLE_PHYSICIAN, ud.getRole());
		assertEquals("Argentina", ud.getCountryFromUser());
		assertEquals("U. de Buenos Aires", ud.getUniversity());
		assertEquals(1998, ud.getGraduationYear());
	}

	@Test
	public void otherRegistersFromTheLandingPage() {
		Activity main = Flow.launch();
		main.findViewById(R.id.bOther).performClick();
		// Other asks for no country or university, so only the role is checked.
		assertEquals(UserDetails.ROLE_OTHER, registered(Flow.next(main)).getRole());
	}

	/** Picks a role on the landing page and a country; returns the screen that follows. */
	private static Activity choose(int role, String country) {
		Activity main = Flow.launch();
		main.findViewById(role).performClick();
		SelectCountry countries = (SelectCountry) Flow.next(main);
		Flow.tapRow(countries, country);
		return Flow.next(countries);
	}

	private static void refused(Activity screen, int button, String message) {
		screen.findViewById(button).performClick();
		assertEquals(message, Flow.dialogMessage());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private static UserDetails registered(Activity categories) {
		assertTrue(categories instanceof SelectCategory);
		UserDetails ud = Flow.user(categories);
		// The device id passed to the category list and the one stored as registered must agree.
		assertEquals(ud.getDeviceId(), Flow.prefs().getString("mockTestUid", null));
		return ud;
	}
}
