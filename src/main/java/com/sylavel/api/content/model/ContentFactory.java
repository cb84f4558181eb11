/*
 * Maps a ContentType to a new, empty instance of the matching AbstractContent subclass.
 */
package com.sylavel.api.content.model;

public class ContentFactory {

    public static Content createContent(ContentType type) {
        AbstractContent ret;
        if (type == ContentType.NEWS_STORY) {
            ret = new NewsStory();
        } else if (type == ContentType.IMAGE) {
            ret = new Image();
        } else if (type == ContentType.VIDEO) {
            ret = new Video();
        } else if (type == ContentType.COLLECTION) {
            ret = new ContentCollection();
        } else if (type == ContentType.IFRAME) {
            ret = new IFrame();
        } else if (type == ContentType.OTHER) {
            ret = new ContentOther();
        } else {
            // Reached by types with no branch, such as IMAGE_GALLERY or PROMO, and by null, which
            // matches no comparison.
            throw new UnknownContentTypeException("Unrecognized content type");
        }
        return ret;
    }
}
