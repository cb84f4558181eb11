/*
 * Builds strings and spannable labels for article text. It tidies paragraph breaks and newlines,
 * sets icon-font and body-font spans, and assembles a status label. That label can start with an
 * animated red "LIVE" badge from AnimatedFrameSpan and a premium image, followed by the text.
 * TextViewInvalidator calls invalidateView on every animation tick to redraw the TextView.
 * Typefaces come from TypefaceCache. extractBlockquotes splits blockquote span contents out of
 * HTML text.
 */
package com.sylavel.api.article.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.views.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {

    /**
     * Collapses each "\n\n" into one newline, optionally adds a tab after every newline, then
     * trims the ends. "A\n\nB" with addTab gives "A\n\tB". Null input returns null.
     */
    public static String indentParagraphs(String stringWithoutTab,boolean addTab) {
        if((stringWithoutTab != null) && (stringWithoutTab instanceof String)) {
            return stringWithoutTab.replaceAll("\\n\\n", "\n")
                .replaceAll("\n", "\n"+(addTab?"\t":""))
                .trim();
        }
        return null;
    }

    /**
     * Only "\n" is removed; carriage returns remain. Null or empty input gives "".
     */
    public static String stripNewlines(String stringWithNewlines) {
        if(TextUtils.isEmpty(stringWithNewlines)){
            return "";
        }
        return stringWithNewlines.replaceAll("\\n", "");
    }


    /**
     * With an icon code, the label is "icon text". Character 0 gets the icomoon.ttf typeface and
     * everything from index 1 on (space included) gets iconFontName. So a multi-character code
     * shows only its first character in the icon font.
     */
    public static SpannableStringBuilder buildIconText(Context context, String iconFontName, String iconCode, String text){
        Typeface typeface = TypefaceCache.getTypeface(context, iconFontName);
        SpannableStringBuilder listLabel;
        if (TextUtils.isEmpty(iconCode)) {
            listLabel = new SpannableStringBuilder(text);
            listLabel.setSpan(new CustomTypefaceSpan("", typeface), 0, listLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            listLabel = new SpannableStringBuilder(iconCode + " " + text);
            listLabel.setSpan(new CustomTypefaceSpan("", TypefaceCache.getTypeface(context, "icomoon.ttf")), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            listLabel.setSpan(new CustomTypefaceSpan("", typeface), 1, listLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return listLabel;
    }



    public static SpannableStringBuilder buildStatusText(Context context,
                                                         TextView textView,
                                                         String iconFontName,
                                                         String text, boolean isLive,
                                                         boolean isPremium, int textSize){

        SpannableStringBuilder listLabel;
        listLabel = new SpannableStringBuilder();
        if(isLive) {
            // The first half space at index 0 is the placeholder that the animated span below
            // replaces with the icon.
            listLabel.append(context.getString(R.string.half_space) +
                    context.getString(R.string.half_space));
            String liveText = "LIVE ";
            listLabel.append(liveText);
            AnimatedFrameSpan frameSpan = new AnimatedFrameSpan(
                    (AnimationDrawable) context.getResources().getDrawable(R.drawable.live_icon_animation),
                    DynamicDrawableSpan.ALIGN_BASELINE,
                        (int) (textSize * .6), 50,
                    TextViewInvalidator.create(textView));
            listLabel.setSpan(frameSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The red colour is set over the live prefix built so far, and the label font starts
            // at index 1 so the icon placeholder is left alone.
            listLabel.setSpan(new ForegroundColorSpan(Color.RED), 0, listLabel.length(), 0);
            listLabel.setSpan(new CustomTypefaceSpan("", TypefaceCache.getTypeface(context, iconFontName)), 1, listLabel.length(), 0);
            // Each later branch overwrites the content description, so the final value is "live",
            // "premium" or "premium_live".
            textView.setContentDescription("live");
        }
        if(isPremium){
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_plus_rewards);
            drawable.setBounds(0, 0, (int) (textSize * .7), (int) (textSize * .7));
            listLabel.append("  ");
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            // Of the two appended spaces, the image replaces the first and the second stays as a
            // gap before the text.
            listLabel.setSpan(imageSpan, listLabel.length() - 2, listLabel.length() - 1, 0);
            textView.setContentDescription("premium");
        }
        if(isPremium && isLive){
            textView.setContentDescription("premium_live");
        }
        // A null icon code sends buildIconText down its no-icon path, so the text gets the
        // iconFontName typeface.
        listLabel.append(buildIconText(context, iconFontName, null, text));

        return listLabel;
    }

    /**
     * postInvalidate may be called from any thread and only schedules a redraw of the view.
     */
    static void invalidateView(TextView textView) {
        textView.postInvalidate();
    }

    /**
     * Returns the remaining text at index 0, followed by each blockquote's inner content in order.
     * Only the inner content is removed, so the span tags stay, and replace strips every
     * occurrence of that content, not just the quoted one. '<span class="blockquote">Hi</span> ok'
     * gives ['<span class="blockquote"></span> ok', 'Hi']. The matcher works on the original
     * string, so changing text does not affect the search.
     */
    public static List<String> extractBlockquotes(String text){
        Matcher matcher = blockquotePattern.matcher(text);
        List<String> strs = new ArrayList<>();
        while (matcher.find()){
            strs.add(matcher.group(1));
            text = text.replace(matcher.group(1), "");
        }
        strs.add(0,text);
        return strs;
    }

    /**
     * Reluctant quantifiers end each match at the first "</span>". Without DOTALL, "." does not
     * cross newlines, so a multi-line blockquote is not matched.
     */
    private static final Pattern blockquotePattern = Pattern.compile(
        "<span[^>]*?class=\"blockquote\"[^>]*?>(.+?)</span>");
}
