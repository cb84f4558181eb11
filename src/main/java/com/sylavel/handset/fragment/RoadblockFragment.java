/*
 * Shows a paywall screen with an optional article preview, restyled premium text with inline
 * icons, and buttons to subscribe, log in or go back. A factory method puts a title plus either an
 * image URI or a drawable resource id into the arguments. onCreate reads them back and fetches
 * AppConfig from ServiceLocator. onViewCreated then builds the preview and the spans and sends
 * button clicks to onClick, which opens the subscribe URL, launches LoginActivity or goes back.
 */
package com.sylavel.handset.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.android_analytics.Analytics;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.LoginActivity;
import com.sylavel.handset.R;
import com.sylavel.handset.analytics.AnalyticsHelper;
import com.sylavel.handset.databinding.FragmentRoadblockBinding;
import com.sylavel.handset.feed.AppUtils;
import com.sylavel.handset.feed.FontSpan;
import com.sylavel.handset.config.AppConfig;

public class RoadblockFragment extends Fragment implements OnClickListener {

    private AppConfig subscriptionConfig;
    /**
     * Zero means no drawable; it is also what getInt returns when the "drawable" key is absent, as
     * it is for fragments made by newInstance.
     */
    private int drawableRes = 0;
    private String url;
    private String title;

    private FragmentRoadblockBinding binding;

    private UserSession authManager;

    public RoadblockFragment() {

        authManager = UserSession.getInstance(getContext());
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RoadblockFragment.
     */

    public static RoadblockFragment newInstance(String title, String imageLink) {
        RoadblockFragment fragment = new RoadblockFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("url", imageLink);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * putSerializable boxes the id into an Integer; onCreate still reads it with getInt, which
     * unboxes it.
     */
    public static RoadblockFragment newInstanceWithDrawable(String title, int resId) {
        RoadblockFragment fragment = new RoadblockFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("drawable", resId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRoadblockBinding.inflate(inflater, container, false);
        // The login state is read only here, when the view is inflated.
        binding.setHidden(authManager.isLoggedIn());
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, title, url and drawableRes keep null, null and 0, so onViewCreated
        // hides the preview.
        if (getArguments() != null) {
            title = (String) getArguments().getSerializable("title");
            url = (String) getArguments().getSerializable("url");
            drawableRes = getArguments().getInt("drawable");
        }

        // AppConfig supplies the subscribe and FAQ URLs used by onClick.
        ServiceLocator serviceLocator = ServiceLocator.getInstance(getActivity());
        subscriptionConfig = serviceLocator.get(AppConfig.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The URL wins over the drawable: drawableRes is checked only when url is null or empty,
        // and with neither set the whole preview container is hidden.
        if (null != url && !"".equals(url)) {
            SimpleDraweeView articleThumbnail = (SimpleDraweeView) view.findViewById(R.id.article_thumbnail);
            Uri uri = Uri.parse(url);

            articleThumbnail.setImageURI(uri);

            TextView articleTitle = (TextView) view.findViewById(R.id.article_title);
            articleTitle.setText(title);

        } else if (drawableRes != 0) {

            SimpleDraweeView articleThumbnail = (SimpleDraweeView) view.findViewById(R.id.article_thumbnail);
            // CENTER_CROP is applied only to the local drawable, not to the image loaded from the
            // URI.
            articleThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            articleThumbnail.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));

            TextView articleTitle = (TextView) view.findViewById(R.id.article_title);
            articleTitle.setText(title);
        } else {
            View articlePreviewContainer = view.findViewById(R.id.roadblock_fragment_article_preview_container);
            articlePreviewContainer.setVisibility(View.GONE);
        }

        Typeface lightTypeface = AppUtils.loadFont(getContext(), getString(R.string.font_roboto_condensed_light));
        String text = getString(R.string.roadblock_reach_premium);
        String mask = getString(R.string.roadblock_premium_restyled_part);
        SpannableString spannableString = new SpannableString(text);

        // The mask must occur in text: if it does not, indexOf gives -1 and setSpan throws
        // IndexOutOfBoundsException.
        int start = text.indexOf(mask);

        FontSpan typefaceSpan = new FontSpan("", lightTypeface, getResources().getDimension(R.dimen.roadblock_reach_premium_light));
        // SPAN_EXCLUSIVE_INCLUSIVE keeps the font span off text inserted at its start but extends
        // it over text inserted at its end.
        spannableString.setSpan(typefaceSpan, start, start + mask.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // put the premium icon over the character that follows the restyled part
        int length = start + mask.length();
        Drawable premiumIcon = getContext().getResources().getDrawable(R.drawable.premium_plus_icon);
        TextView premiumView = (TextView) view.findViewById(R.id.premium);
        // The icon is scaled to 75% of the view's text size on both sides; for example, a text
        // size of 40px gives 30x30 bounds.
        premiumIcon.setBounds(0, 0, (int) (0.75f * premiumView.getTextSize()), (int) (0.75f * premiumView.getTextSize()));
        ImageSpan imageSpan = new ImageSpan(premiumIcon, ImageSpan.ALIGN_BASELINE);
        // The span covers index length+1, which skips the character right after the mask. With the
        // mask at 10..17, length is 18 and the icon covers index 19, so text needs at least
        // length+2 characters.
        spannableString.setSpan(imageSpan, length + 1, length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        premiumView.setText(spannableString);

        String offerTitle = getString(R.string.roadblock_unrestricted_access);
        SpannableString offerSpannableString = new SpannableString(offerTitle);

        // replace the "+" with the premium icon
        int pos = offerTitle.indexOf("+");
        Drawable offerIcon = getContext().getResources().getDrawable(R.drawable.premium_plus_icon);
        TextView offerView = (TextView) view.findViewById(R.id.exclusive_offer);
        offerIcon.setBounds(0, 0, (int) (0.75f * offerView.getTextSize()), (int) (0.75f * offerView.getTextSize()));
        ImageSpan offerImageSpan = new ImageSpan(offerIcon, ImageSpan.ALIGN_BASELINE);
        // offerTitle must contain a '+'; only its first occurrence is covered, and a missing '+'
        // gives pos -1, which makes setSpan throw.
        offerSpannableString.setSpan(offerImageSpan, pos, pos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        offerView.setText(offerSpannableString);


        view.findViewById(R.id.subscribe).setOnClickListener(this);
        view.findViewById(R.id.login).setOnClickListener(this);
        view.findViewById(R.id.continue_browsing).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.subscribe:

                // The URL opens before the analytics event is sent, so an exception from
                // startActivity means the event is never sent.
                openUrl(subscriptionConfig.getSubscribeUrl());

                Analytics.getInstance().trackArticleStory(getContext(), getContext().getString(R.string.analytics_brand_name),
                        getContext().getString(R.string.analytics_site_name),
                        AnalyticsHelper.AnalyticsEvent.USER_CLICKED_UPGRADE.getLabel(), null, null, null);

                break;

            case R.id.faq:
                openUrl(subscriptionConfig.getFaqUrl());
                break;

            case R.id.login:
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // Started through the activity, so the result with request code RESULT_FIRST_USER
                // (1) goes to the host activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, Activity.RESULT_FIRST_USER);
                break;

            // Leaves the roadblock through the activity's back handling, just as pressing Back
            // would.
            case R.id.continue_browsing:
                //close roadblock
                getActivity().onBackPressed();
                break;
        }
    }

    private void openUrl(String url) {
        // Throws ActivityNotFoundException when no installed app handles ACTION_VIEW for the URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
