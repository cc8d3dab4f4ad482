package edu.telrivan.bmi.mock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine: Robolectric, the host here, launches MainActivity as the
 * launcher does, and the screen it shows is printed. Run with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		Activity shown = Flow.launch();
		System.out.println(shown.getClass().getSimpleName() + ": " + shown.getTitle());
		print(shown.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden text view is skipped, as is any view that is neither text nor group.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
