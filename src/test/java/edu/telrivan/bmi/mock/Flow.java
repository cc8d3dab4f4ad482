/*
 * Test helpers that move the app from screen to screen the way Android does. open resolves an
 * intent through the package manager and builds that activity through setup; launch does this for
 * the launcher intent, and next for whatever a screen last started. categories stores a device id
 * under mockTestUid so that launching goes straight to the category list. tapRow clicks a list row
 * by its text, and user, prefs and dialogMessage read what tests check.
 */
package edu.telrivan.bmi.mock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Takes the app from screen to screen as Android does: each intent is resolved through the manifest. */
final class Flow {

	/**
	 * Limiting the package keeps resolution to this app's own launcher activity.
	 */
	static Activity launch() {
		return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("edu.telrivan.bmi.mock"));
	}

	static Activity open(Intent intent) {
		// A null result means no manifest entry handles the intent, and the test fails with that
		// intent in its message.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		try {
			// setup carries the activity through create, start and resume, so its views exist and
			// any start it makes in those callbacks is already recorded.
			return Robolectric.buildActivity(
					Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the screen that {@code from} started last. */
	static Activity next(Activity from) {
		// Taking the intent removes it from the queue, so another call on the same screen sees
		// only a later start, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return open(intent);
	}

	/** Taps the row that shows {@code text}. */
	static void tapRow(ListActivity list, String text) {
		ListView view = list.getListView();
		ListAdapter adapter = view.getAdapter();
		for (int position = 0; position < adapter.getCount(); position++) {
			// Items are compared through String.valueOf, so a non-string item matches by its
			// toString.
			if (text.equals(String.valueOf(adapter.getItem(position)))) {
				view.performItemClick(adapter.getView(position, null, view), position,
						adapter.getItemId(position));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static UserDetails user(Activity screen) {
		return (UserDetails) screen.getIntent().getSerializableExtra("userDetails");
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A registered user's first screen, the category list. */
	static SelectCategory categories(String deviceId) {
		// commit writes synchronously, so the id is stored before launch reads it.
		prefs().edit().putString("mockTestUid", deviceId).commit();
		// The cast holds only if launch starts the category list at once for a stored id.
		return (SelectCategory) next(launch());
	}
}
