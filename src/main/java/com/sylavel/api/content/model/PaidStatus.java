/*
 * Two constants that tell premium content from non-premium content.
 */
package com.sylavel.api.content.model;

public enum PaidStatus {
    PREMIUM,
    NON_PREMIUM
}
