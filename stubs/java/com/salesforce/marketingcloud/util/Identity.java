package com.salesforce.marketingcloud.util;

/**
 * Stand-in for the Marketing Cloud SDK's owner of stored data: the app and the device.
 */
public final class Identity {

    private final String applicationId;
    private final String deviceId;

    public Identity(String applicationId, String deviceId) {
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identity && String.valueOf(applicationId).equals(String.valueOf(((Identity) other).applicationId))
                && deviceId.equals(((Identity) other).deviceId);
    }

    @Override
    public int hashCode() {
        return String.valueOf(applicationId).hashCode() * 31 + deviceId.hashCode();
    }
}
