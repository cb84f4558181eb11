package com.sylavel.api.content.model;

/**
 * Content of a type that this client does not support otherwise.
 */
public class ContentOther extends AbstractContent {

    /**
     * Starts with an empty Id so getId is never null for this type.
     */
    public ContentOther() {
        setId(new Id());
    }
}
