package com.sylavel.android_analytics.event;

/**
 * The video an analytics event is about.
 */
public class VideoInfo {

    public final String id;
    public final String name;
    public final String source;

    /**
     * The three values are stored as given and may be null.
     */
    public VideoInfo(String id, String name, String source) {
        this.id = id;
        this.name = name;
        this.source = source;
    }
}
