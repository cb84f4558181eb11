/*
 * Immutable record of one article's title, id, author, source, published date and premium flag for
 * analytics events. All values are set once in the constructor and read directly as public final
 * fields.
 */
package com.sylavel.android_analytics.event;

/**
 * The article an analytics event is about.
 */
public class ArticleInfo {

    public final String title;
    public final String id;
    public final String author;
    public final String source;
    public final String publishedDate;
    public final boolean premium;

    public ArticleInfo(String title, String id, String author, String source, String publishedDate, boolean premium) {
        this.title = title;
        this.id = id;
        this.author = author;
        this.source = source;
        this.publishedDate = publishedDate;
        this.premium = premium;
    }
}
