package com.salesforce.marketingcloud.behaviors;

import android.os.Bundle;

/**
 * Stand-in for the Marketing Cloud SDK's event listener.
 */
public interface BehaviorListener {
    void onBehavior(BehaviorType behavior, Bundle data);
}
