/*
 * Serializable contract every content object meets: an Id and a ContentType.
 */
package com.sylavel.api.content.model;

import java.io.Serializable;

public interface Content extends Serializable {

    public AbstractContent.Id getId();

    public ContentType getType();
}
