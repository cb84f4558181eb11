package com.sylavel.api.article.subscription;

/**
 * Has no state or behaviour; it only exists as a type.
 */
public class AccessPlaceholder {
}
