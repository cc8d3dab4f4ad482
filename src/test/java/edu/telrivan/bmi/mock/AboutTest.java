/*
 * Checks that the About screen, opened from the category list, does nothing on Back, and that its
 * OK button returns to the category list carrying the same user's details.
 */
package edu.telrivan.bmi.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void okReturnsToTheCategoriesAndBackStays() {
		SelectCategory categories = Flow.categories("about-user");
		categories.findViewById(R.id.aboutButton).performClick();
		Activity about = Flow.next(categories);
		assertTrue(about instanceof About);

		// Back must start no screen, which the null next started activity shows.
		about.onBackPressed();
		assertNull(shadowOf(about).getNextStartedActivity());

		about.findViewById(R.id.bAboutOk).performClick();
		Activity back = Flow.next(about);
		assertTrue(back instanceof SelectCategory);
		assertEquals("about-user", Flow.user(back).getDeviceId());
	}
}
