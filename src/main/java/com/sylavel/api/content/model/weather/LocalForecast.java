/*
 * Gson target holding a list of Forecast entries and the related_location they belong to.
 */
package com.sylavel.api.content.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalForecast {

    public List<Forecast> forecasts;
    @SerializedName("related_location")
    public RelatedLocation relatedLocation;

}
