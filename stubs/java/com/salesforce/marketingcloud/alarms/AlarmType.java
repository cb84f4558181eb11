package com.salesforce.marketingcloud.alarms;

/**
 * Stand-in for the Marketing Cloud SDK's alarm kinds.
 */
public final class AlarmType {

    private AlarmType() {
    }

    public enum AlarmTypeValue {
        FETCH_CLOUDPAGE_MESSAGES
    }
}
