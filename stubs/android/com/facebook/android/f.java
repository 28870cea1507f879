/*
 * Stand-in for the Facebook SDK's dialog error.
 */
package com.facebook.android;

public class f extends Throwable {
	public f(String message) {
		super(message);
	}
}
