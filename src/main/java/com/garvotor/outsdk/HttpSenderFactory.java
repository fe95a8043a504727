package com.garvotor.outsdk;

import android.content.Context;

/**
 * Makes the HTTP client of a task; platform is the host SDK version, sent as the User-Agent.
 */
public final class HttpSenderFactory {
	public static HttpSender create(Context context, String platform) {
		// The context is not used; each call makes a new client.
		return new HttpSender(platform);
	}
}
