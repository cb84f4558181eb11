package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Collects the values for HeroComponentGroup; anything never set stays at zero, null or 0f.
 */
public class ComponentBuilder {

    private Context context;
    private String headline;
    private String kicker;
    private String timestamp;
    private String byline;
    private String imageUrl;
    /**
     * The placeholder texts, type, kicker size and line limit, image width, drawable and min width
     * also have no setters here.
     */
    private String placeholderText5;
    private String placeholderText6;

    private int type;
    private int headlineSize;
    private int kickerSize;
    private int timestampSize;
    private int bylineSize;
    private int imageWidth;
    /**
     * These fields have no setter, so they always pass zero into the constructor.
     */
    private int unusedInt6;
    private int unusedInt7;
    private int headlineMaxLines;
    private int kickerMaxLines;
    private int timestampMaxLines;
    private int bylineMaxLines;
    private int imageHeight;
    private int unusedInt13;
    private int unusedInt14;
    private int kickerColor;
    private int unusedInt16;
    private Drawable imageDrawable;

    private float scale;

    private int tripleExtraSize;
    private String tripleExtraText;
    private int tripleExtraMaxLines;
    private int commentsSize;
    private String commentsText;
    private int commentsMaxLines;
    private int videoLengthSize;
    private String videoLengthText;
    private int videoLengthMaxLines;
    private int bulletListSize;
    private String bulletListText;
    private int bulletListMaxLines;
    private int sectionNameSize;
    private String sectionNameText;
    private int sectionLabelSize;
    private String sectionLabelText;

    /**
     * This is passed as the last constructor argument, which becomes the maximum width for the
     * timestamp and comments count.
     */
    private int minWidth;

    public ComponentBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ComponentBuilder setHeadline(String headline) {
        this.headline = headline;
        return this;
    }

    public ComponentBuilder setKicker(String kicker) {
        this.kicker = kicker;
        return this;
    }

    public ComponentBuilder setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ComponentBuilder setByline(String byline) {
        this.byline = byline;
        return this;
    }

    public ComponentBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ComponentBuilder setHeadlineSize(int headlineSize) {
        this.headlineSize = headlineSize;
        return this;
    }

    public ComponentBuilder setTimestampSize(int timestampSize) {
        this.timestampSize = timestampSize;
        return this;
    }

    public ComponentBuilder setBylineSize(int bylineSize) {
        this.bylineSize = bylineSize;
        return this;
    }

    public ComponentBuilder setHeadlineMaxLines(int headlineMaxLines) {
        this.headlineMaxLines = headlineMaxLines;
        return this;
    }

    public ComponentBuilder setTimestampMaxLines(int timestampMaxLines) {
        this.timestampMaxLines = timestampMaxLines;
        return this;
    }

    public ComponentBuilder setBylineMaxLines(int bylineMaxLines) {
        this.bylineMaxLines = bylineMaxLines;
        return this;
    }

    /**
     * This value reaches the constructor in the heroH2HHeight slot, and that height is what sizes
     * both images.
     */
    public ComponentBuilder setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public ComponentBuilder setKickerColor(int kickerColor) {
        this.kickerColor = kickerColor;
        return this;
    }

    /**
     * This sets the density multiplier that the timestamp, comments count and video length parts
     * receive.
     */
    public ComponentBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public ComponentBuilder setTripleExtraSize(int tripleExtraSize) {
        this.tripleExtraSize = tripleExtraSize;
        return this;
    }

    public ComponentBuilder setTripleExtraText(String tripleExtraText) {
        this.tripleExtraText = tripleExtraText;
        return this;
    }

    public ComponentBuilder setTripleExtraMaxLines(int tripleExtraMaxLines) {
        this.tripleExtraMaxLines = tripleExtraMaxLines;
        return this;
    }

    public ComponentBuilder setCommentsSize(int commentsSize) {
        this.commentsSize = commentsSize;
        return this;
    }

    public ComponentBuilder setCommentsText(String commentsText) {
        this.commentsText = commentsText;
        return this;
    }

    public ComponentBuilder setCommentsMaxLines(int commentsMaxLines) {
        this.commentsMaxLines = commentsMaxLines;
        return this;
    }

    public ComponentBuilder setVideoLengthSize(int videoLengthSize) {
        this.videoLengthSize = videoLengthSize;
        return this;
    }

    public ComponentBuilder setVideoLengthText(String videoLengthText) {
        this.videoLengthText = videoLengthText;
        return this;
    }

    public ComponentBuilder setVideoLengthMaxLines(int videoLengthMaxLines) {
        this.videoLengthMaxLines = videoLengthMaxLines;
        return this;
    }

    public ComponentBuilder setBulletListSize(int bulletListSize) {
        this.bulletListSize = bulletListSize;
        return this;
    }

    public ComponentBuilder setBulletListText(String bulletListText) {
        this.bulletListText = bulletListText;
        return this;
    }

    public ComponentBuilder setBulletListMaxLines(int bulletListMaxLines) {
        this.bulletListMaxLines = bulletListMaxLines;
        return this;
    }

    public ComponentBuilder setSectionNameSize(int sectionNameSize) {
        this.sectionNameSize = sectionNameSize;
        return this;
    }

    public ComponentBuilder setSectionNameText(String sectionNameText) {
        this.sectionNameText = sectionNameText;
        return this;
    }

    public ComponentBuilder setSectionLabelSize(int sectionLabelSize) {
        this.sectionLabelSize = sectionLabelSize;
        return this;
    }

    public ComponentBuilder setSectionLabelText(String sectionLabelText) {
        this.sectionLabelText = sectionLabelText;
        return this;
    }

    public HeroComponentGroup build() {
        // The arguments are matched by position, so their order must follow the HeroComponentGroup
        // constructor exactly.
        return new HeroComponentGroup(context, headline, kicker, timestamp, byline, imageUrl, placeholderText5, placeholderText6,
                type, headlineSize, kickerSize, timestampSize, bylineSize, imageWidth, unusedInt6, unusedInt7, headlineMaxLines,
                kickerMaxLines, timestampMaxLines, bylineMaxLines, imageHeight, unusedInt13, unusedInt14, kickerColor, unusedInt16, imageDrawable, scale,
                tripleExtraSize, tripleExtraText, tripleExtraMaxLines, commentsSize, commentsText, commentsMaxLines, videoLengthSize,
                videoLengthText, videoLengthMaxLines, bulletListSize, bulletListText, bulletListMaxLines, sectionNameSize,
                sectionNameText, sectionLabelSize, sectionLabelText, minWidth);
    }
}
