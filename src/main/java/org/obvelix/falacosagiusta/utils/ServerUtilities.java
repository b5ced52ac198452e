package org.obvelix.falacosagiusta.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Tells the app's server about the push registration id of this device.
 */
public final class ServerUtilities {

	/**
	 * Posts regId to CommonUtilities.SERVER_URL as the form field "regId". When the server takes
	 * it, the device is marked as registered on the server and the message is broadcast to the
	 * receiver of SplashScreen; a failed post leaves the mark unset, so the next start tries again.
	 */
	public static void register(final Context context, final String regId) {
		Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
		// Blocks on the network, so it has to run off the main thread.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(CommonUtilities.SERVER_URL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		try {
			// The id is sent as a UTF-8 url-encoded form body.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(post);
			int status = response.getStatusLine().getStatusCode();
			// The body is consumed before the status is judged, so the connection is released on
			// success and refusal alike.
			EntityUtils.consume(response.getEntity());
			// Only exactly 200 counts. Any other status returns without setting the registered
			// mark.
			if (status != 200) {
				Log.e(CommonUtilities.TAG, "Registration refused: HTTP " + status);
				return;
			}
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "Registration failed: " + e.getMessage());
			return;
		}
		// Reached only after a 200 answer.
		GCMRegistrar.setRegisteredOnServer(context, true);
		CommonUtilities.displayMessage(context, "Dispositivo registrato sul server");
	}
}
