package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Groups the text styles of an article's rows (title, kicker, body, captions, bylines, quotes and
 * the comments bar), built in one pass by the constructor and then only read through getters.
 */
public class HeroComponentGroup implements Serializable {


    private TextStyle bylineStyle;
    private TextStyle logoBylineStyle;

    private TripleStyle tripleStyle;
    private VideoStyle videoStyle;

    private TextStyle standfirstStyle;
    private TextStyle quoteStyle;

    private TextStyle captionStyle;
    private TextStyle bodyStyle;
    private TextStyle titleStyle;
    private TextStyle kickerStyle;

    private CommentsStyle commentsStyle;


    public HeroComponentGroup(Context context, String titleFont, String kickerFont, String bodyFont, String captionFont, String bylineFont, String placeholderText5, String placeholderText6,
                          int sizeOffset, int titleSize, int kickerSize, int bodySize, int captionSize, int bylineSize, int imageHeight,
                          int originalImageWidth, int titleColor, int kickerColor, int bodyColor, int captionColor,
                          int bylineColor, int heroH2HSpacingBigPadding, int heroH2HSpacingSmallPadding, int kickerBackgroundColor, int fallbackColor, Drawable bylineDrawable,
                          float lineSpacing, int heroCaptionSize, String heroCaptionFont, int heroCaptionColor, int standfirstSize, String standfirstFont, int standfirstColor,
                          int quoteSize, String quoteFont, int quoteColor, int videoDurationSize, String videoDurationFont, int videoDurationColor,
                          int commentsCountSize, String commentsCountFont, int commentsButtonSize, String commentsButtonFont, int linkColor) {


        // The two byline styles are built from the same font, size, colour and drawable, so they
        // start out identical.
        bylineStyle = new TextStyle(context, sizeOffset, bylineFont, bylineSize, bylineColor, 0, bylineDrawable, null);
        // The container itself carries no font, size or drawable; its content lives in the kicker,
        // headline and extra parts set below.
        tripleStyle = new TripleStyle(context, 0, null, 0, 0, 0, null, null);
        this.titleStyle = new TextStyle(context, sizeOffset, titleFont, titleSize, titleColor, 0, null, null);
        this.kickerStyle = new TextStyle(context, sizeOffset, kickerFont, kickerSize, kickerColor, kickerBackgroundColor, null, null);
        TextStyle captionStyle = new TextStyle(context, sizeOffset, captionFont, captionSize, captionColor, 0, null, null);

        tripleStyle.setExtra(new TextStyle(context, sizeOffset, heroCaptionFont, heroCaptionSize, heroCaptionColor, 0, null, null));
        // The triple shares the same kicker and title objects as this group, so a change to one
        // shows through the other.
        tripleStyle.setKicker(this.kickerStyle);
        tripleStyle.setHeadline(this.titleStyle);

        this.captionStyle = captionStyle;
        // The body and standfirst styles use the wider constructor that also takes the link colour
        // and the line spacing.
        this.bodyStyle = new TextStyle(context, sizeOffset, bodyFont, bodySize, bodyColor, linkColor, 0, null, null, lineSpacing);
        logoBylineStyle = new TextStyle(context, sizeOffset, bylineFont, bylineSize, bylineColor, 0, bylineDrawable, null);

        standfirstStyle = new TextStyle(context, sizeOffset, standfirstFont, standfirstSize, standfirstColor, linkColor, 0, null, null, lineSpacing);
        // This overload takes the font before the size offset, unlike the other TextStyle calls
        // here.
        quoteStyle = new TextStyle(context, quoteFont, sizeOffset, quoteSize, quoteColor, 0, null, null, lineSpacing);

        TextStyle videoDurationStyle = new TextStyle(context, sizeOffset, videoDurationFont, videoDurationSize, videoDurationColor, 0, null, null);
        videoStyle = new VideoStyle(context, 0, null, 0, 0, 0, null, null);
        // The caption part is the caption style object itself, shared rather than a separate copy.
        videoStyle.setCaption(this.captionStyle);
        videoStyle.setDuration(videoDurationStyle);

        commentsStyle = new CommentsStyle(context, 0, null, 0, 0, 0, null, null);
        // The comments count and button styles are built with a zero text colour, unlike the other
        // text parts.
        TextStyle countStyle = new TextStyle(context, sizeOffset, commentsCountFont, commentsCountSize, 0, 0, null, null);
        TextStyle buttonStyle = new TextStyle(context, sizeOffset, commentsButtonFont, commentsButtonSize, 0, 0, null, null);
        commentsStyle.setCountStyle(countStyle);
        commentsStyle.setButtonStyle(buttonStyle);
    }


    public TextStyle getBylineStyle() {
        return bylineStyle;
    }

    public TextStyle getTripleStyle() {
        return tripleStyle;
    }

    public TextStyle getCaptionStyle() {
        return captionStyle;
    }

    public TextStyle getBodyStyle() {
        return bodyStyle;
    }

    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    public TextStyle getLogoBylineStyle() {
        return logoBylineStyle;
    }

    public TextStyle getStandfirstStyle() {
        return standfirstStyle;
    }

    public VideoStyle getVideoStyle() {
        return videoStyle;
    }

    public CommentsStyle getCommentsStyle() {
        return commentsStyle;
    }

    /**
     * A TextStyle that carries no content of its own and only holds the comments count part and
     * the comments button part.
     */
    public static class CommentsStyle extends TextStyle {

        private TextStyle countStyle;
        private TextStyle buttonStyle;

        public CommentsStyle(Context context, int sizeOffset, String fontFamily, int textSize, int textColor, int backgroundColor, Drawable startDrawable, Drawable endDrawable) {
            super(context, sizeOffset, fontFamily, textSize, textColor, backgroundColor, startDrawable, endDrawable);
        }

        public TextStyle getCountStyle() {
            return countStyle;
        }

        public void setCountStyle(TextStyle countStyle) {
            this.countStyle = countStyle;
        }

        public TextStyle getButtonStyle() {
            return buttonStyle;
        }

        public void setButtonStyle(TextStyle buttonStyle) {
            this.buttonStyle = buttonStyle;
        }
    }


}
