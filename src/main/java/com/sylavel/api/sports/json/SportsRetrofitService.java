/*
 * Declares the remote sports data endpoints as a Retrofit interface: each method maps its
 * arguments onto a URL template, @Path values fill the braces, and every method sends the caller's
 * key as the userkey query parameter. The fixture, ladder, season, round, series and match calls
 * return a Call that the caller executes or enqueues. The scores and date-range fixture calls
 * instead take a Callback argument or return a List directly. Many names are overloaded, and the
 * argument count decides whether a round or series appears in the URL.
 */
package com.sylavel.api.sports.json;

import com.sylavel.api.sports.model.Breakdown;
import com.sylavel.api.sports.model.Fixture;
import com.sylavel.api.sports.model.Ladder;
import com.sylavel.api.sports.model.Match;
import com.sylavel.api.sports.model.Round;
import com.sylavel.api.sports.model.Series;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface SportsRetrofitService {

    /**
     * Fetches whole-season fixtures and results; the overload below adds a rounds path segment so
     * the same query covers only the given round string.
     */
    @GET("sports/{sport}/series/{series}/seasons/{season}/fixturesandresults.json")
    Call<List<Fixture>> listFixturesAndResults(
            @Path("sport") String sport,
            @Path("series") String series,
            @Path("season") String season,
            @Query("userkey") String userkey);

    /**
     * The rounds value goes into the path after rounds/, so rounds "5" requests
     * .../seasons/{season}/rounds/5/fixturesandresults.json.
     */
    @GET("sports/{sport}/series/{series}/seasons/{season}/rounds/{rounds}/fixturesandresults.json")
    Call<List<Fixture>> listFixturesAndResults(
            @Path("sport") String sport,
            @Path("series") String series,
            @Path("season") String season,
            @Path("rounds") String rounds,
            @Query("userkey") String userkey);

    /**
     * Uses the same URLs as the two listFixturesAndResults overloads; only the declared result
     * type differs, so the body goes to whichever converter yields a String instead of a fixture
     * list.
     */
    @GET("sports/{sport}/series/{series}/seasons/{season}/fixturesandresults.json")
    Call<String> listStringFixturesAndResults(
            @Path("sport") String sport,
            @Path("series") String series,
            @Path("season") String season, @Query("userkey") String userkey);

    @GET("sports/{sport}/series/{series}/seasons/{season}/rounds/{rounds}/fixturesandresults.json")
    Call<String> listStringFixturesAndResults(
            @Path("sport") String sport,
            @Path("series") String series,
            @Path("season") String season,
            @Path("rounds") String rounds,
            @Query("userkey") String userkey);

    /**
     * Fetches the detailed ladder for one season, parsed into a single Ladder object rather than a
     * list.
     */
    @GET("sports/{sport}/series/{series}/seasons/{season}/detailedladder.json")
    Call<Ladder> listLadderResults(
            @Path("sport") String sport,
            @Path("series") String series,
            @Path("season") String season,
            @Query("userkey") String userKey);

    /**
     * Takes no season argument, unlike the calls above, and the result is parsed as one Series.
     */
    @GET("sports/{sport}/series/{series}/currentseason.json")
    Call<Series> listCurrentSeason(
            @Path("sport") String sport,
            @Path("series") String series,
            @Query("userkey") String userKey);

    // ~~~~~~~~~~~~~~~~~~ Threading for Retrofit services for Live Scores APIs ~~~~~~~~~~~~~~~~~~ //
    @GET("/scores/live.json;sport={sport}:{series}")
    void listLiveFixtures(@Path("sport") String sportName,
                          @Path("series") String seriesName,
                          @Query("userkey") String userKey, Callback<List<Fixture>> callback);

    /**
     * The selector is a matrix-style parameter in the path: sport "rugby" with series "7" gives
     * live.json;sport=rugby:7, and this overload drops ":{series}" to cover the whole sport. These
     * paths begin with "/", so Retrofit resolves them from the host root rather than under the
     * base URL's path.
     */
    @GET("/scores/live.json;sport={sport}")
    void listLiveFixtures(@Path("sport") String sportName,
                          @Query("userkey") String userKey, Callback<List<Fixture>> callback);

    /**
     * ts is a long timestamp written into the path, and past=false is fixed in the template, so
     * this pair asks for upcoming fixtures; limit is sent as a query parameter.
     */
    @GET("/scores/completeandupcoming.json;ts={ts};sport={sport};past=false")
    void listComingFixtures(@Path("ts") long timestamp,
                            @Path("sport") String sport,
                            @Query("limit") int limit,
                            @Query("userkey") String userKey, Callback<List<Fixture>> callback);

    /**
     * This variant adds the series, so the selector becomes sport:series as in the live call.
     */
    @GET("/scores/completeandupcoming.json;ts={ts};sport={sport}:{series};past=false")
    void listComingFixtures(@Path("ts") long timestamp,
                            @Path("sport") String sport,
                            @Path("series") String seriesName,
                            @Query("limit") int limit,
                            @Query("userkey") String userKey,
                            Callback<List<Fixture>> callback);

    /**
     * Uses the same template as the upcoming calls but fixes past=true, so it selects completed
     * fixtures; the callback is named cb here and plays the same role.
     */
    @GET("/scores/completeandupcoming.json;ts={ts};sport={sport}:{series};past=true")
    void listCompletedFixtures(@Path("ts") long timestamp,
                               @Path("sport") String sport,
                               @Path("series") String seriesName,
                               @Query("limit") int limit,
                               @Query("userkey") String userKey,
                               Callback<List<Fixture>> cb);

    /**
     * This variant omits the series for a whole-sport query.
     */
    @GET("/scores/completeandupcoming.json;ts={ts};sport={sport};past=true")
    void listCompletedFixtures(@Path("ts") long timestamp,
                               @Path("sport") String sport,
                               @Query("limit") int limit,
                               @Query("userkey") String userKey,
                               Callback<List<Fixture>> cb);

    // ~~~~~~~~~~~~~~~~~~ Without threading ~~~~~~~~~~~~~~~~~~ //
    @GET("/scores/live.json;sport={sport}:{series}")
        // get current live fixtures for a sport/series
    List<Fixture> listLiveFixtures(
            @Path("sport") String sportName,
            @Path("series") String seriesName,
            @Query("userkey") String userKey);

    /**
     * These methods return the List directly instead of taking a callback, and this one shares its
     * template with the callback overload of the same name.
     */
    @GET("/scores/completeandupcoming.json;ts={ts};sport={sport}:{series};past=false")
        // get upcoming fixtures using timestamp
    List<Fixture> listComingFixtures(@Path("ts") long timestamp,
                                     @Path("sport") String sport,
                                     @Path("series") String seriesName,
                                     @Query("limit") int limit,
                                     @Query("userkey") String userKey);

    /**
     * Here past=true comes before the sport selector and the template ends in ";", so for the same
     * arguments it builds a differently ordered URL than the callback form of
     * listCompletedFixtures.
     */
    @GET("/scores/completeandupcoming.json;ts={ts};past=true;sport={sport}:{series};")
        // get completed games for a given sport/series
    List<Fixture> listCompletedFixtures(@Path("ts") long timestamp,
                                        @Path("sport") String sport,
                                        @Path("series") String seriesName,
                                        @Query("limit") int limit,
                                        @Query("userkey") String userKey);

    /**
     * Fetches fixtures in a date range; series and season are ints here, while the other season
     * calls take Strings, and from and to are appended to the file name as from=...;to=....
     */
    @GET("/sports/{sport}/series/{series}/seasons/{season}/fixturesandresults.json;from={from};to={to}")
    List<Fixture> listFixtures(
            @Path("sport") String sport,
            @Path("series") int series,
            @Path("season") int season,
            @Path("from") String from,
            @Path("to") String to,
            @Query("userkey") String userKey);

    /**
     * Callback form of the date-range call above, with an identical template.
     */
    @GET("/sports/{sport}/series/{series}/seasons/{season}/fixturesandresults.json;from={from};to={to}")
    void listFixtures(@Path("sport") String sport,
                      @Path("series") int series,
                      @Path("season") int season,
                      @Path("from") String from,
                      @Path("to") String to,
                      @Query("userkey") String userKey,
                      Callback<List<Fixture>> cb);


    /**
     * Lists one season's rounds; the List<Round> result matches what
     * RoundsCallback.onRoundsResponse accepts.
     */
    @GET("sports/{sport}/series/{series}/seasons/{season}/rounds.json")
    Call<List<Round>> listRounds(
            @Path("sport") String sport,
            @Path("series") String series,
            @Path("season") String season, @Query("userkey") String userKey);

    /**
     * Returns every series for a sport as a list, whereas listCurrentSeason returns a single
     * Series.
     */
    @GET("sports/{sport}/series.json")
    Call<List<Series>> listSeries(@Path("sport") String sport, @Query("userkey") String userKey);

    // ~~~~~~~~~~~~~~~~~~ Stats APIs ~~~~~~~~~~~~~~~~~~ //

    @GET("sports/{sport}/matches/{matches}/players.json")
    Call<Match> listPlayers(@Path("sport") String sport, @Path("matches") String matches, @Query("userkey") String apikey);

    /**
     * Team statistics are parsed into the same Match type that listPlayers returns, so both calls
     * fill a Match from different endpoints.
     */
    @GET("sports/{sport}/matches/{matches}/teamstats/detailedstats.json")
    Call<Match> getStatistics(@Path("sport") String sport, @Path("matches") String matches, @Query("userkey") String apikey);

    /**
     * Fetches a play-by-play breakdown; the match identifier goes into the path as a string, and
     * the result is a Breakdown rather than a Match.
     */
    @GET("sports/{sport}/matches/{matches}/breakdown.json")
    Call<Breakdown> getPlaybyplayBreakdown(@Path("sport") String sport, @Path("matches") String matches, @Query("userkey") String apikey);

}
