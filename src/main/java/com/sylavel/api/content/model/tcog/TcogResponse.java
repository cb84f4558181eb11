/*
 * Gson target for a section response, whose results list holds Content subclasses built by
 * TcogApiClient.
 */
package com.sylavel.api.content.model.tcog;

import com.sylavel.api.content.model.Content;

import java.util.List;

public class TcogResponse {

    public List<Content> results;

}
