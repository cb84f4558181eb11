/*
 * Keeps one process-wide VolleyManager holding one Volley RequestQueue, both created on first use.
 * Only the first getInstance call's context is used; later contexts are ignored.
 */
package com.sylavel.api.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Usage:
 * <p>
 * VolleyManager.getInstance(appContext).addToRequestQueue(myGsonRequest);
 */
public class VolleyManager {

	private Context context;
	private RequestQueue requestQueue;
	private static VolleyManager instance;

	public static VolleyManager getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyManager(context);
		}
		return instance;
	}

	private VolleyManager(Context context) {
		// Holds the application context, so an Activity passed in is not kept alive by the
		// singleton.
		this.context = context.getApplicationContext();
	}

	public RequestQueue getRequestQueue() {
		// Created on first use and reused for every later request.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		getRequestQueue().add(request);
	}
}
