/*
 * STAND-IN: Google's push client library can't be had here. This plain stand-in holds only the
 * members the app calls; it keeps its state in the app's own preferences and talks to no service.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's checkDevice and checkManifest throw when the device or manifest is unfit; these
 * return.
 */
public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Every device counts as supported. */
	public static void checkDevice(Context context) {
	}

	/** The manifest is not inspected. */
	public static void checkManifest(Context context) {
	}

	/** The saved registration id, or "" when the device has none. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** Nothing is held for the context, so nothing is let go. */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
