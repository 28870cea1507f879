/*
 * Stand-in for the Google Analytics activity tracker: a(Context) gives the tracker, a(Activity)
 * marks an activity start and a() its stop. Nothing is recorded or sent.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class p {
	private static final p tracker = new p();

	public static p a(Context context) {
		return tracker;
	}

	public void a(Activity activity) {
	}

	public void a() {
	}
}
