/*
 * Stand-in for the Facebook SDK's login callback: a() cancelled, a(Bundle) completed,
 * a(a_2) Facebook error, a(f) dialog error.
 */
package com.facebook.android;

import android.os.Bundle;

public interface e {
	void a();

	void a(Bundle values);

	void a(a_2 error);

	void a(f error);
}
