package org.obvelix.falacosagiusta.utils;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Makes the HTTP request for JsonParser and hands back the response body.
 */
public class ServiceHandler {

	/**
	 * The only method that makeServiceCall performs.
	 */
	public final static int GET = 1;

	/**
	 * Returns the body of the answer, or null when the request fails or the server answers with
	 * an error status. Only GET (1) is made; any other method returns null.
	 */
	public String makeServiceCall(String url, int method) {
		// Any other method returns here, before a request is made.
		if (method != GET) {
			return null;
		}
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(new HttpGet(url));
			int status = response.getStatusLine().getStatusCode();
			// The body is read before the status check, so the answer is consumed even when it is
			// then thrown away.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			// Any 2xx counts here, unlike ServerUtilities.register, which wants exactly 200.
			if (status < 200 || status >= 300) {
				Log.e("ServiceHandler", "HTTP " + status + " from " + url);
				return null;
			}
			return body;
		} catch (IOException e) {
			Log.e("ServiceHandler", "Request failed: " + e.getMessage());
			return null;
		}
	}
}
