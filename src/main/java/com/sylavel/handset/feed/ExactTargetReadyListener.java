/*
 * Holds a subscription change until the marketing SDK is ready. It then passes the stored flag,
 * tag set and key, along with the SDK instance, to Preferences.updateExactTargetTag. The
 * constructor is private, so instances come only from create.
 */
package com.sylavel.handset.feed;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.Set;

final class ExactTargetReadyListener implements MarketingCloudSdk.WhenReadyListener{

    private final boolean subscribed;
    private final Set userTags;
    private final String key;

    private ExactTargetReadyListener(boolean subscribed, Set userTags, String key) {
        this.subscribed = subscribed;
        this.userTags = userTags;
        this.key = key;
    }

    public static MarketingCloudSdk.WhenReadyListener create(boolean subscribed, Set userTags, String key) {
        return new ExactTargetReadyListener(subscribed, userTags, key);
    }

    @Override
    public void ready(final MarketingCloudSdk sdk) {
        Preferences.updateExactTargetTag(subscribed, userTags, key, sdk);
    }

}
