/*
 * Gson target for one forecast entry: integer max and min, icon phrase and file name, day name and
 * integer rain probability.
 */
package com.sylavel.api.content.model.weather;

import com.google.gson.annotations.SerializedName;

public class Forecast {

    public int max;
    public int min;
    @SerializedName("icon_phrase")
    public String iconPhrase;
    @SerializedName("icon_filename")
    public String iconFilename;
    @SerializedName("day_name")
    public String dayName;
    @SerializedName("rain_prob")
    public int rainProb;

}
