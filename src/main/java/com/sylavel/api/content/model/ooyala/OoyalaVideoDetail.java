/*
 * Gson target for a video detail response: a list of streams, a message and an authorized flag.
 */
package com.sylavel.api.content.model.ooyala;

import java.util.List;

public class OoyalaVideoDetail {

    public List<Stream> streams;
    public String message;
    public boolean authorized;

}
