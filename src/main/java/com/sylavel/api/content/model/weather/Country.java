/*
 * Gson target grouping the weather Location entries of one country.
 */
package com.sylavel.api.content.model.weather;

import java.util.List;

public class Country {

    public List<Location> locations;

}
