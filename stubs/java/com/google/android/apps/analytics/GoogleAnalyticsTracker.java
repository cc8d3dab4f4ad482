/*
 * Stand-in for the Google Analytics tracker, a service that can't be had here: it takes the calls
 * GoogleAnalyticsSessionManager makes and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public void trackPageView(String pageUrl) {
	}

	public void setCustomVar(int index, String name, String value) {
	}

	public void stopSession() {
	}
}
