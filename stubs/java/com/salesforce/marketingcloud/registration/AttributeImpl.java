package com.salesforce.marketingcloud.registration;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Marketing Cloud SDK's registration attribute: a key and a value, as {"key":…,"value":…}.
 */
final class AttributeImpl extends Attribute {

    public static final Creator<AttributeImpl> CREATOR = new Creator<AttributeImpl>() {
        @Override
        public AttributeImpl createFromParcel(Parcel in) {
            return new AttributeImpl(in.readString(), in.readString());
        }

        @Override
        public AttributeImpl[] newArray(int size) {
            return new AttributeImpl[size];
        }
    };

    private final String key;
    private final String value;

    AttributeImpl(String key, String value) {
        this.key = key;
        this.value = value;
    }

    static Attribute parse(JSONObject json) throws JSONException {
        return new AttributeImpl(json.getString("key"), json.optString("value", null));
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("key", key).put("value", value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(value);
    }
}
