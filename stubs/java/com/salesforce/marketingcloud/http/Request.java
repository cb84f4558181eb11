package com.salesforce.marketingcloud.http;

import android.content.Context;

import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.storage.RequestContext;

/**
 * Stand-in for the Marketing Cloud SDK's request to its REST API: a subclass names the method, the path, the
 * body and the key under which the route's retry-after time is kept, and gets the response or the error on the
 * main thread.
 */
public abstract class Request {

    protected final RequestContext requestContext;

    protected Request(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    protected abstract String getMethod();

    protected abstract String getBaseUrl();

    protected abstract String getPath();

    protected String getBody() {
        return null;
    }

    protected abstract String getRetryAfterKey();

    protected abstract void onError(int code, String reason);

    protected void onResponse(Response response) {
    }

    public void execute(Context context, RequestManager requestManager, MarketingCloudConfig config) {
        requestManager.enqueue(context, this, config);
    }
}
