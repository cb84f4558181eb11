/*
 * Shows the rounds of a series' current season as swipeable pages with a tab strip. Two requests
 * run in a chain. onCreateView calls loadRounds, and its service.loadSeries answer lands in
 * seriesCallback, which stores the series and calls loadSeries. The service.loadRounds answer from
 * that call lands in roundsCallback, which builds a RoundsPagerAdapter and selects a page. The
 * selected page index survives recreation through the saved state.
 */
package com.sylavel.handset.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sylavel.api.sports.callback.RequestParams;
import com.sylavel.api.sports.callback.RoundsCallback;
import com.sylavel.api.sports.callback.SeriesCallback;
import com.sylavel.api.sports.model.Round;
import com.sylavel.api.sports.model.Series;
import com.sylavel.api.sports.service.SportsError;
import com.sylavel.api.sports.service.SportsService;
import com.sylavel.handset.R;
import com.sylavel.handset.fragment.topics.RoundsPagerAdapter;
import com.sylavel.handset.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Pages through the rounds of the current season of a series.
 */
public class SportsPagerFragment extends Fragment {

  private static final String ARG_ENDPOINT = "end_point";
  private static final String ARG_PATH = "path";
  /**
   * Saved-state key for the selected page index.
   */
  private static final String STATE_CURRENT_ROUND = "current_round";

  ViewPager viewPager;
  private PagerSlidingTabStrip tabStrip;
  private Series series;

  /**
   * Selected page index; -1 means none is known yet, so the season's current round is chosen once
   * the rounds arrive.
   */
  private int currentRound = -1;

  private String endPoint;
  private String path;

  public static SportsPagerFragment newInstance(String endPoint, String path) {
    SportsPagerFragment fragment = new SportsPagerFragment();
    Bundle args = new Bundle();

    args.putString(ARG_ENDPOINT, endPoint);
    args.putString(ARG_PATH, path);

    fragment.setArguments(args);
    return fragment;
  }

  public SportsPagerFragment() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A restored index takes priority over the season's current round in roundsCallback.
    if (savedInstanceState != null) {
      currentRound = savedInstanceState.getInt(STATE_CURRENT_ROUND);
    }

    if (getArguments() != null) {
      endPoint = getArguments().getString(ARG_ENDPOINT);
      path = getArguments().getString(ARG_PATH);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // viewPager is only assigned in onCreateView; before a view exists the restored round stays.
    outState.putInt(STATE_CURRENT_ROUND, viewPager != null ? viewPager.getCurrentItem() : currentRound);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.pager_sports_type, container, false);

    viewPager = (ViewPager) view.findViewById(R.id.pager);
    tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

    // The request chain starts here, so each new view starts a new load; viewPager and tabStrip
    // must be assigned first because roundsCallback uses them.
    loadRounds(endPoint, path);

    return view;
  }

  private void loadRounds(String endPoint, String path) {
    SportsService service = SportsService.InstanceHolder.getInstance();

    // First request: the sport, the api key string and the path, with 1 passed as the round.
    RequestParams params = new RequestParams();
    params.setSport(endPoint);
    params.setSeries(getString(R.string.scores_apikey));
    params.setSeason(path);
    params.setRound(1);

    service.loadSeries(params, seriesCallback);
  }

  private void loadSeries(String endPoint, String path, Series series) {
    SportsService service = SportsService.InstanceHolder.getInstance();

    // The second request needs the series from the first: its id and the id of its current season
    // go into the params.
    RequestParams params = new RequestParams();
    params.setSport(endPoint);
    params.setSeries(getString(R.string.scores_apikey));
    params.setSeason(path);
    params.setRound(series.getId());
    params.setLimit(series.getCurrentSeason().getId());

    service.loadRounds(params, roundsCallback);
  }

  SeriesCallback seriesCallback = new SeriesCallback() {

    @Override
    public void onSeriesResponse(Series series, Response response) {
      // A null series stops the chain, and no error is shown for it.
      if (series != null) {
        SportsPagerFragment.this.series = series;

        SportsPagerFragment.this.loadSeries(endPoint, path, SportsPagerFragment.this.series);
      }
    }

    @Override
    public void onError(SportsError sportsError, String s) {
      // The answer may come after the fragment has left its activity.
      if (isAdded()) {
        Toast.makeText(getActivity(), getString(R.string.scores_error), Toast.LENGTH_SHORT).show();
      }
    }
  };


  RoundsCallback roundsCallback = new RoundsCallback() {

    @Override
    public void onRoundsResponse(List<Round> rounds, Response response) {
      if (rounds != null) {
        // The cast needs the service to hand back an ArrayList; any other List type throws
        // ClassCastException here.
        ArrayList<Round> roundList = (ArrayList<Round>) rounds;

        viewPager.setAdapter(createAdapter(endPoint, path, series, roundList));

        // Round numbers count from 1 and page indexes from 0, so current round 5 selects page 4.
        if (currentRound == -1) {
          currentRound = series.getCurrentSeason().getCurrentRoundNumber() - 1;
        }

        viewPager.setCurrentItem(currentRound);
        // The tab strip is attached only after the pager has its adapter and selected page.
        tabStrip.setViewPager(viewPager);

        tabStrip.setBackgroundColor(Color.WHITE);
        tabStrip.setTextColor(Color.BLACK);
      }
    }

    @Override
    public void onError(SportsError sportsError, String s) {
      // The answer may come after the fragment has left its activity.
      if (isAdded()) {
        Toast.makeText(getActivity(), getString(R.string.scores_error), Toast.LENGTH_SHORT).show();
      }
    }
  };

  /**
   * Uses the child fragment manager, so the round pages belong to this fragment.
   */
  private PagerAdapter createAdapter(String endPoint, String path, Series series, List<Round> rounds) {
    return new RoundsPagerAdapter(getChildFragmentManager(), endPoint, path, series, rounds);
  }
}
