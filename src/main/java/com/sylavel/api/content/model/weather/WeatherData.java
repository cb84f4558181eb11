/*
 * Root of the weather JSON: a package-private api_version string, which Gson still fills, and the
 * countries list.
 */
package com.sylavel.api.content.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherData {

    @SerializedName("api_version")
    String apiVersion;
    public List<Country> countries;

}
