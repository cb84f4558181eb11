package com.salesforce.marketingcloud.analytics.upload;

import android.content.Context;

import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.analytics.AnalyticItem;
import com.salesforce.marketingcloud.http.RequestManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.salesforce.marketingcloud.storage.RequestContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Marketing Cloud SDK's analytics: records each push's arrival and uploads the items not yet
 * sent; an item stays until an upload of it succeeds.
 */
public class AnalyticsUploader implements AnalyticsUploadRequest.Callback2 {

    private final Context context;
    private final MarketingCloudConfig config;
    private final RequestContext requestContext;
    private final String deviceId;
    private final RequestManager requestManager;
    private final List<AnalyticItem> pending = new ArrayList<>();

    public AnalyticsUploader(Context context, MarketingCloudConfig config, RequestContext requestContext, String deviceId, RequestManager requestManager) {
        this.context = context;
        this.config = config;
        this.requestContext = requestContext;
        this.deviceId = deviceId;
        this.requestManager = requestManager;
    }

    public void messageReceived(NotificationMessage message) {
        if (!config.analyticsEnabled() || message.id() == null) {
            return;
        }
        List<AnalyticItem> items;
        synchronized (pending) {
            pending.add(new AnalyticItem(new Date(), 0, Collections.singletonList(AnalyticItem.ANALYTIC_TYPE_PUSH_RECEIVED),
                    Collections.singletonList(message.id())));
            items = new ArrayList<>(pending);
        }
        new AnalyticsUploadRequest(requestContext, config.applicationId(), deviceId, items, this).execute(context, requestManager, config);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(List<AnalyticItem> analyticItems) {
        synchronized (pending) {
            pending.removeAll(analyticItems);
        }
    }
}
