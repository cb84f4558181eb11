package com.salesforce.marketingcloud.registration;

import android.content.Context;
import android.os.Bundle;

import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.behaviors.BehaviorListener;
import com.salesforce.marketingcloud.behaviors.BehaviorManager;
import com.salesforce.marketingcloud.behaviors.BehaviorType;
import com.salesforce.marketingcloud.http.Request;
import com.salesforce.marketingcloud.http.RequestManager;
import com.salesforce.marketingcloud.storage.RequestContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the Marketing Cloud SDK's registration: the device's tags and attributes, sent to the
 * configured server (through the SDK's request queue) on each commit and again when the push token is refreshed.
 */
public class RegistrationManager implements BehaviorListener {

    private final Context context;
    private final MarketingCloudConfig config;
    private final RequestContext requestContext;
    private final String deviceId;
    private final RequestManager requestManager;
    private final Set<String> tags = new TreeSet<>();
    private final Map<String, Attribute> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public RegistrationManager(Context context, MarketingCloudConfig config, RequestContext requestContext, String deviceId,
                               RequestManager requestManager, BehaviorManager behaviorManager) {
        this.context = context;
        this.config = config;
        this.requestContext = requestContext;
        this.deviceId = deviceId;
        this.requestManager = requestManager;
        behaviorManager.registerForBehaviors(this, EnumSet.of(BehaviorType.BEHAVIOR_SDK_TOKEN_REFRESHED));
    }

    @Override
    public void onBehavior(BehaviorType behavior, Bundle data) {
        edit().commit();
    }

    public Editor edit() {
        return new Editor();
    }

    /** Changes gathered until {@link #commit()}. */
    public class Editor {
        private final Set<String> added = new TreeSet<>();
        private final Set<String> removed = new TreeSet<>();
        private final List<Attribute> attributeChanges = new ArrayList<>();

        public Editor addTags(String... values) {
            for (String tag : values) {
                added.add(tag);
                removed.remove(tag);
            }
            return this;
        }

        public Editor removeTags(String... values) {
            for (String tag : values) {
                removed.add(tag);
                added.remove(tag);
            }
            return this;
        }

        public Editor setAttribute(String key, String value) {
            attributeChanges.add(Attribute.create(key, value));
            return this;
        }

        /** Applies the changes and sends the registration in the background. */
        public boolean commit() {
            final JSONObject body;
            synchronized (RegistrationManager.this) {
                tags.addAll(added);
                tags.removeAll(removed);
                for (Attribute attribute : attributeChanges) {
                    attributes.put(attribute.key(), attribute);
                }
                try {
                    // The body here holds only the application id, device id, tags and attributes,
                    // whereas the SDK's own registration also sends the device's push token along
                    // with details of the device and app.
                    body = new JSONObject()
                            .put("applicationId", config.applicationId())
                            .put("deviceId", deviceId)
                            .put("tags", new JSONArray(tags));
                } catch (JSONException e) {
                    return false;
                }
                new Attribute.JsonHelper().writeAttributes(body, "attributes", new ArrayList<>(attributes.values()));
            }
            new Request(requestContext) {
                @Override
                protected String getMethod() {
                    return "POST";
                }

                @Override
                protected String getBaseUrl() {
                    return null;
                }

                @Override
                protected String getPath() {
                    return "/registration";
                }

                @Override
                protected String getBody() {
                    return body.toString();
                }

                @Override
                protected String getRetryAfterKey() {
                    return "et_registration_route_retry_after_time_in_millis";
                }

                @Override
                protected void onError(int code, String reason) {
                    // Each commit sends the whole registration, so the next one makes up for a lost one.
                }
            }.execute(context, requestManager, config);
            return true;
        }
    }
}
