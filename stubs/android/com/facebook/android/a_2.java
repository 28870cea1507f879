/*
 * Stand-in for the Facebook SDK's Facebook error.
 */
package com.facebook.android;

public class a_2 extends RuntimeException {
	public a_2(String message) {
		super(message);
	}
}
