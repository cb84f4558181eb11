/*
 * Holds one post of a comments collection as a mutable bean that the parser fills field by field,
 * plus the set of user ids that liked it. The like count comes from that set, and the attachment
 * type comes from the first attachment alone.
 */
package com.sylavel.livefyre.comments.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One comment or live post of a collection.
 */
public class Content implements Serializable {

    /**
     * Never stored; getAttachmentType works it out on each call.
     */
    public enum AttachmentType {
        NONE, PHOTO, VIDEO, TWITTER, HTML
    }

    private String id;
    private String parentId;
    private String authorId;
    private Author author;
    private String bodyHtml;
    private String updatedAt;
    private String visibility;
    private boolean featured;
    private ContentTypeEnum contentType;
    /**
     * A post counts as not deleted until the parser sets a status.
     */
    private CommentStatus status = CommentStatus.NOT_DELETED;
    /**
     * A set, so adding the same user twice counts one like, and removing a user who never liked
     * changes nothing.
     */
    private final Set<String> likedBy = new HashSet<>();
    private List<Attachments> attachments = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    /** Seconds since the epoch, as the collection gives them. */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /** "1" while the post is visible. */
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public CommentStatus getStatus() {
        return status;
    }

    public void setStatus(CommentStatus status) {
        this.status = status;
    }

    public int getLikes() {
        return likedBy.size();
    }

    public boolean isLikedBy(String userId) {
        return likedBy.contains(userId);
    }

    public void addLikedBy(String userId) {
        likedBy.add(userId);
    }

    public void removeLikedBy(String userId) {
        likedBy.remove(userId);
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    /**
     * May be set to null; getAttachmentType treats null like an empty list.
     */
    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    /**
     * Only the first attachment is examined, and the checks run in order: type photo wins, then
     * any HTML containing twitter-tweet, then type video, else HTML. So an attachment of type
     * video whose HTML embeds a tweet reports TWITTER, and a type link with no HTML reports HTML.
     */
    public AttachmentType getAttachmentType() {
        if (attachments == null || attachments.isEmpty()) {
            return AttachmentType.NONE;
        }
        Attachments first = attachments.get(0);
        if ("photo".equals(first.getType())) {
            return AttachmentType.PHOTO;
        }
        if (first.getHTML() != null && first.getHTML().contains("twitter-tweet")) {
            return AttachmentType.TWITTER;
        }
        return "video".equals(first.getType()) ? AttachmentType.VIDEO : AttachmentType.HTML;
    }
}
