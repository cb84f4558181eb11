package com.salesforce.marketingcloud;

/**
 * Stand-in for the Marketing Cloud SDK's configuration: the app's ids, the server it registers with, and the
 * features it turns on.
 */
public class MarketingCloudConfig {

    private final String applicationId;
    private final String accessToken;
    private final String senderId;
    private final String marketingCloudServerUrl;
    private final boolean cloudPagesEnabled;
    private final boolean analyticsEnabled;
    private static String serverUrl;

    private MarketingCloudConfig(Builder builder) {
        applicationId = builder.applicationId;
        accessToken = builder.accessToken;
        senderId = builder.senderId;
        marketingCloudServerUrl = builder.marketingCloudServerUrl;
        cloudPagesEnabled = builder.cloudPagesEnabled;
        analyticsEnabled = builder.analyticsEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String applicationId() {
        return applicationId;
    }

    public String accessToken() {
        return accessToken;
    }

    public String senderId() {
        return senderId;
    }

    /** Stand-in setting: sends the requests of every configuration to this server (the local stand-in). */
    public static void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url : url + "/";
    }

    /** Ends in a slash. */
    public String marketingCloudServerUrl() {
        return serverUrl != null ? serverUrl : marketingCloudServerUrl;
    }

    public boolean cloudPagesEnabled() {
        return cloudPagesEnabled;
    }

    public boolean analyticsEnabled() {
        return analyticsEnabled;
    }

    public static class Builder {
        private String applicationId;
        private String accessToken;
        private String senderId;
        private String marketingCloudServerUrl;
        private boolean cloudPagesEnabled;
        private boolean analyticsEnabled;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder setMarketingCloudServerUrl(String url) {
            this.marketingCloudServerUrl = url.endsWith("/") ? url : url + "/";
            return this;
        }

        public Builder setCloudPagesEnabled(boolean enabled) {
            this.cloudPagesEnabled = enabled;
            return this;
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            this.analyticsEnabled = enabled;
            return this;
        }

        public MarketingCloudConfig build() {
            return new MarketingCloudConfig(this);
        }
    }
}
