/*
 * Stand-in for the Facebook SDK's session object, since the sign-in service cannot be had here.
 * a(Activity, String[], e) signs in at once with a new token valid for 60 days; the session is
 * valid while a token is set and not expired (0 never expires); a("me/feed", params, "POST")
 * keeps the posted message in posts and answers the new post's id; a(Context) signs out.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class b {
	/** The messages posted to the wall, oldest first. */
	public static final List<String> posts = new ArrayList<String>();
	private static int tokens = 0;

	private String accessToken;
	private long accessExpires;

	public b(String appId) {
	}

	public void a(Activity activity, String[] permissions, e listener) {
		accessToken = "token-" + (++tokens);
		accessExpires = System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(accessExpires));
		listener.a(values);
	}

	public void a(long expires) {
		accessExpires = expires;
	}

	public void b(String token) {
		accessToken = token;
	}

	public String b() {
		return accessToken;
	}

	public long c() {
		return accessExpires;
	}

	public boolean a() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String a(String path) {
		return a() ? "{\"id\":\"" + accessToken + "\"}" : "false";
	}

	public String a(String path, Bundle parameters, String method) {
		if (!a() || !"me/feed".equals(path) || !"POST".equals(method))
			return "false";
		synchronized (posts) {
			posts.add(parameters.getString("message"));
			return "{\"id\":\"" + posts.size() + "\"}";
		}
	}

	public String a(Context context) {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
