/*
 * Static settings for the comments service: the network domain, the site id, and a comments URL
 * template that contains the token CAPI_ARTICLE_ID.
 */
package com.sylavel.api.article.comments;

import java.io.Serializable;

public class LivefyreConfig implements Serializable {

    public static String networkDomain = "comments-network.example";
    public static String commentsUrlTemplate = "http://cdn.api.example/livefyre/v2/comments/site/CAPI_ARTICLE_ID?resolveOriginalSource=true&api_key=YOUR_API_KEY";
    public static String siteId = "YOUR_SITE_ID";

}
