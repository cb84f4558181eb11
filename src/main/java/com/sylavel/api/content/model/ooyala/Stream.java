/*
 * Gson target for one stream entry: delivery type, height, width, a nested Url and an
 * is_live_stream flag, with snake_case JSON keys.
 */
package com.sylavel.api.content.model.ooyala;

import com.google.gson.annotations.SerializedName;

public class Stream {

    @SerializedName("delivery_type")
    public String deliveryType;
    public int height;
    public int width;
    public Url url;
    @SerializedName("is_live_stream")
    public boolean isLiveStream;

}
