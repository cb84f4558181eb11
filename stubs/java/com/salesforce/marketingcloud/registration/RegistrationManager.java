package com.salesforce.marketingcloud.registration;

import com.salesforce.marketingcloud.MarketingCloudConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the Marketing Cloud SDK's registration: the device's tags and attributes, sent to the
 * configured server on each commit.
 */
public class RegistrationManager {

    private final MarketingCloudConfig config;
    private final Set<String> tags = new TreeSet<>();
    private final Map<String, String> attributes = new HashMap<>();

    public RegistrationManager(MarketingCloudConfig config) {
        this.config = config;
    }

    public synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new TreeSet<>(tags));
    }

    public synchronized Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(attributes));
    }

    public Editor edit() {
        return new Editor();
    }

    /** Changes gathered until {@link #commit()}. */
    public class Editor {
        private final Set<String> added = new TreeSet<>();
        private final Set<String> removed = new TreeSet<>();
        private final Map<String, String> attributeChanges = new HashMap<>();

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
            attributeChanges.put(key, value);
            return this;
        }

        /** Applies the changes and sends the registration in the background. */
        public boolean commit() {
            final JSONObject body;
            synchronized (RegistrationManager.this) {
                tags.addAll(added);
                tags.removeAll(removed);
                attributes.putAll(attributeChanges);
                try {
                    body = new JSONObject()
                            .put("applicationId", config.applicationId())
                            .put("tags", new JSONArray(tags))
                            .put("attributes", new JSONObject(attributes));
                } catch (org.json.JSONException e) {
                    return false;
                }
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
