/*
 * Builds the FAQ screen by pairing the questions and answers string arrays by index, adding one
 * expandable item for each pair. Each string is wrapped in custom list tags and rendered by
 * Html.fromHtml with a ListTagHandler, which is given the screen density and the system font
 * scale. Once the view exists, the action bar title is set and the up arrow is shown.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylavel.handset.R;
import com.sylavel.handset.feed.ListTagHandler;
import com.sylavel.handset.view.ExpandableTextView;

public class FaqFragment extends Fragment {

    public static FaqFragment newInstance() {

        return new FaqFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View faqView = inflater.inflate(R.layout.fragment_faq, container, false);

        LinearLayout rootLayout = (LinearLayout) faqView.findViewById(R.id.root);

        String[] questions = getResources().getStringArray(R.array.questions);
        // answers is read at the same index as questions, so it must have at least as many entries
        // as questions.
        String[] answers = getResources().getStringArray(R.array.answers);

        final float densityMultiplier = getContext().getResources().getDisplayMetrics().density;

        // The system font scale defaults to 1.0 when the setting can't be read.
        float scaleSetting = Settings.System.getFloat(getActivity().getContentResolver(),
                Settings.System.FONT_SCALE, 1.0f);

        for (int i = 0; i < questions.length; i++) {

            // The item gets rootLayout's layout params from the inflate call but is attached by
            // hand on the next line.
            View faqItem = inflater.inflate(R.layout.view_faq_item, rootLayout, false);
            rootLayout.addView(faqItem);

            ExpandableTextView expandableTextView =
                    (ExpandableTextView) faqItem.findViewById(R.id.item_expandable);

            String formatedQuestions = "<ql><qi>" + questions[i] + "</qi></ql>";
            // The custom ql/qi tags are rendered by ListTagHandler.
            Spanned title = Html.fromHtml(formatedQuestions, null,
                    new ListTagHandler(densityMultiplier, scaleSetting));

            expandableTextView.setTitle(title);

            // An answer that already starts with its own ai tag is only wrapped in al with a
            // leading break; any other answer also gets an ai wrapper, so both forms render as an
            // al list holding a break and an ai item.
            if (answers[i].startsWith("<ai>")) {

                String formatedAnswer = "<al><br>" + answers[i] + "</al>";
                Spanned subTitle = Html.fromHtml(formatedAnswer, null,
                        new ListTagHandler(densityMultiplier, scaleSetting));

                expandableTextView.setText(subTitle);

            } else {

                String formatedAnswer = "<al><ai><br>" + answers[i] + "</ai></al>";
                Spanned subTitle = Html.fromHtml(formatedAnswer, null,
                        new ListTagHandler(densityMultiplier, scaleSetting));

                expandableTextView.setText(subTitle);
            }
        }

        return faqView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the host activity is an AppCompatActivity. A different host
        // throws ClassCastException.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        activity.getSupportActionBar().setTitle(getString(R.string.drawer_menu_faq));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
