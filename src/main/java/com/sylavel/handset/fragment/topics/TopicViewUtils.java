/*
 * Static view helpers for topics: show an image looked up by resource name, or hide the view when
 * no name is given; set a text view's typeface from the fonts folder in assets; and show one of
 * two drawables depending on whether today is Sunday.
 */
package com.sylavel.handset.fragment.topics;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class TopicViewUtils {

    public static void setImageByName(ImageView view, String name) {
        if (TextUtils.isEmpty(name)) {
            view.setVisibility(View.GONE);
        } else {
            // With a null type the name must include its type, as in "drawable/name". A name that
            // resolves to nothing gives 0, which leaves the view visible with no image.
            int id = view.getResources().getIdentifier(name, null, "com.sylavel.thedailytelegraph.v2");
            view.setImageResource(id);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setFontFromAsset(TextView view, String font) {
        // Builds a new Typeface from "fonts/" plus the given file name on each call, so a name
        // missing from assets fails here.
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(),
                "fonts/" + font));
    }

    public static void setWeekendDrawable(ImageView imageView, Drawable weekdayDrawable, Drawable sundayDrawable) {
        Drawable dayDrawable = weekdayDrawable;
        // The day comes from the default Calendar, using the device's time zone and locale.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dayDrawable = sundayDrawable;
        }
        imageView.setImageDrawable(dayDrawable);
    }
}
