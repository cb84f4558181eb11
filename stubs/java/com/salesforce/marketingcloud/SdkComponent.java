package com.salesforce.marketingcloud;

import org.json.JSONObject;

/**
 * Stand-in for the Marketing Cloud SDK's base of its parts: each is started with the SDK, torn down with it and
 * describes its state for diagnostics.
 */
public abstract class SdkComponent {

    protected abstract String getComponentName();

    protected abstract JSONObject componentState();

    protected void init(InitializationStatus.Builder status) {
    }

    protected void tearDown(boolean cleared) {
    }
}
