package com.sylavel.api.article.component;

/**
 * Passes the chosen URL along with the referrer it came from.
 */
public interface UrlSelectListener {
    void onUrlSelected(String url, String referrer);
}
