/*
 * Key-value attribute that can be parceled, serialized and sorted by key ignoring case; create
 * builds an AttributeImpl. JsonHelper reads a JSON array stored under a given key into a list of
 * attributes and writes such a list back as an array. Each element goes through
 * AttributeImpl.parse or toJson.
 */
package com.salesforce.marketingcloud.registration;

import android.os.Parcelable;
import android.support.annotation.Keep;

import com.salesforce.marketingcloud.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Attribute implements Parcelable, Serializable, Comparable {

	public static Attribute create(String key, String value) {
		return new AttributeImpl(key, value);
	}

	@Keep
	public abstract String key();

	@Keep
	public abstract String value();

	public final int compareKeys(Attribute attr) {
		// If this key, the other attribute or its key is null, the result is 0, so such attributes
		// compare equal to anything. For example, keys "b" and "A" give a positive result.
		if (key() != null && attr != null && attr.key() != null) {
			return key().compareToIgnoreCase(attr.key());
		} else
			return 0;
	}

	public abstract JSONObject toJson();

	private static Attribute fromJson(JSONObject j) throws JSONException {
		return AttributeImpl.parse(j);
	}

	@Override public int compareTo(Object another) {
		// Passing anything other than an Attribute throws ClassCastException from the cast.
		return compareKeys((Attribute) another);
	}

	public static final class JsonHelper {

		private static final String TAG = Logger.createTag(JsonHelper.class);

		public List<Attribute> readAttributes(JSONObject json, String key) {
			// A missing or non-array key logs the error and returns this empty immutable list, and
			// so does a zero-length array.
			List<Attribute> attributes = Collections.emptyList();
			try {
				JSONArray keysJson = json.getJSONArray(key);

				int length = keysJson.length();

				if (length > 0) {
					attributes = new ArrayList<>();
					for (int i = 0; i < length; i++) {
						// Each element is parsed on its own, so a bad one is logged and skipped;
						// three elements with one invalid give a two-item list.
						try {
							JSONObject userAttrJson = keysJson.getJSONObject(i);
							attributes.add(Attribute.fromJson(userAttrJson));
						} catch (Exception e) {
							Logger.error(TAG, e, "Unable to parse key.");
						}
					}
				}

			} catch (JSONException e) {
				Logger.error(TAG, e, "Unable to read keys from json payload");
			}

			return attributes;
		}

		/**
		 * attributes must not be null. An empty list still writes an empty array under the key,
		 * and any JSONException is dropped silently.
		 */
		public void writeAttributes(JSONObject payload, String key, List<Attribute> attributes) {
			try {
				JSONArray myKeys = new JSONArray();
				if (!attributes.isEmpty()) {
					for (Attribute keyAttr : attributes) {
						JSONObject keyObj = keyAttr.toJson();
						myKeys.put(keyObj);
					}
				}
				payload.put(key, myKeys);
			} catch (JSONException ignored) {
			}

		}
	}
}
