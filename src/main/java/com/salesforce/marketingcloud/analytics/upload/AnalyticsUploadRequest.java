/*
 * Uploads one batch of analytic items for a single application and device as a POST whose body is
 * a JSON array with one object per item. The constructor validates its inputs. The inherited
 * request flow reads the path, base URL, method and body, then passes the reply to onResponse. A
 * successful reply hands the items to the callback's onSuccess, and any failure ends in onError
 * and onFailure.
 */
package com.salesforce.marketingcloud.analytics.upload;

import com.salesforce.marketingcloud.analytics.AnalyticItem;
import com.salesforce.marketingcloud.http.Request;
import com.salesforce.marketingcloud.http.Response;
import com.salesforce.marketingcloud.storage.RequestContext;
import com.salesforce.marketingcloud.Logger;
import com.salesforce.marketingcloud.util.DateUtils;
import com.salesforce.marketingcloud.util.Validate;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AnalyticsUploadRequest extends Request {

	private static final String logTag = Logger.createTag(AnalyticsUploadRequest.class);

	private final List<AnalyticItem> analyticItems;
	private final String applicationId;
	private final String deviceId;
	/**
	 * May be null; every callback use below checks for null first.
	 */
	private final Callback2 listener;

	@SuppressWarnings("unchecked")
	AnalyticsUploadRequest(RequestContext requestContext, String applicationId, String deviceId, List<AnalyticItem> items, Callback2 listener) {
		super(requestContext);
		this.applicationId = Validate.notEmpty(applicationId, "Application ID may not be empty or null.");
		this.deviceId = Validate.notEmpty(deviceId, "Device ID may not be empty or null.");
		// Null items fail the notNull check before the emptiness check runs, so an empty list and
		// a null list raise different messages.
		this.analyticItems = (List<AnalyticItem>) Validate.notEmptyCollection((Collection<AnalyticItem>) Validate.notNull(items, "Collection of AnalyticItem may not be null."), "Collection of AnalyticItem must contain at least 1 item.");
		this.listener = listener;
	}

	@Override
	protected String getPath() {
		return "/device/v1/event/analytic";
	}

	@Override
	protected String getBaseUrl() {
		return "https://consumer.exacttargetapis.com";
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected void onError(int errorCode, String errorMessage) {
		Logger.warn(logTag, "EtAnalytics REST call failed, code: %s, message: %s", errorCode, errorMessage);
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	protected String getBody() {
		JSONArray array = new JSONArray();
		for (AnalyticItem analyticItem : analyticItems)
		{
			// Each item is converted inside its own try, so one bad item is logged and left out
			// rather than aborting the batch. For example, three items with one failing yield a
			// two-element array.
			try {
				JSONObject json = new JSONObject();
				// The application and device IDs are repeated in every element rather than sent
				// once for the batch.
				json.put("etAppId", applicationId);
				json.put("deviceId", deviceId);
				json.put("eventDate", DateUtils.format(analyticItem.getEventDate()));
				json.put("value", analyticItem.getValue());
				json.put("analyticTypes", new JSONArray(analyticItem.getAnalyticTypes()));
				json.put("objectIds", new JSONArray(analyticItem.getObjectIds()));
				array.put(json);
			}
			catch (Exception e)
			{
				Logger.error(logTag, e, "Failed to update EtAnalyticItem or convert it to JSON for transmission.");
			}
		}
		return array.toString();
	}

	@Override
	protected String getRetryAfterKey() {
		return "et_etanalytic_route_retry_after_time_in_millis";
	}

	@Override
	protected void onResponse(Response res) {
		super.onResponse(res);
		if (res.isSuccessful()) {
			if (listener != null) {
				listener.onSuccess(analyticItems);
			}
		} else {
			// A non-successful reply is routed through onError with code -1, so the listener sees
			// onFailure whether the call or the reply failed.
			onError(-1, "An error occurred while processing the response.");
		}
	}

	/**
	 * onSuccess receives the same list that was given to the constructor.
	 */
	interface Callback2 {
		void onFailure();

		void onSuccess(List<AnalyticItem> analyticItems);
	}
}
