/*
 * Keeps one process-wide analytics session open while screens are visible, by counting them: the
 * first increment starts a session and a decrement that reaches zero stops it. Screens call
 * getInstance(Application) to create the shared instance. The no-argument getInstance only returns
 * it and gives null before that.
 */
package edu.telrivan.bmi.mock;

import android.app.Application;
import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsSessionManager {
	protected Integer dispatchIntervalSecs;
	static GoogleAnalyticsTracker tracker;
	protected Context context;
	protected String apiKey;
	protected int activityCount = 0;
	protected static GoogleAnalyticsSessionManager INSTANCE;

	protected GoogleAnalyticsSessionManager(String apiKey,
			int dispatchIntervalSecs, Application context) {
		this.apiKey = apiKey;
		this.dispatchIntervalSecs = dispatchIntervalSecs;
		this.context = context;
	}

	protected GoogleAnalyticsSessionManager(String apiKey, Application context) {
		this.apiKey = apiKey;
		this.context = context;
	}

	public void incrementActivityCount(UserDetails ud) {
		// With the singleton's 10-second dispatch interval, starting a session also records the
		// page view and stores the device id as custom variable 1.
		if (activityCount == 0) {
			if (dispatchIntervalSecs == null) {
				GoogleAnalyticsTracker.getInstance().startNewSession(apiKey,
						context);
			} else {
				tracker = GoogleAnalyticsTracker.getInstance();
				tracker.startNewSession(apiKey, dispatchIntervalSecs, context);

				// Track the mock test page view and the user id
				tracker.trackPageView("mockTest");
				tracker.setCustomVar(1, "mockTestUserId", ud.getDeviceId());
			}
		}
		activityCount++;
	}

	public void decrementActivityCount() {
		// Clamped at zero so extra decrements never make the count negative.
		activityCount = Math.max(activityCount - 1, 0);
		if (activityCount == 0) {
			tracker.stopSession();
		}
	}

	public static GoogleAnalyticsSessionManager getInstance(Application application) {
		if (INSTANCE == null) {
			INSTANCE = new GoogleAnalyticsSessionManager("UA-XXXXXXXX-X", 10, application);
		}
		return INSTANCE;
	}

	public static GoogleAnalyticsSessionManager getInstance() {
		return INSTANCE;
	}

}
