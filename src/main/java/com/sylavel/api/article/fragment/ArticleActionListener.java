/*
 * Callback for article actions with their card, image and tracking data, and for link actions.
 */
package com.sylavel.api.article.fragment;

public interface ArticleActionListener {
    void onArticleAction(String action, String cardUrl, String imageUrl, String trackingData);

    void onLinkAction(String link, String module);
}
