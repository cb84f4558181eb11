/*
 * Gathers the fonts, sizes, colours, line spacing and context for an article's text styles through
 * chained setters, then passes every field by position to the HeroComponentGroup constructor in
 * build. Each setter only stores its value and returns the same builder, so calls can come in any
 * order and a repeated call keeps the last value. Fields left unset keep Java defaults (null for
 * strings and the context, 0 for ints, 0f for the spacing) and reach the group as such. build
 * reads the fields without changing them, so one builder can produce several groups, each from the
 * values current at that call.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ComponentBuilder {

    /**
     * Handed to every TextStyle the group creates; nothing here checks it, so a builder with no
     * setContext call passes null.
     */
    private Context context;
    private String titleFont;
    private String kickerFont;
    private String bodyFont;
    private String captionFont;
    private String bylineFont;
    /**
     * The placeholder texts, size offset, kicker size and colour, byline size, byline drawable and
     * link colour also have no setters here.
     */
    private String placeholderText5;
    private String placeholderText6;

    private int sizeOffset;
    /**
     * The title font, size and colour make one style object, which the group also sets as the
     * triple style's headline, so these values show up in both places.
     */
    private int titleSize;
    private int kickerSize;
    private int bodySize;
    private int captionSize;
    private int bylineSize;
    private int unusedInt6;
    private int unusedInt7;
    private int titleColor;
    private int kickerColor;
    /**
     * Body font, size and colour build the body style together with lineSpacing and linkColor, the
     * same combination the standfirst gets with its own font, size and colour.
     */
    private int bodyColor;
    /**
     * Caption font, size and colour form one style, which the group uses both as its caption style
     * and as the caption part of the video style.
     */
    private int captionColor;
    private int bylineColor;
    private int unusedInt13;
    private int unusedInt14;
    /**
     * The only background colour that reaches a style; every other style in the group is built
     * with a background of 0.
     */
    private int kickerBackgroundColor;
    private int unusedInt16;
    private Drawable bylineDrawable;

    private float lineSpacing;

    /**
     * The hero caption settings build a style of their own, set as the triple style's extra part
     * and kept apart from the plain caption settings above.
     */
    private int heroCaptionSize;
    private String heroCaptionFont;
    private int heroCaptionColor;
    private int standfirstSize;
    private String standfirstFont;
    private int standfirstColor;
    private int quoteSize;
    private String quoteFont;
    private int quoteColor;
    /**
     * The video duration settings form the duration part of the video style, alongside the shared
     * caption style.
     */
    private int videoDurationSize;
    private String videoDurationFont;
    private int videoDurationColor;
    /**
     * Only a size and a font are kept for the comments count and for the comments button; this
     * builder holds no colour for either.
     */
    private int commentsCountSize;
    private String commentsCountFont;
    private int commentsButtonSize;
    private String commentsButtonFont;

    /**
     * This is passed as the last constructor argument, which becomes the link colour of the body
     * and standfirst styles.
     */
    private int linkColor;

    /**
     * Stores the reference as given, with no copying or checking, and every style built later
     * receives this same context.
     */
    public ComponentBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ComponentBuilder setTitleFont(String titleFont) {
        this.titleFont = titleFont;
        return this;
    }

    public ComponentBuilder setKickerFont(String kickerFont) {
        this.kickerFont = kickerFont;
        return this;
    }

    public ComponentBuilder setBodyFont(String bodyFont) {
        this.bodyFont = bodyFont;
        return this;
    }

    public ComponentBuilder setCaptionFont(String captionFont) {
        this.captionFont = captionFont;
        return this;
    }

    public ComponentBuilder setBylineFont(String bylineFont) {
        this.bylineFont = bylineFont;
        return this;
    }

    public ComponentBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public ComponentBuilder setBodySize(int bodySize) {
        this.bodySize = bodySize;
        return this;
    }

    public ComponentBuilder setCaptionSize(int captionSize) {
        this.captionSize = captionSize;
        return this;
    }

    public ComponentBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ComponentBuilder setBodyColor(int bodyColor) {
        this.bodyColor = bodyColor;
        return this;
    }

    public ComponentBuilder setCaptionColor(int captionColor) {
        this.captionColor = captionColor;
        return this;
    }

    /**
     * This is the text colour of both byline styles.
     */
    public ComponentBuilder setBylineColor(int bylineColor) {
        this.bylineColor = bylineColor;
        return this;
    }

    public ComponentBuilder setKickerBackgroundColor(int kickerBackgroundColor) {
        this.kickerBackgroundColor = kickerBackgroundColor;
        return this;
    }

    /**
     * This sets the line spacing that the body, standfirst and quote styles receive.
     */
    public ComponentBuilder setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    public ComponentBuilder setHeroCaptionSize(int heroCaptionSize) {
        this.heroCaptionSize = heroCaptionSize;
        return this;
    }

    public ComponentBuilder setHeroCaptionFont(String heroCaptionFont) {
        this.heroCaptionFont = heroCaptionFont;
        return this;
    }

    public ComponentBuilder setHeroCaptionColor(int heroCaptionColor) {
        this.heroCaptionColor = heroCaptionColor;
        return this;
    }

    public ComponentBuilder setStandfirstSize(int standfirstSize) {
        this.standfirstSize = standfirstSize;
        return this;
    }

    public ComponentBuilder setStandfirstFont(String standfirstFont) {
        this.standfirstFont = standfirstFont;
        return this;
    }

    public ComponentBuilder setStandfirstColor(int standfirstColor) {
        this.standfirstColor = standfirstColor;
        return this;
    }

    public ComponentBuilder setQuoteSize(int quoteSize) {
        this.quoteSize = quoteSize;
        return this;
    }

    public ComponentBuilder setQuoteFont(String quoteFont) {
        this.quoteFont = quoteFont;
        return this;
    }

    public ComponentBuilder setQuoteColor(int quoteColor) {
        this.quoteColor = quoteColor;
        return this;
    }

    public ComponentBuilder setVideoDurationSize(int videoDurationSize) {
        this.videoDurationSize = videoDurationSize;
        return this;
    }

    public ComponentBuilder setVideoDurationFont(String videoDurationFont) {
        this.videoDurationFont = videoDurationFont;
        return this;
    }

    public ComponentBuilder setVideoDurationColor(int videoDurationColor) {
        this.videoDurationColor = videoDurationColor;
        return this;
    }

    public ComponentBuilder setCommentsCountSize(int commentsCountSize) {
        this.commentsCountSize = commentsCountSize;
        return this;
    }

    public ComponentBuilder setCommentsCountFont(String commentsCountFont) {
        this.commentsCountFont = commentsCountFont;
        return this;
    }

    public ComponentBuilder setCommentsButtonSize(int commentsButtonSize) {
        this.commentsButtonSize = commentsButtonSize;
        return this;
    }

    public ComponentBuilder setCommentsButtonFont(String commentsButtonFont) {
        this.commentsButtonFont = commentsButtonFont;
        return this;
    }

    /**
     * Each call constructs a new group from the current fields. Arguments are matched by position
     * only, and many neighbouring parameters are ints, so swapping two values such as titleSize
     * and kickerSize would still compile but would style the wrong rows.
     */
    public HeroComponentGroup build() {
        return new HeroComponentGroup(context, titleFont, kickerFont, bodyFont, captionFont, bylineFont, placeholderText5, placeholderText6,
                sizeOffset, titleSize, kickerSize, bodySize, captionSize, bylineSize, unusedInt6, unusedInt7, titleColor,
                kickerColor, bodyColor, captionColor, bylineColor, unusedInt13, unusedInt14, kickerBackgroundColor, unusedInt16, bylineDrawable, lineSpacing,
                heroCaptionSize, heroCaptionFont, heroCaptionColor, standfirstSize, standfirstFont, standfirstColor, quoteSize,
                quoteFont, quoteColor, videoDurationSize, videoDurationFont, videoDurationColor, commentsCountSize,
                commentsCountFont, commentsButtonSize, commentsButtonFont, linkColor);
    }
}
