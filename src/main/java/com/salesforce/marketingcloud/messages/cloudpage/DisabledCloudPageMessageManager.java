/*
 * Stands in for the manager when Cloud Pages are off. Each query logs at info level and returns an
 * empty list or zero, and the mark-read, mark-unread and delete calls do nothing. Listener
 * registration is only logged, so no listener is ever called. componentState reports the config
 * flag, and when the config says Cloud Pages are on, it also adds the error text below.
 */
package com.salesforce.marketingcloud.messages.cloudpage;

import com.salesforce.marketingcloud.Logger;
import com.salesforce.marketingcloud.MarketingCloudConfig;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementation of {@link CloudPageMessageManager} that does nothing but log that it's doing nothing.
 */
class DisabledCloudPageMessageManager extends CloudPageMessageManager {
    private static final String LOG_TAG = Logger.createTag(DisabledCloudPageMessageManager.class);
    private final MarketingCloudConfig config;

    DisabledCloudPageMessageManager(MarketingCloudConfig config) {
        this.config = config;
    }

    @Override
    protected JSONObject componentState() {
        JSONObject json = new JSONObject();

        // Any failure while filling the object is logged and swallowed, so callers get whatever
        // entries were put before it, possibly an empty object.
        try {
            json.put("cloud_pages_enabled", config.cloudPagesEnabled());
            if (config.cloudPagesEnabled()) {
                json.put("error", "An error occurred trying to initialize the CloudPageManager Component.");
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, e, "Failed to create our component state JSONObject.");
        }

        return json;
    }

    @Override
    public List<CloudPageMessage> getCloudPageMessages() {
        Logger.info(LOG_TAG, "CloudPages are disabled and/or not working properly.  Call to getCloudPageMessages() was ignored.");
        // The empty list is immutable, so callers can't add to it.
        return Collections.emptyList();
    }

    @Override
    public int getMessageCount() {
        Logger.info(LOG_TAG, "CloudPages are disabled and/or not working properly.  Call to getMessageCount() was ignored.");
        return 0;
    }

    @Override
    public int getUnreadMessageCount() {
        Logger.info(LOG_TAG, "CloudPages are disabled and/or not working properly.  Call to getUnreadMessageCount() was ignored.");
        return 0;
    }

    @Override
    public int getReadMessageCount() {
        Logger.info(LOG_TAG, "CloudPages are disabled and/or not working properly.  Call to getReadMessageCount() was ignored.");
        return 0;
    }

    /**
     * This is a silent no-op, unlike the overrides that log, and it never throws the checked
     * exceptions the base method declares.
     */
    @Override
    public void setMessageRead(CloudPageMessage message) {
    }

    @Override
    public void setMessageUnread(CloudPageMessage message) {
    }

    @Override
    public void deleteMessage(CloudPageMessage message) {
    }

    @Override
    public void registerCloudPageResponseListener(CloudPageResponseListener listener) {
        Logger.info(LOG_TAG, "CloudPages are disabled and/or not working properly.  Call to registerForCloudPageUpdates() was ignored.");
    }

    @Override
    public void unregisterCloudPageResponseListener(CloudPageResponseListener listener) {
        Logger.info(LOG_TAG, "CloudPages are disabled and/or not working properly.  Call to unregisterForCloudPageUpdates() was ignored.");
    }
}
