/*
 * Holds the article metadata that CommentsService.loadArticleMeta receives: article ID, site ID
 * and collection metadata, each a plain string. Gson fills it from the JSON body, and callers read
 * it back through the getters.
 */
package com.sylavel.livefyre.comments.model;

import java.io.Serializable;

public class CommentMetaDataCAPI implements Serializable {

    private String articleId;
    private String siteId;
    private String collectionMeta;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCollectionMeta() {
        return collectionMeta;
    }

    public void setCollectionMeta(String collectionMeta) {
        this.collectionMeta = collectionMeta;
    }
}
