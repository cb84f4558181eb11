/*
 * Volley string request whose headers and form parameters can be replaced after construction; each
 * getter returns the supplied map if set, otherwise Volley's default. Set both before adding the
 * request to a queue.
 */
package com.sylavel.api.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class HeadersStringRequest extends StringRequest {
	private Map<String, String> params;
	private Map<String, String> headers;

	public HeadersStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * A supplied map replaces Volley's default headers instead of merging with them.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return (headers != null) ? headers : super.getHeaders();
	}

	/**
	 * Volley builds the request body from these params.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return (params != null) ? params : super.getParams();
	}
}
