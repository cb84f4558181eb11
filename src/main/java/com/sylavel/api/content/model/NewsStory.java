/*
 * Article content: body and byline, teaser text, comment settings, paragraph and related lists,
 * and primary, thumbnail and substitute images plus a primary video. Several queries combine a
 * flag with a field: articleHasPrimaryImage and containsVideo are true when either the flag is
 * raised or the object is present. getVideoLengthMilliseconds prefers the primary video's duration
 * over the stored length. isDefCon comes from the inherited template type. primaryImage,
 * primaryVideo and substituteImage are public, so callers can assign them without going through
 * the setters or touching the flags.
 */
package com.sylavel.api.content.model;

import java.util.ArrayList;
import java.util.List;

public class NewsStory extends AbstractContent {
    private String body;
    private String byline;
    private String description;
    private String link;
    private List<String> bulletList;
    private boolean commentsAllowed;
    private boolean commentsShown;
    private List<Content> paragraphs;
    private List<Content> related;
    private List<Content> relatedContent;
    private boolean rollingCoverage;
    private PaidStatus paidStatus;
    private String kicker;
    private String standFirst;
    /**
     * Assigning this directly skips setPrimaryImage and leaves mPrimaryImageSet unchanged;
     * articleHasPrimaryImage still sees a non-null image.
     */
    public Image primaryImage;
    private Image thumbnailImage;
    public Video primaryVideo;
    private int mCommentCount;
    private int mVideoDuration;
    private boolean mIsDefCon = false;

    /**
     * Raised by setPrimaryImage and never lowered by this class, so after setPrimaryImage(null)
     * articleHasPrimaryImage still returns true.
     */
    public boolean mPrimaryImageSet = false;
    /**
     * setContainsVideo only raises it; no method of this class lowers it.
     */
    public boolean mContainsVideo = false; // whether the article has a video somewhere.
    public Image substituteImage;

    /**
     * Creates the list on first use; after setRelatedContent, adds go into whatever list that call
     * supplied.
     */
    public void addRelatedContent(final Content content) {
        if (relatedContent == null) {
            relatedContent = new ArrayList<>();
        }
        relatedContent.add(content);
    }

    /**
     * True once setPrimaryImage has been called, even with null, or when the public field holds an
     * image.
     */
    public boolean articleHasPrimaryImage() {
        return mPrimaryImageSet || primaryImage != null;
    }

    public boolean articleHasSubstituteImage() {
        return substituteImage != null;
    }

    /**
     * True when setContainsVideo was called or a primary video is present, even if that video has
     * duration 0.
     */
    public boolean containsVideo() {
        return mContainsVideo || primaryVideo != null;
    }

    public String getBody() {
        return body;
    }

    public List<String> getBulletList() {
        return bulletList;
    }

    public String getByline() {
        // Rewrites the stored byline on each call, so the escape is replaced once and for good.
        // Example: "A &amp;amp; B" becomes "A &amp; B" on the first call and "A & B" on the
        // second.
        if (byline != null) {
            byline = byline.replaceAll("&amp;", "&"); // convert &amp; to &
        }
        return byline;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public String getDescription() {
        return description;
    }

    public String getKicker() {
        return kicker;
    }

    public String getLink() {
        return link;
    }

    public PaidStatus getPaidStatus() {
        return paidStatus;
    }

    public List<Content> getParagraphs() {
        return paragraphs;
    }

    public Image getPrimaryImage() {
        return primaryImage;
    }

    public Video getPrimaryVideo() {
        return primaryVideo;
    }

    public List<Content> getRelated() {
        return related;
    }

    public List<Content> getRelatedContent() {
        return relatedContent;
    }

    public String getStandFirst() {
        return standFirst;
    }

    public Image getThumbnailImage() {
        return thumbnailImage;
    }

    /**
     * The value is returned unconverted. A primary video with duration 0 yields 0 even after
     * setVideoLength(90000), because the video takes precedence.
     */
    public int getVideoLengthMilliseconds() {
        // The primary video's duration, or the value stored by setVideoLength when there is none.
        return primaryVideo != null ? primaryVideo.getDuration() : mVideoDuration;
    }

    public boolean isCommentsAllowed() {
        return commentsAllowed;
    }

    public boolean isCommentsShown() {
        return commentsShown;
    }

    /**
     * Depends only on the template type matching TYPE_DEFCON exactly; a null template type gives
     * false.
     */
    public boolean isDefCon() {
        return TYPE_DEFCON.equals(getTemplateType());
    }

    public boolean isRollingCoverage() {
        return rollingCoverage;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setBulletList(final List<String> bulletList) {
        this.bulletList = bulletList;
    }

    public void setByline(final String byline) {
        this.byline = byline;
    }

    public void setCommentsAllowed(final boolean commentsAllowed) {
        this.commentsAllowed = commentsAllowed;
    }

    /**
     * Stores the value that getCommentCount returns.
     */
    public void setCommentsCount(final int commentCount) {
        mCommentCount = commentCount;
    }

    public void setCommentsShown(final boolean commentsShown) {
        this.commentsShown = commentsShown;
    }

    public void setContainsVideo() {
        this.mContainsVideo = true;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setIsDefCon(final boolean value) {
        mIsDefCon = value;
    }

    public void setKicker(final String kicker) {
        this.kicker = kicker;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public void setPaidStatus(final PaidStatus paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setParagraphs(final List<Content> paragraphs) {
        this.paragraphs = paragraphs;
    }

    /**
     * Raises mPrimaryImageSet even when the argument is null.
     */
    public void setPrimaryImage(final Image primaryImage) {
        this.primaryImage = primaryImage;
        this.mPrimaryImageSet = true;
    }

    public void setPrimaryVideo(final Video primaryVideo) {
        this.primaryVideo = primaryVideo;
    }

    public void setRelated(final List<Content> related) {
        this.related = related;
    }

    public void setRelatedContent(final List<Content> relatedContent) {
        this.relatedContent = relatedContent;
    }

    public void setRollingCoverage(final boolean rollingCoverage) {
        this.rollingCoverage = rollingCoverage;
    }

    public void setStandFirst(final String standFirst) {
        this.standFirst = standFirst;
    }

    public void setThumbnailImage(final Image thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    /**
     * Read only when no primary video is set; see getVideoLengthMilliseconds.
     */
    public void setVideoLength(final int mVideoDuration) {
        this.mVideoDuration = mVideoDuration;
    }
}
