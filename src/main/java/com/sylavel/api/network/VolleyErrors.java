/*
 * Returns a VolleyError's response body as a string in the platform charset, or null when any part
 * is missing.
 */
package com.sylavel.api.network;

import com.android.volley.VolleyError;

public class VolleyErrors {
	public static String getResponseBody(VolleyError error) {
		return (error != null && error.networkResponse != null && error.networkResponse.data != null) ? new String(error.networkResponse.data) : null;
	}
}
