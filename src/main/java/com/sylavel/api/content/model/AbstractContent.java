/*
 * Shared base for the content model: identity, type, titles, date strings, keywords, authors,
 * domain links, status and origin, all reached through plain getters and setters. The list fields
 * start as null and are only created by the matching add method, so their getters return null
 * until the first add. Id is an inner (non-static) class, so each Id is created from an enclosing
 * content object; its equality and hash rest on its value alone.
 */
package com.sylavel.api.content.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContent implements Content {
    /**
     * Compared with the template type by NewsStory.isDefCon; the match is exact and
     * case-sensitive.
     */
    public static final String TYPE_DEFCON = "DEFCON";
    private Id id;
    private ContentType contentType;
    private String title;
    private String subTitle;
    private String dateLive;
    private String dateUpdated;
    private String dateUpdatedFormatted;
    private String templateType;
    private List<String> keywords;
    /**
     * Read by getCategories, which takes both its value and its link.
     */
    private Id primaryCategory;
    private ContentStatus status;
    private List<DomainLink> domainLinks;
    private List<String> authors;
    private String origin;
    private String originId;
    private String originalSource;
    /**
     * Transient fields are skipped by Java serialization, and field initializers do not run on
     * deserialization, so after a round trip both formatters are null.
     */
    private transient SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private transient SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss z");

    /**
     * Creates the list on first use; duplicates and nulls are appended as given, in call order.
     */
    public void addAuthor(final String author) {
        if (authors == null) {
            authors = new ArrayList<>();
        }
        authors.add(author);
    }

    public void addDomainLink(final DomainLink domainLink) {
        if (domainLinks == null) {
            domainLinks = new ArrayList<>();
        }
        domainLinks.add(domainLink);
    }

    public void addKeyword(final String keyword) {
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        keywords.add(keyword);
    }

    /**
     * Returns the live list, so changes by the caller show up here; null if addAuthor was never
     * called.
     */
    public List<String> getAuthors() {
        return authors;
    }

    /**
     * Builds a new list on each call, empty but never null when there is no primary category. With
     * one, it holds value then link: value "sport" and link "/sport" give ["sport", "/sport"];
     * null parts are added as nulls.
     */
    public List<String> getCategories() {
        List<String> categories = new ArrayList<>();
        if (primaryCategory != null) {
            // Id's private fields are readable here because Java lets an outer class reach the
            // private members of its inner class.
            categories.add(primaryCategory.value);
            categories.add(primaryCategory.link);
        }
        return categories;
    }

    public String getDateLive() {
        return dateLive;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public String getDateUpdatedFormatted() {
        return dateUpdatedFormatted;
    }

    public List<DomainLink> getDomains() {
        return domainLinks;
    }

    @Override
    public Id getId() {
        return id;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginId() {
        return originId;
    }

    public String getOriginalSource() {
        return originalSource;
    }

    public ContentStatus getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the field set by setContentType; createContent does not set it, so it stays null
     * until that setter is called.
     */
    @Override
    public ContentType getType() {
        return contentType;
    }

    public void setContentType(final ContentType contentType) {
        this.contentType = contentType;
    }

    public void setDateLive(final String dateLive) {
        this.dateLive = dateLive;
    }

    public void setDateUpdated(final String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setDateUpdatedFormatted(final String dateUpdatedFormatted) {
        this.dateUpdatedFormatted = dateUpdatedFormatted;
    }

    public void setId(final Id id) {
        this.id = id;
    }

    public void setOrigin(final String origin) {
        this.origin = origin;
    }

    public void setOriginId(final String originId) {
        this.originId = originId;
    }

    public void setOriginalSource(final String originalSource) {
        this.originalSource = originalSource;
    }

    public void setStatus(final ContentStatus status) {
        this.status = status;
    }

    public void setSubTitle(final String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    // ID class
    public class Id implements Serializable {
        /**
         * The only input to equals and hashCode; link plays no part in either.
         */
        private String value;
        /**
         * Used as the fallback in Image.getLink and as the second entry of getCategories.
         */
        private String link;

        @Override
        public boolean equals(Object o) {
            // Compares values only; links are ignored. Two null values are unequal.
            return o instanceof Id && value != null && ((Id) o).value != null && value.equals(((Id) o).value);
        }

        /**
         * A null value hashes to 0; equal Ids always share a non-null value, so the hash stays
         * consistent with equals.
         */
        @Override
        public int hashCode() {
            return value == null ? 0 : value.hashCode();
        }

        public String getLink() {
            return link;
        }

        public String getValue() {
            return value;
        }

        public void setLink(final String link) {
            this.link = link;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
