/*
 * Gson target holding only the name of a related location.
 */
package com.sylavel.api.content.model.weather;

public class RelatedLocation {

    public String name;

}
