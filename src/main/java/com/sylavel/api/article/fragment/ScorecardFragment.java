/*
 * Shows one fixture as a scorecard: a status area and, for each of the two teams, a flag, a code
 * and a score. The fixture and flag resolver are plain fields set by newInstance, not saved
 * arguments, so every bind checks match for null. onViewCreated fills the status from the match
 * phase first: pre-game, full time, break or live. It then fills each team's side and bolds the
 * higher score. isMatchFinished lets ScorecardPagerAdapter keep finished cards while it rebuilds
 * live ones.
 */
package com.sylavel.api.article.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.function.BiFunction;
import com.sylavel.api.article.R;
import com.sylavel.api.article.model.Fixture;
import com.sylavel.api.article.util.TypefaceCache;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScorecardFragment extends Fragment {

    private Fixture match;

    /**
     * Maps sport name and team code to a drawable resource id for the flag; when null, flag images
     * are left as the layout has them.
     */
    private BiFunction<String, String, Integer> flagResolver;

    public static ScorecardFragment newInstance(Fixture match, BiFunction<String, String, Integer> flagResolver) {
        final ScorecardFragment fragment = new ScorecardFragment();
        fragment.setMatch(match);
        fragment.setFlagResolver(flagResolver);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and onViewCreated is not called.
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment_scorecard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindStatus(view);

        // The higher score is bold; a tie leaves both regular. A recreated card has no match
        // until the pager replaces it.
        if (match != null) {
            // Example: home 12 and away 8 bolds the home score and leaves the away score regular.
            bindTeam(view, R.id.imageview_team_a_flag, R.id.layout_team_a, match.homeTeam, match.homeTeam.score > match.awayTeam.score);
            bindTeam(view, R.id.imageview_team_b_flag, R.id.layout_team_b, match.awayTeam, match.homeTeam.score < match.awayTeam.score);
        }
    }

    public void setMatch(Fixture match) {
        this.match = match;
    }

    public void setFlagResolver(BiFunction<String, String, Integer> flagResolver) {
        this.flagResolver = flagResolver;
    }

    public boolean isMatchFinished() {
        return match != null && match.isFullTime();
    }

    private void bindStatus(View view) {
        if (match != null) {
            TextView statusTextView = (TextView) view.findViewById(R.id.textview_match_status);
            TextView statusSubTextView = (TextView) view.findViewById(R.id.textview_match_time);
            applyFont(statusTextView, R.string.font_roboto_bold);
            applyFont(statusSubTextView, R.string.font_roboto_regular);

            if (match.isPreGame()) {
                // lastUpdated is read as epoch milliseconds and formatted in the default locale
                // and time zone, as month and day over time and venue, all upper-cased except the
                // venue.
                Date date = new Date(match.lastUpdated);

                statusTextView.setText(new SimpleDateFormat("MMM dd").format(date).toUpperCase());
                statusSubTextView.setText(new SimpleDateFormat("h:mm aa").format(date).toUpperCase()
                        + "\n"
                        + (match.venue.shortName == null ? match.venue.name : match.venue.shortName));
            } else if (match.isFullTime()) {
                statusTextView.setText("FINAL");
                statusSubTextView.setVisibility(View.GONE);
            } else if (match.isBreak()) {
                statusTextView.setText(match.matchStatus);
                applyTextColor(R.color.scorecard_text_live, statusTextView);
                statusSubTextView.setVisibility(View.GONE);
            } else {
                // Only these two sports set the status text; for any other sport it keeps whatever
                // the layout held.
                switch (match.sportName) {
                    case "league":
                        // Period 0 gives an empty status, 1 gives "1st", and any other value, such
                        // as 3, gives "2nd".
                        statusTextView.setText(match.period == 0 ? "" : match.period == 1 ? "1st" : "2nd");
                        break;
                    case "afl":
                        statusTextView.setText("Q" + match.period);
                        break;
                }
                statusSubTextView.setText(match.matchTime);
                applyTextColor(R.color.scorecard_text_live, statusTextView, statusSubTextView);
            }
        }
    }

    private void bindTeam(View view, int flagImageView, int layoutId, Fixture.Team team, boolean isBold) {
        if (match != null) {
            ImageView imageView = (ImageView) view.findViewById(flagImageView);
            View layout = view.findViewById(layoutId);
            TextView textName = (TextView) layout.findViewById(R.id.textview_team_name);
            TextView textScore = (TextView) layout.findViewById(R.id.textview_score);

            applyFont(textName, R.string.font_roboto_regular);

            if (flagResolver != null) {
                imageView.setImageResource(flagResolver.apply(match.sportName, team.teamCode));
            }

            textName.setText(team.teamCode);
            // Before the game a dash replaces the score; otherwise the number is shown, 0
            // included.
            textScore.setText(match.isPreGame() ? "-" : "" + team.score);

            // Live colour applies during play and during breaks, since only pre-game and full time
            // are excluded.
            if (!match.isPreGame() && !match.isFullTime()) {
                applyTextColor(R.color.scorecard_text_live, textName, textScore);
            }

            applyFont(textScore, isBold ? R.string.font_roboto_bold : R.string.font_roboto_regular);
        }
    }

    /**
     * Resolves the colour once through ContextCompat and applies it to every view given.
     */
    private void applyTextColor(int resId, TextView... textViews) {
        int color = ContextCompat.getColor(getContext(), resId);
        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }

    private void applyFont(TextView textView, int fontRid) {
        textView.setTypeface(TypefaceCache.getTypeface(getContext(), fontRid));
    }
}
