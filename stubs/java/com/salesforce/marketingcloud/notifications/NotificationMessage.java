package com.salesforce.marketingcloud.notifications;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Stand-in for the Marketing Cloud SDK's push message: its id, alert text, title and optional URL.
 */
public class NotificationMessage implements Serializable {

    private final String id;
    private final String alert;
    private final String title;
    private final String url;

    public NotificationMessage(String id, String alert, String title, String url) {
        this.id = id;
        this.alert = alert;
        this.title = title;
        this.url = url;
    }

    /** Reads a push's data: "_m" id, "alert", "title", "_od" URL. */
    public static NotificationMessage fromBundle(Bundle data) {
        return new NotificationMessage(data.getString("_m"), data.getString("alert"), data.getString("title"), data.getString("_od"));
    }

    public String id() {
        return id;
    }

    public String alert() {
        return alert;
    }

    public String title() {
        return title;
    }

    public String url() {
        return url;
    }
}
