package com.salesforce.marketingcloud.behaviors;

/**
 * Stand-in for the Marketing Cloud SDK's events that its parts react to.
 */
public enum BehaviorType {
    BEHAVIOR_APP_FOREGROUNDED,
    BEHAVIOR_SDK_TOKEN_REFRESHED
}
