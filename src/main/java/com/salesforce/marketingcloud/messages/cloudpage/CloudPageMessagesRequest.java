/*
 * Fetches the Cloud Page message list for one device with a GET request and hands the parsed
 * result to a callback. The request path is filled from the app id in the config, the device id
 * and the two type constants, and the response body is read as an object holding a "messages"
 * array. Each array entry goes through CloudPageMessage.create. A failed request, an empty body or
 * any parse error goes through onError, so for each response the callback gets either the whole
 * list or onRequestFailed, never both.
 */
package com.salesforce.marketingcloud.messages.cloudpage;

import android.text.TextUtils;

import com.salesforce.marketingcloud.Logger;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.http.Request;
import com.salesforce.marketingcloud.http.Response;
import com.salesforce.marketingcloud.storage.RequestContext;
import com.salesforce.marketingcloud.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to request CloudPage messages from SFMC.
 */
class CloudPageMessagesRequest extends Request {

    private static final String LOG_TAG = Logger.createTag(CloudPageMessagesRequest.class);
    private final CloudPageRequestCallback callback;
    private final MarketingCloudConfig config;
    private final String deviceId;

    CloudPageMessagesRequest(RequestContext context, CloudPageRequestCallback listener, MarketingCloudConfig config, String deviceId) {
        super(context);
        // All three arguments are required, so a null one fails here at construction rather than
        // later, when the path is built or a result is delivered.
        this.callback = Preconditions.checkNotNull(listener, "You must provide a callback listener.");
        this.config = Preconditions.checkNotNull(config, "MarketingCloudConfig may not be null.");
        this.deviceId = Preconditions.checkNotNull(deviceId, "You must provide the Device ID.");

    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected void onError(int code, String reason) {
        Logger.warn(LOG_TAG, "Failed to fetch CloudPageMessages with code: %s, reason: %s", code, reason);
        if (callback != null) {
            callback.onRequestFailed();
        }
    }

    @Override
    protected void onResponse(Response response) {
        super.onResponse(response);
        // A failed status and an empty or null body are both reported with code -1, the same code
        // used for parse failures below.
        if (!response.isSuccessful() || TextUtils.isEmpty(response.body())) {
            onError(-1, "Request completed with exception(s) or the response body was empty/null.");
            return;
        }

        // This stays the immutable empty list when "messages" is absent, null or empty, so in that
        // case the callback receives a list it must not add to.
        List<CloudPageMessage> messages = Collections.emptyList();
        try {
            JSONObject json = new JSONObject(response.body());
            JSONArray messageArray = json.optJSONArray("messages");
            if (messageArray != null && messageArray.length() > 0) {
                messages = new ArrayList<>();
                for (int i = 0; i < messageArray.length(); i++) {
                    // An entry that is not an object throws JSONException and fails the batch below.
                    messages.add(CloudPageMessage.create(messageArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e, "Failed to parse response body.");
            onError(-1, "Failed to parse response body.");
            return;
        }

        if (callback != null) {
            callback.onMessagesReceived(messages);
        }

    }

    @Override
    protected String getBaseUrl() {
        return "https://consumer.exacttargetapis.com";
    }

    @Override
    protected String getPath() {
        // The placeholders are swapped by regex. With the constants this yields messagetype=1 and
        // contenttype=2, so only basic, Cloud-Page-only messages are requested.
        return "/device/v1/{appid}/message/?deviceid={device_id}&messagetype={messagetype}&contenttype={contenttype}"
                .replaceAll("\\{appid\\}", config.applicationId())
                .replaceAll("\\{device_id\\}", deviceId)
                .replaceAll("\\{messagetype\\}", String.valueOf(CloudPageMessage.MESSAGE_TYPE_BASIC))
                .replaceAll("\\{contenttype\\}", String.valueOf(CloudPageMessage.CONTENT_TYPE_CLOUD_PAGE_ONLY));
    }

    @Override
    protected String getRetryAfterKey() {
        return "et_cp_route_retry_after_time_in_millis";
    }

    interface CloudPageRequestCallback {
        void onMessagesReceived(List<CloudPageMessage> cloudPageMessages);

        void onRequestFailed();
    }

}
