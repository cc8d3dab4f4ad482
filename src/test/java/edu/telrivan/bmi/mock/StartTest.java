/*
 * Checks the landing screen. A first launch shows the three role buttons and starts nothing, a
 * stored device id sends a launch straight to the category list, and without a network a role
 * button shows a connection error instead of moving on.
 */
package edu.telrivan.bmi.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheRolesAndKeepsItsTemporaryId() {
		Activity main = Flow.launch();
		assertEquals("Estudiante de Medicina", ((Button) main.findViewById(R.id.bMedStudent)).getText());
		assertEquals("Médico", ((Button) main.findViewById(R.id.bPhysician)).getText());
		assertEquals("Otro", ((Button) main.findViewById(R.id.bOther)).getText());
		assertNull(shadowOf(main).getNextStartedActivity());

		// An unregistered launch saves a temporary id containing "@" under tempMockTestUid, and a
		// second launch reuses it instead of making a new one.
		String tempId = Flow.prefs().getString("tempMockTestUid", "");
		assertTrue(tempId, tempId.contains("@"));
		assertEquals(tempId, ((MainActivity) Flow.launch()).ud.getDeviceId());
	}

	@Test
	public void aRegisteredUserGoesStraightToTheCategories() {
		SelectCategory categories = Flow.categories("start-registered");
		assertEquals("start-registered", Flow.user(categories).getDeviceId());
	}

	@Test
	public void withoutNetworkARoleButtonShowsTheConnectionError() {
		Activity main = Flow.launch();
		// The network is removed after launch, so only the role button's own check meets the
		// missing connection.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		main.findViewById(R.id.bMedStudent).performClick();
		assertEquals("Error en la conexión", Flow.dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
