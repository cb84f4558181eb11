package com.sylavel.api.sports.service;

import com.sylavel.api.sports.callback.FixturesCallback;
import com.sylavel.api.sports.callback.RequestParams;
import com.sylavel.api.sports.callback.RoundsCallback;
import com.sylavel.api.sports.callback.SeriesCallback;
import com.sylavel.api.sports.callback.StringCallback;

public interface SportsService {

  /**
   * Fetches Series data asynchronously and communitcates results to the registered SeriesCallback.
   *
   * @param requestParams Request parameters for fetching series
   * @param callback Series data callback to process results on asynchronous completion.
   */
  void loadSeries(RequestParams requestParams, SeriesCallback callback);

  /**
   * Fetches Fixture data asynchronously and communitcates results to the registered FixturesCallback.
   *
   * @param requestParams Request parameters for fetching fixtures
   * @param callback Fixture data callback to process results on asynchronous completion.
   */
  void loadFixtures(RequestParams requestParams, FixturesCallback callback);

  /**
   * Fetches Rounds data asynchronously and communitcates results to the registered RoundsCallback.
   *
   * @param requestParams Request parameters for fetching rounds
   * @param callback Rounds data callback to process results on asynchronous completion.
   */
  void loadRounds(RequestParams requestParams, RoundsCallback callback);

  /**
   * Fetches Fixture data as a raw string asynchronously and communitcates results to the registered StringCallback.
   *
   * @param requestParams Request parameters for fetching fixtures
   * @param callback String callback to process results on asynchronous completion.
   */
  void loadStringFixtures(RequestParams requestParams, StringCallback callback);

  /**
   * Holder class, so the client is built only when getInstance first runs.
   */
  static class InstanceHolder {

    /**
     * Class initialisation runs once, giving every caller one shared client; its lazily built
     * Retrofit service and base URL are shared as well.
     */
    private static final SportsService instance = new RetrofitSportsClient();

    public static SportsService getInstance() {
      return instance;
    }
  }
}
