/*
 * Collection content that keeps its own related-content list, created on the first
 * addRelatedContent. Its private fields reuse names from AbstractContent and hide them, so
 * inherited accessors still read and write the base fields.
 */
package com.sylavel.api.content.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContentCollection extends AbstractContent {
    private String id;
    private String title;
    private List<DomainLink> domainLinks;
    private List<String> authors;
    private List<String> domains;
    private List<String> keywords;
    private List<String> categories;
    private String primaryCategory;
    private String origin;
    private String originId;
    private ContentStatus status;
    private List<Content> relatedContent;
    private String paidStatus;
    private ContentType contentType;
    private Date dateLive;

    public void addRelatedContent(final Content content) {
        if (relatedContent == null) {
            relatedContent = new ArrayList<>();
        }
        relatedContent.add(content);
    }

    /**
     * Always returns null, even after setId, because it does not read the inherited id; getType
     * likewise returns null.
     */
    @Override
    public AbstractContent.Id getId() {
        return null;
    }

    public List<Content> getRelatedContent() {
        return relatedContent;
    }

    @Override
    public ContentType getType() {
        return null;
    }
}
