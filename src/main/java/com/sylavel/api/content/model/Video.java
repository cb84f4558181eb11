/*
 * Video content with duration, link, description, reference type, subtitle, paid status and
 * ooyalaId. Its images list is created by the first addImage and is the only way images enter.
 * getImage picks one representative image from that list.
 */
package com.sylavel.api.content.model;

import java.util.ArrayList;
import java.util.List;

public class Video extends AbstractContent {
    private List<Image> images;
    /**
     * Read by NewsStory.getVideoLengthMilliseconds when this video is a story's primary video.
     */
    private int duration;
    private String link;
    private String description;
    /**
     * A free string, unlike Image, which uses the ReferenceType enum.
     */
    private String referenceType;
    /**
     * Separate from the inherited subTitle: getSubtitle and getSubTitle read different fields.
     */
    private String subtitle;
    private String ooyalaId;
    private PaidStatus paidStatus;

    public void addImage(final Image image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(image);
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the first image typed HERO, otherwise the first image in the list, and null when
     * none was added. Types [THUMBNAIL, HERO, HERO] give the first HERO. The list is non-empty
     * whenever it is non-null, since only addImage creates it, so get(0) has an element.
     */
    public Image getImage() {
        List<Image> images = getImages();
        if (images != null) {
            for (Image image : images) {
                if (image.getImageType() == ImageType.HERO) {
                    return image;
                }
            }
            return images.get(0);
        } else {
            return null;
        }
    }

    public List<Image> getImages() {
        return images;
    }

    public String getLink() {
        return link;
    }

    public String getOoyalaId() {
        return this.ooyalaId;
    }

    public PaidStatus getPaidStatus() {
        return paidStatus;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public void setOoyalaId(final String ooyalaId) {
        this.ooyalaId = ooyalaId;
    }

    public void setPaidStatus(final PaidStatus paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setReferenceType(final String referenceType) {
        this.referenceType = referenceType;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }
}
