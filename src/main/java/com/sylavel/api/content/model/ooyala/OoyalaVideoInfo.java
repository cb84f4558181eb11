/*
 * Gson target that keeps the authorization_data JSON as an untyped Object.
 */
package com.sylavel.api.content.model.ooyala;

import com.google.gson.annotations.SerializedName;

public class OoyalaVideoInfo {

    @SerializedName("authorization_data")
    public Object authorizationData;

}
