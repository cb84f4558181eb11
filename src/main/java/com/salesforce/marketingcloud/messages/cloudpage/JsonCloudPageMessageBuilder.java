/*
 * Turns one message object into a CloudPageMessage by walking its keys and copying the seven known
 * fields. Unknown keys are ignored and keys holding JSON null are skipped, so those fields keep
 * their defaults: null for strings and dates, 0 for the two types. For example,
 * {"id":"a","messageType":1,"url":null} gives id "a", messageType 1, contentType 0 and a null url.
 */
package com.salesforce.marketingcloud.messages.cloudpage;

import com.salesforce.marketingcloud.util.JsonUtils;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link CloudPageMessage} created from a {@link JSONObject}.
 */
final class JsonCloudPageMessageBuilder extends BaseCloudPageMessage {

    private static final JsonUtils.DateParser DATE_PARSER = new JsonUtils.DateParser();

    JsonCloudPageMessageBuilder(String subject, String id, Date startDateUtc, Date endDateUtc, int messageType, int contentType, String url) {
        super(subject, id, startDateUtc, endDateUtc, messageType, contentType, url);
    }

    static JsonCloudPageMessageBuilder fromJson(JSONObject json) throws JSONException {
        String subject = null;
        String id = null;
        Date startDateUtc = null;
        Date endDateUtc = null;
        int messageType = 0;
        int contentType = 0;
        String url = null;

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (json.isNull(key)) {
                continue;
            }
            // A value of the wrong kind, such as "abc" under messageType, makes getInt throw
            // JSONException, and that fails the whole object.
            switch (key) {
                case "subject":
                    subject = json.getString(key);
                    break;
                case "id":
                    id = json.getString(key);
                    break;
                case "startDateUtc":
                    startDateUtc = DATE_PARSER.parse(json, key);
                    break;
                case "endDateUtc":
                    endDateUtc = DATE_PARSER.parse(json, key);
                    break;
                case "messageType":
                    messageType = json.getInt(key);
                    break;
                case "contentType":
                    contentType = json.getInt(key);
                    break;
                case "url":
                    url = json.getString(key);
                    break;
            }
        }

        // No field is checked for presence, so an empty object yields a message with every field
        // at its default.
        return new JsonCloudPageMessageBuilder(subject, id, startDateUtc, endDateUtc, messageType, contentType, url);
    }
}
