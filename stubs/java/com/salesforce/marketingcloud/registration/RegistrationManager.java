package com.salesforce.marketingcloud.registration;

import android.os.Bundle;

import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.behaviors.BehaviorListener;
import com.salesforce.marketingcloud.behaviors.BehaviorManager;
import com.salesforce.marketingcloud.behaviors.BehaviorType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the Marketing Cloud SDK's registration: the device's tags and attributes, sent to the
 * configured server on each commit and again when the push token is refreshed.
 */
public class RegistrationManager implements BehaviorListener {

    private final MarketingCloudConfig config;
    private final String deviceId;
    private final Set<String> tags = new TreeSet<>();
    private final Map<String, Attribute> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public RegistrationManager(MarketingCloudConfig config, String deviceId, BehaviorManager behaviorManager) {
        this.config = config;
        this.deviceId = deviceId;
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
                    body = new JSONObject()
                            .put("applicationId", config.applicationId())
                            .put("deviceId", deviceId)
                            .put("tags", new JSONArray(tags));
                } catch (org.json.JSONException e) {
                    return false;
                }
                new Attribute.JsonHelper().writeAttributes(body, "attributes", new ArrayList<>(attributes.values()));
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send(body);
                }
            }).start();
            return true;
        }
    }

    private boolean send(JSONObject body) {
        if (config.marketingCloudServerUrl() == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.marketingCloudServerUrl() + "registration").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "Bearer " + config.accessToken());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return connection.getResponseCode() / 100 == 2;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
