/*
 * An unchecked exception that carries only a caller-given message.
 */
package com.sylavel.api.content.model;

public class UnknownContentTypeException extends RuntimeException {

    public UnknownContentTypeException(String message) {
        super(message);
    }
}
