/*
 * Shows a sticky, non-clickable card that links to a separate digital-edition app. Whether that
 * app is installed is checked once, when the row is built, and this decides whether the button
 * reads open or download. The view holder builds the two-font title text and, when the kicker is
 * hidden, enlarges it and places the button beside the message. bindViewHolder only sets the
 * button label, the logo and that prebuilt title. Pressing the button launches the app or, failing
 * that, opens its store listing.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.R;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.views.CustomTypefaceSpan;

public class DigitalEditionDeepLinkSection extends StoryComponent {
    /**
     * Set only in the constructor, so installing or removing the app afterwards is not reflected
     * until a new row is made.
     */
    private boolean digitalEditionInstalled;
    private int position2;

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        DeepLinkViewHolder holder = (DeepLinkViewHolder) viewHolder;
        if (digitalEditionInstalled) {
            holder.actionButton.setText(holder.itemView.getContext().getString(R.string.open_app));
        } else {
            holder.actionButton.setText(holder.itemView.getContext().getString(R.string.download_app));
        }
        // The logo is loaded by the Fresco view from a URI string held in resources.
        holder.logoImage.setImageURI(context.getString(R.string.digital_edition_image));
        // The title text is built once for each holder in its constructor, so binding only
        // reattaches it.
        holder.messageView.setText(holder.titleText);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        // The holder constructor reads isKickerHidden at creation time; a later change to that
        // flag does not restyle holders that already exist.
        return new DeepLinkViewHolder(itemView, digitalEditionInstalled, isKickerHidden());

    }

    public DigitalEditionDeepLinkSection(Context context, int position) {
        super(context, null, SectionType.SECTION_DEEPLINK, R.layout.section_row_de_link, null);
        this.position2 = position;
        digitalEditionInstalled = isDigitalEditionInstalled(context);
    }

    /**
     * Relies on getApplicationInfo throwing NameNotFoundException for a package that is not
     * installed; that path returns false.
     */
    private boolean isDigitalEditionInstalled(Context context) {
        String uri = context.getString(R.string.digital_edition_package);
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            ApplicationInfo packageInfo = pm.getApplicationInfo(uri, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                app_installed = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    static class DeepLinkViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView logoImage;
        public TextView messageView;
        public Button actionButton;
        public SpannableString titleText;

        public DeepLinkViewHolder(View itemView, boolean installed, boolean isKickerHidden) {
            super(itemView);
            Context context = itemView.getContext();
            logoImage = (SimpleDraweeView) itemView.findViewById(R.id.imageview_de_link_logo);
            messageView = (TextView) itemView.findViewById(R.id.textview_de_link_message);
            actionButton = (Button) itemView.findViewById(R.id.button_de_link_start);
            actionButton.setTypeface(TypefaceCache.getTypeface(context,
                    context.getString(R.string.font_roboto_bold)));
            // The listener uses the context the holder was inflated with, not the row's context.
            actionButton.setOnClickListener(v -> openDigitalEdition(context, v));
            String titleTemp = itemView.getContext().getString(R.string.de_deeplink_title);
            // This is the split index into the title string. With the kicker shown, a line break
            // is inserted at index 16, so the title resource must have at least 16 characters or
            // substring throws StringIndexOutOfBoundsException.
            int de_title_second_line_pos = 16;
            if (!isKickerHidden) {
                titleTemp = new StringBuffer().append(titleTemp.substring(0, de_title_second_line_pos)).append("\n")
                        .append(titleTemp.substring(de_title_second_line_pos, titleTemp.length())).toString();
            }
            titleText = new SpannableString(titleTemp);
            CustomTypefaceSpan boldFontSpan = new CustomTypefaceSpan("",
                    TypefaceCache.getTypeface(itemView.getContext(),
                            itemView.getContext().getString(R.string.font_roboto_condensed_bold)));
            CustomTypefaceSpan regularFontSpan = new CustomTypefaceSpan("",
                    TypefaceCache.getTypeface(itemView.getContext(),
                            itemView.getContext().getString(R.string.font_roboto_condensed_light)));
            // When the kicker is hidden, bold covers [0,16) and the light font and sky-blue colour
            // cover [16, end). When the line break was inserted, the boundary moves to 15. In both
            // cases the font spans meet without overlapping.
            titleText.setSpan(boldFontSpan, 0, isKickerHidden ? de_title_second_line_pos
                    :de_title_second_line_pos - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleText.setSpan(regularFontSpan, isKickerHidden ? de_title_second_line_pos :
                    de_title_second_line_pos - 1, titleText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.sky_blue));
            titleText.setSpan(colorSpan, isKickerHidden ? de_title_second_line_pos
                    :de_title_second_line_pos - 1, titleText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (isKickerHidden) {
                // With the kicker hidden, the whole title is drawn at 1.42 times the view's text
                // size. The button moves from below the message to its right, and both are centred
                // vertically.
                titleText.setSpan(new RelativeSizeSpan(1.42f), 0, titleText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                RelativeLayout.LayoutParams actionParams = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
                actionParams.addRule(RelativeLayout.RIGHT_OF, R.id.textview_de_link_message);
                // An anchor of 0 clears the BELOW rule from the layout file, which would otherwise
                // still stack the button under the message.
                actionParams.addRule(RelativeLayout.BELOW, 0);
                actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
                RelativeLayout.LayoutParams messageViewParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
                messageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                int margin = itemView.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
                RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
                // The logo's horizontal margins come from the activity margin dimen, and its
                // vertical margins are set to zero.
                pram.setMargins(margin, 0, margin, 0);

            }
        }

        /**
         * Tries the installed app's launcher intent first. When the package is not installed,
         * getLaunchIntentForPackage returns null and the call on it throws. The catch then opens
         * the store page for the same package id through a market URI.
         */
        static void openDigitalEdition(Context context, View v) {
            String appId = context.getString(R.string.digital_edition_package);
            try {
                PackageManager manager = context.getPackageManager();
                Intent i = manager.getLaunchIntentForPackage(appId);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(i);
            } catch (Exception e) {
                if (appId != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
                    context.startActivity(i);
                }
            }
        }
    }

}
