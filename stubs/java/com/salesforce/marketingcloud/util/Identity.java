package com.salesforce.marketingcloud.util;

import java.util.Objects;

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
        return other instanceof Identity && Objects.equals(applicationId, ((Identity) other).applicationId)
                && Objects.equals(deviceId, ((Identity) other).deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(applicationId, deviceId);
    }
}
