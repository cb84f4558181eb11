/*
 * Marketing Cloud SDK initialization listener that, when the SDK reports completion, hands the
 * status to BaseApplication.onInitializationStatus. It holds two BaseApplication references: the
 * first receives the call and the second is passed as its first argument.
 */
package com.sylavel.handset;

import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MarketingCloudSdk;


final class MarketingCloudInitializationListener implements MarketingCloudSdk.InitializationListener {
    private final BaseApplication application;
    private final BaseApplication secondApplication;

    private MarketingCloudInitializationListener(final BaseApplication application,
                                                 final BaseApplication secondApplication) {
        this.application = application;
        this.secondApplication = secondApplication;
    }

    public static MarketingCloudSdk.InitializationListener create(final BaseApplication application,
                                                                  final BaseApplication secondApplication) {
        return new MarketingCloudInitializationListener(application, secondApplication);
    }

    @Override
    public void complete(InitializationStatus initializationStatus) {
        // Runs on whatever thread the SDK uses to call complete; no thread switch happens here.
        application.onInitializationStatus(secondApplication, initializationStatus);
    }
}
