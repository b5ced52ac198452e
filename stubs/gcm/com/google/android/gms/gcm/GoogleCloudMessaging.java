/*
 * STAND-IN: Google Play services' push client can't be had here. This plain stand-in holds only
 * the members the app calls and reaches no service: register() makes the id from its input.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/** An id made of the app's package and the sender ids it is asked for. */
	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		return context.getPackageName() + ":" + String.join(",", senderIds);
	}
}
