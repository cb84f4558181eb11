/*
 * Gson deserializer that turns a JSON status string into a MatchStatus constant, falling back to
 * UNKNOWN when no constant matches.
 */
package com.sylavel.api.sports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sylavel.api.sports.model.MatchStatus;

import java.lang.reflect.Type;

public class MatchStatusAdapter implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseStatus(json, typeOfT, context);
    }

    public MatchStatus parseStatus(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        MatchStatus status;

        // This read sits before the try, so an element getAsString rejects, such as a JSON object,
        // throws out of the adapter instead of becoming UNKNOWN.
        String strType = json.getAsString();
        try {
            // Quarter and half labels are forced to LIVE: "2nd QTR" and "1st Half" both match, and
            // so does "Half Time", which therefore never reaches HALF_TIME.
            if (strType.toUpperCase().contains("QTR") || strType.toLowerCase().contains("half")){
                strType = "live";
            }
            // Spaces become underscores before the upper-case lookup, so "Full Time" yields
            // FULL_TIME; a name with no constant makes valueOf throw.
            status = MatchStatus.valueOf(strType.replace(" ", "_").toUpperCase());
        } catch (Exception e) {
            status = MatchStatus.UNKNOWN;
        }

        return status;
    }
}
