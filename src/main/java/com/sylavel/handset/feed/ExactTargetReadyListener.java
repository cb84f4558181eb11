package com.sylavel.handset.feed;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.Set;

/**
 * Holds the arguments of setExactTargetKey until the Marketing Cloud SDK is ready, then applies
 * the tag change.
 */
final class ExactTargetReadyListener implements MarketingCloudSdk.WhenReadyListener{

    private final boolean val;
    private final Set userTags;
    private final String key;

    private ExactTargetReadyListener(boolean val, Set userTags, String key) {
        this.val = val;
        this.userTags = userTags;
        this.key = key;
    }

    public static MarketingCloudSdk.WhenReadyListener create(boolean val, Set userTags, String key) {
        return new ExactTargetReadyListener(val, userTags, key);
    }

    @Override
    public void ready(final MarketingCloudSdk sdk) {
        Preferences.updateExactTargetTag(val, userTags, key, sdk);
    }

}
