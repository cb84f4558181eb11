package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Groups the text and image parts of a hero block, built in one pass by the constructor and then
 * only read through getters.
 */
public class HeroComponentGroup implements Serializable {


    private TextStyle primaryImage;
    private TextStyle secondaryImage;

    private TripleStyle tripleStyle;
    private BulletListStyle bulletList;

    private TextStyle commentsCount;
    private TextStyle videoLength;

    private TextStyle byline;
    private TextStyle timestamp;
    private TextStyle headline;
    private TextStyle kicker;

    private SectionSource sectionSource;


    public HeroComponentGroup(Context context, String headline, String kicker, String timestamp, String byline, String imageUrl, String placeholderText5, String placeholderText6,
                          int type, int heroHeadlineSize, int heroKickerSize, int heroTimestampSize, int heroBylineSize, int imageWidth, int imageHeight,
                          int originalImageWidth, int heroHeadlineMaxLines, int heroKickerMaxLines, int heroTimestampMaxLines, int heroBylineMaxLines,
                          int heroH2HHeight, int heroH2HSpacingBigPadding, int heroH2HSpacingSmallPadding, int heroKickerColor, int fallbackColor, Drawable drawable,
                          float densityMultiplier, int videoTripleSize, String videoTripleName, int videoTripleMaxLines, int tripleCommentSize, String tripleCommentText, int tripleCommentMaxLines,
                          int videoLengthSize, String videoLengthText, int videoLengthMaxLines, int bulletListSize, String bulletListText, int bulletListMaxLines,
                          int sectionSourceSize, String sectionSourceText, int sectionSourceLabelSize, String sectionSourceLabelText, int tripleHeadlineMaxWidth) {


        // The primary and secondary images are built from the same URL, width, height and
        // drawable, so they start out identical.
        primaryImage = new TextStyle(context, type, imageUrl, imageWidth, heroH2HHeight, 0, drawable, null);
        // The container itself carries no text, size or drawable; its content lives in the kicker,
        // headline and extra parts set below.
        tripleStyle = new TripleStyle(context, 0, null, 0, 0, 0, null, null);
        this.headline = new TextStyle(context, type, headline, heroHeadlineSize, heroHeadlineMaxLines, 0, null, null);
        this.kicker = new TextStyle(context, type, kicker, heroKickerSize, heroKickerMaxLines, heroKickerColor, null, null);
        TextStyle bylineStyle = new TextStyle(context, type, byline, heroBylineSize, heroBylineMaxLines, 0, null, null);

        tripleStyle.setExtra(new TextStyle(context, type, videoTripleName, videoTripleSize, videoTripleMaxLines, 0, null, null));
        // The triple shares the same kicker and headline objects as this group, so a change to one
        // shows through the other.
        tripleStyle.setKicker(this.kicker);
        tripleStyle.setHeadline(this.headline);

        this.byline = bylineStyle;
        // Timestamp and comments count use the wider constructor that also takes the maximum width
        // and the density multiplier.
        this.timestamp = new TextStyle(context, type, timestamp, heroTimestampSize, heroTimestampMaxLines, tripleHeadlineMaxWidth, 0, null, null, densityMultiplier);
        secondaryImage = new TextStyle(context, type, imageUrl, imageWidth, heroH2HHeight, 0, drawable, null);

        commentsCount = new TextStyle(context, type, tripleCommentText, tripleCommentSize, tripleCommentMaxLines, tripleHeadlineMaxWidth, 0, null, null, densityMultiplier);
        // This overload takes the text before the type, unlike the other TextStyle calls here.
        videoLength = new TextStyle(context, videoLengthText, type, videoLengthSize, videoLengthMaxLines, 0, null, null, densityMultiplier);

        TextStyle bulletListItem = new TextStyle(context, type, bulletListText, bulletListSize, bulletListMaxLines, 0, null, null);
        bulletList = new BulletListStyle(context, 0, null, 0, 0, 0, null, null);
        // The first bullet item is the byline object itself, shared rather than a separate copy.
        bulletList.setFirstItem(this.byline);
        bulletList.setSecondItem(bulletListItem);

        sectionSource = new SectionSource(context, 0, null, 0, 0, 0, null, null);
        // Section name and label are built with zero max lines, unlike the other text parts.
        TextStyle sectionNameStyle = new TextStyle(context, type, sectionSourceText, sectionSourceSize, 0, 0, null, null);
        TextStyle sectionLabelStyle = new TextStyle(context, type, sectionSourceLabelText, sectionSourceLabelSize, 0, 0, null, null);
        sectionSource.setSectionName(sectionNameStyle);
        sectionSource.setSectionLabel(sectionLabelStyle);
    }


    public TextStyle getPrimaryImage() {
        return primaryImage;
    }

    public TextStyle getTripleStyle() {
        return tripleStyle;
    }

    public TextStyle getByline() {
        return byline;
    }

    public TextStyle getTimestamp() {
        return timestamp;
    }

    public TextStyle getHeadline() {
        return headline;
    }

    public TextStyle getSecondaryImage() {
        return secondaryImage;
    }

    public TextStyle getCommentsCount() {
        return commentsCount;
    }

    public BulletListStyle getBulletList() {
        return bulletList;
    }

    public SectionSource getSectionSource() {
        return sectionSource;
    }

    /**
     * A TextStyle that carries no content of its own and only holds a section name part and a
     * section label part.
     */
    public static class SectionSource extends TextStyle {

        private TextStyle sectionName;
        private TextStyle sectionLabel;

        public SectionSource(Context context, int type, String text, int textSize, int maxLines, int deltaHeight, Drawable compoundDrawable, Drawable imageDrawable) {
            super(context, type, text, textSize, maxLines, deltaHeight, compoundDrawable, imageDrawable);
        }

        public TextStyle getSectionName() {
            return sectionName;
        }

        public void setSectionName(TextStyle sectionName) {
            this.sectionName = sectionName;
        }

        public TextStyle getSectionLabel() {
            return sectionLabel;
        }

        public void setSectionLabel(TextStyle sectionLabel) {
            this.sectionLabel = sectionLabel;
        }
    }


}
