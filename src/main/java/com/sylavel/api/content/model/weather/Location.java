/*
 * Gson target where the local_forecasts key maps to one LocalForecast object, plus a list of
 * conditions.
 */
package com.sylavel.api.content.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Location {

    @SerializedName("local_forecasts")
    public LocalForecast localForecast;
    public List<Condition> conditions;

}
