/*
 * Content implementation whose getId and getType both always return null.
 */
package com.sylavel.api.content.model;

public class Advertisement implements Content {

    @Override
    public AbstractContent.Id getId() {
        return null;
    }

    @Override
    public ContentType getType() {
        return null;
    }

}
