/*
 * Binds each fixture in the list to a row showing both sides and a status line. Each side shows
 * its name, followed by the score when there is one. The status prefers the match status text,
 * then the formatted start date and time, and otherwise stays empty.
 */
package com.sylavel.handset.fragment.topics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.api.sports.model.Fixture;
import com.sylavel.handset.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per fixture: the two sides with their scores, and the start time or status.
 */
public class FixturesAdapter extends RecyclerView.Adapter<FixturesAdapter.FixtureHolder> {

    private final List<Fixture> fixtures;

    public FixturesAdapter(List<Fixture> fixtures) {
        // Holds the caller's list as it is with no copy, so the caller must notify the adapter
        // after changing it.
        this.fixtures = fixtures;
    }

    @Override
    public FixtureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FixtureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fixture, parent, false));
    }

    @Override
    public void onBindViewHolder(FixtureHolder holder, int position) {
        Fixture fixture = fixtures.get(position);
        holder.teamA.setText(side(fixture.getTeamA()));
        holder.teamB.setText(side(fixture.getTeamB()));
        Date start = fixture.getOriginalMatchStartDate();
        // Match status wins over the start time; the date is formatted MEDIUM and the time SHORT
        // in the default locale.
        holder.status.setText(fixture.getMatchStatus() != null ? fixture.getMatchStatus()
                : start != null ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(start) : "");
    }

    /**
     * A null side shows nothing; with name "Rovers" and score 2 the text is "Rovers  2", with two
     * spaces between them.
     */
    private static String side(Fixture.Side side) {
        if (side == null) {
            return "";
        }
        return side.getScore() == null ? side.getName() : side.getName() + "  " + side.getScore();
    }

    @Override
    public int getItemCount() {
        return fixtures.size();
    }

    /**
     * Looks the three text views up once per row, so binding only sets their text.
     */
    static class FixtureHolder extends RecyclerView.ViewHolder {
        final TextView teamA;
        final TextView teamB;
        final TextView status;

        FixtureHolder(View view) {
            super(view);
            teamA = (TextView) view.findViewById(R.id.fixture_team_a);
            teamB = (TextView) view.findViewById(R.id.fixture_team_b);
            status = (TextView) view.findViewById(R.id.fixture_status);
        }
    }
}
