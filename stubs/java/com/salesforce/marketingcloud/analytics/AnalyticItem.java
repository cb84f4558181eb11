package com.salesforce.marketingcloud.analytics;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Marketing Cloud SDK's analytic event: when it happened, its kinds, the objects it is about and
 * a value.
 */
public class AnalyticItem {

    /** The kind of a push message's arrival. */
    public static final int ANALYTIC_TYPE_PUSH_RECEIVED = 3;

    private final Date eventDate;
    private final int value;
    private final List<Integer> analyticTypes;
    private final List<String> objectIds;

    public AnalyticItem(Date eventDate, int value, List<Integer> analyticTypes, List<String> objectIds) {
        this.eventDate = eventDate;
        this.value = value;
        this.analyticTypes = analyticTypes;
        this.objectIds = objectIds;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public int getValue() {
        return value;
    }

    public List<Integer> getAnalyticTypes() {
        return analyticTypes;
    }

    public List<String> getObjectIds() {
        return objectIds;
    }
}
