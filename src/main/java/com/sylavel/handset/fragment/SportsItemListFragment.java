/*
 * Lists the fixtures of one round, sorted by start time. newInstance packs the sport end point,
 * path, series and round into the arguments; onCreate unpacks them, and onViewCreated sets up the
 * list and fires the first request. The answer comes back later to scoresCallback. It keeps only
 * fixtures with a match id, shows them while attached and ends the loading state. A pull-down
 * refresh repeats the same request.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sylavel.api.sports.callback.FixturesCallback;
import com.sylavel.api.sports.callback.RequestParams;
import com.sylavel.api.sports.model.Fixture;
import com.sylavel.api.sports.model.Round;
import com.sylavel.api.sports.model.Series;
import com.sylavel.api.sports.service.SportsError;
import com.sylavel.api.sports.service.SportsService;
import com.sylavel.handset.R;
import com.sylavel.handset.fragment.topics.FixturesAdapter;
import com.sylavel.handset.view.LittleDividerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * A fragment representing a list of fixtures.
 */
public class SportsItemListFragment extends Fragment {

  /**
   * Argument keys; newInstance and onCreate must use the same ones.
   */
  private static final String ARG_ENDPOINT = "end_point";
  private static final String ARG_PATH = "path";
  private static final String ARG_SERIES = "series";
  private static final String ARG_ROUND = "round";

  private String endPoint;
  private String path;

  private Series series;
  private Round round;

  private RecyclerView recyclerView;

  private SwipeRefreshLayout refreshLayout;
  private ProgressBar progressBar;

  private List<Fixture> fixtures;

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public SportsItemListFragment() {
  }

  public static SportsItemListFragment newInstance(String endPoint, String path, Series series, Round round) {
    SportsItemListFragment fragment = new SportsItemListFragment();
    Bundle args = new Bundle();

    // Series and round go in as Serializable values and come back out by cast in onCreate.
    args.putSerializable(ARG_ENDPOINT, endPoint);
    args.putSerializable(ARG_PATH, path);

    args.putSerializable(ARG_SERIES, series);
    args.putSerializable(ARG_ROUND, round);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      endPoint = getArguments().getString(ARG_ENDPOINT);
      path = getArguments().getString(ARG_PATH);

      series = (Series) getArguments().getSerializable(ARG_SERIES);
      round = (Round) getArguments().getSerializable(ARG_ROUND);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sports_item_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    progressBar = (ProgressBar) view.findViewById(R.id.loading);

    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pulldown);
    // Pull-to-refresh stays off until setLoading(false) runs after the first answer, so no refresh
    // can start while that request is pending.
    refreshLayout.setEnabled(false);
    refreshLayout.setOnRefreshListener(() -> {
      SportsItemListFragment.this.reload();
    });

    recyclerView = (RecyclerView) view.findViewById(R.id.list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    LittleDividerItem divider = new LittleDividerItem(getActivity());
    recyclerView.addItemDecoration(divider);

    // Runs on every view creation, so a recreated view loads its fixtures again.
    this.loadFixtures(endPoint, path, series, round);
  }

  private void reload() {
    // Refresh repeats the request only when both a series and a round were supplied in the
    // arguments.
    if (series != null && round != null) {
      this.loadFixtures(endPoint, path, series, round);
    }
  }

  private void loadFixtures(String endPoint, String path, Series series, Round currentRound) {
    SportsService service = SportsService.InstanceHolder.getInstance();

    // The request is built from the end point, the path, the scores api key string, the series and
    // current season ids and the round number.
    RequestParams params = new RequestParams();
    params.setSport(endPoint);
    params.setSeries(getString(R.string.scores_apikey));
    params.setSeason(path);
    params.setRound(series.getId());
    params.setLimit(series.getCurrentSeason().getId());
    params.setMatchNumber(currentRound.getNumber());
    // The answer arrives later through scoresCallback, which may run after the fragment has been
    // detached.
    service.loadFixtures(params, scoresCallback);
  }

  FixturesCallback scoresCallback = new FixturesCallback() {

    @Override
    public void onFixturesResponse(List<Fixture> fixtures, Response response) {
      // A null list shows nothing new, but the loading state below is still ended.
      if (fixtures != null) {
        // Only the fixtures that have a match id are shown.
        List<Fixture> fixturesList = new ArrayList<>();
        for (Fixture fixture : fixtures) {
          if (fixture.getMatchId() != null) {
            fixturesList.add(fixture);
          }
        }

        // showFixtures sets an adapter on the view, so it only runs while the fragment is
        // attached.
        if (isAdded()) {
          showFixtures(fixturesList);
        }
      }

      SportsItemListFragment.this.setLoading(false);
    }

    @Override
    public void onError(SportsError sportsError) {
      if (isAdded()) {
        Toast.makeText(getActivity(), SportsItemListFragment.this.getString(R.string.scores_error), Toast.LENGTH_SHORT).show();
      }
      SportsItemListFragment.this.setLoading(false);
    }
  };

  private void setLoading(boolean isLoading) {
    // While it is shown, the progress bar is brought to the front so the list cannot cover it.
    progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    if (isLoading) {
      progressBar.bringToFront();
    }

    // Refreshing is allowed only while no load runs, and any pull-down spinner is stopped whenever
    // this runs.
    refreshLayout.setEnabled(!isLoading);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }

  private void showFixtures(List<Fixture> fixtures) {
    // Sorts the filtered list in place, earliest start first; a fixture without a date compares
    // equal to any other.
    Collections.sort(fixtures, (fixture, fixture2) -> {
      return compareByStartDate(fixture, fixture2);
    });

    this.fixtures = fixtures;
    FixturesAdapter adapter = new FixturesAdapter(fixtures);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Returns -1, 0 or 1 from the sign of the millisecond difference rather than casting that long
   * to int, which could overflow. Example: 10:00 against 09:00 gives +3600000 ms, so the result is
   * 1 and the first fixture sorts after the second. If either date is null the result is 0.
   */
  private static int compareByStartDate(Fixture fixture1, Fixture fixture2) {
    int result = 0;
    Date date1 = fixture1.getOriginalMatchStartDate();
    Date date2 = fixture2.getOriginalMatchStartDate();
    if (date1 != null && date2 != null) {
      long resultInMs = date1.getTime() - date2.getTime();

      if (resultInMs < 0) {
        result = -1;
      } else if (resultInMs > 0) {
        result = 1;
      }
    }

    return result;
  }
}
