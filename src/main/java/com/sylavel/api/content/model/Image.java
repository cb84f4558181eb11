/*
 * Image content with size, format, role, reference type, paid status and an optional thumbnail
 * that is itself an Image. getImageRatio derives the aspect ratio from width and height. getLink
 * falls back to the link held in the inherited Id when no link of its own is set.
 */
package com.sylavel.api.content.model;

public class Image extends AbstractContent {
    private String description;
    private String link;
    private String format;
    private ImageType imageType;
    private Image thumbnailImage;
    private ReferenceType referenceType;
    private PaidStatus paidStatus;
    /**
     * Stays 0 until set, as does height; both feed getImageRatio.
     */
    private int width;
    private int height;

    public String getDescription() {
        return description;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Float division: width 1600 and height 900 give about 1.778. With height 0 the float division
     * does not throw: a positive width gives Infinity, and width 0 gives NaN.
     */
    public float getImageRatio() {
        return (float) width / (float) height;
    }

    public ImageType getImageType() {
        return imageType;
    }

    /**
     * Prefers its own link. When that is null, it uses the id's link, and when the id or its link
     * is null it returns an empty string, so the result is never null. An explicitly set empty
     * link is returned as is.
     */
    public String getLink() {
        if (link == null) {
            if (getId() != null) {
                if (getId().getLink() != null) {
                    return getId().getLink();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
        return link;
    }

    public PaidStatus getPaidStatus() {
        return paidStatus;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public Image getThumbnailImage() {
        return thumbnailImage;
    }

    public int getWidth() {
        return width;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFormat(final String format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageType(final ImageType imageType) {
        this.imageType = imageType;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public void setPaidStatus(final PaidStatus paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setReferenceType(final ReferenceType referenceType) {
        this.referenceType = referenceType;
    }

    public void setThumbnailImage(final Image thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
