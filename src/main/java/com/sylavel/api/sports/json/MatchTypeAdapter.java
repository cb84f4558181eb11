/*
 * Gson deserializer that maps a JSON match-type string to a MatchType constant, using UNKNOWN for
 * any value valueOf rejects.
 */
package com.sylavel.api.sports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sylavel.api.sports.model.MatchType;

import java.lang.reflect.Type;

public class MatchTypeAdapter implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseType(json, typeOfT, context);
    }


    public MatchType parseType(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        MatchType type;

        String strType = json.getAsString();
        try {
            // Spaces become underscores and letters go upper case before the lookup, so "a b" is
            // looked up as the constant A_B.
            type = MatchType.valueOf(strType.replace(" ", "_").toUpperCase());
        } catch (Exception e) {
            // valueOf throws IllegalArgumentException for an unmatched name, and this catch turns
            // it into UNKNOWN; getAsString sits outside the try, so its exceptions still
            // propagate.
            type = MatchType.UNKNOWN;
        }

        return type;
    }
}
