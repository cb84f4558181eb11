package com.sylavel.api.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * Makes a HTTP request and returns a JSON-decoded object. Requires at construction
 * time a Gson-decodable POJO class to marshall the response data into.
 * Also supports sending arbitrary objects as request body, which will be handled
 * by Gson.
 * @param <T> type of the parsed response
 */
public class GsonRequest<T> extends JsonRequest<T> {
	/**
	 * One Gson instance per request, used both to serialise the body and to parse the response.
	 */
	private final Gson gson;
	private final Class<T> clazz;
	private final Response.Listener<T> listener;
	private Object requestBody;
	private Map<String, String> headers;
	private int statusCode;

	/**
	 * Passes a null body, so this always issues a GET.
	 */
	public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		this(url, clazz, null, listener, errorListener);
	}

	/**
	 * Make a GET request, or a POST request when a body is given, and return a
	 * parsed object from JSON.
	 * 
	 * @param url
	 *            URL of the request to make
	 * @param clazz
	 *            Relevant class object, for Gson's reflection
	 * @param jsonBody
	 *            JSON object sent as request body; null makes a GET request
	 */
	public GsonRequest(String url, Class<T> clazz, JSONObject jsonBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// The HTTP method is picked from the body: null means GET, anything else means POST.
		this((jsonBody == null) ? Method.GET : Method.POST, url, clazz, jsonBody, listener,
				errorListener);
	}

	/**
	 * Advanced constructor. Use this to specify the http method (GET by default, POST,
	 * etc.)
	 * 
	 * @param method
	 *            GET or POST for example
	 * @param url
	 *            URL of the request to make
	 */
	public GsonRequest(int method, String url, Class<T> clazz, Object requestBody,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The parent gets a null string body; the real body comes from getBody, which serialises
		// requestBody with Gson.
		super(method, url, null, listener, errorListener);
		gson = new Gson();
		this.clazz = clazz;
		this.listener = listener;
		this.requestBody = requestBody;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The headers field is never assigned in this class, so the parent's headers are returned
		// unless a subclass sets it.
		return (headers != null) ? headers : super.getHeaders();
	}

	@Override
	public byte[] getBody() {
		// With no body object the parent's body is used, which is null here because the
		// constructor passed null.
		if (requestBody != null) {
			// A JSONObject body is its own JSON text; Gson would serialise its internals.
			String bodyStr = requestBody instanceof JSONObject ? requestBody.toString() : gson.toJson(requestBody);
			if (bodyStr == null) {
				return null;
			}
			try {
				// If the encoding exception is thrown, control falls through to the parent body
				// instead of failing.
				return bodyStr.getBytes("utf-8");
			} catch (UnsupportedEncodingException uee) { }
		}
		return super.getBody();
	}

	@Override
	protected void deliverResponse(T response) {
		// A null listener is allowed; the parsed response is then dropped without error.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Records the status before parsing, so it is stored even when the body fails to
			// parse.
			setStatusCode(response.statusCode);
			// Decodes with the charset named in the response headers rather than a fixed one.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Cache entries come from the response headers, so the server's caching rules govern
			// reuse.
			return Response.success(gson.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	protected void setStatusCode(int code) {
		statusCode = code;
	}
}
