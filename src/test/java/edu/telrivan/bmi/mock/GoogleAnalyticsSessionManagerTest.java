/*
 * Checks that GoogleAnalyticsSessionManager's activityCount goes up as a screen starts and down as
 * it stops, tracked over two screens. It also checks that an extra decrement at zero leaves the
 * count at zero.
 */
package edu.telrivan.bmi.mock;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsSessionManagerTest {

	@Test
	public void theCountFollowsTheScreensShownAndNeverFallsBelowZero() {
		// Resetting the shared INSTANCE keeps counts left by screens from other tests out of the
		// totals below.
		GoogleAnalyticsSessionManager.INSTANCE = null;
		Intent intent = new Intent().putExtra("userDetails", new UserDetails("ga-user"));
		ActivityController<About> about = Robolectric.buildActivity(About.class, intent).setup();
		ActivityController<SelectCategory> categories =
				Robolectric.buildActivity(SelectCategory.class, intent).setup();
		GoogleAnalyticsSessionManager manager = GoogleAnalyticsSessionManager.getInstance();
		assertEquals(2, manager.activityCount);

		// Stopping one of the two started screens leaves 1, and restarting it brings the count
		// back to 2.
		categories.pause().stop();
		assertEquals(1, manager.activityCount);
		categories.restart().resume();
		assertEquals(2, manager.activityCount);

		about.pause().stop();
		categories.pause().stop();
		assertEquals(0, manager.activityCount);
		manager.decrementActivityCount();
		assertEquals(0, manager.activityCount);
	}
}
