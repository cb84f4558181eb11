package com.salesforce.marketingcloud.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

/**
 * Stand-in for the Marketing Cloud SDK's JSON helpers.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** Reads an ISO-8601 UTC date string. */
    public static final class DateParser {

        public Date parse(JSONObject json, String key) throws JSONException {
            String text = json.getString(key);
            try {
                return DateUtils.parse(text);
            } catch (ParseException e) {
                throw new JSONException("Not a date: " + text);
            }
        }
    }
}
