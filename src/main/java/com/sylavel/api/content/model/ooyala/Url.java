/*
 * Gson target pairing a format string with a data string, nested in Stream.
 */
package com.sylavel.api.content.model.ooyala;

public class Url {

    public String format;
    public String data;

}
