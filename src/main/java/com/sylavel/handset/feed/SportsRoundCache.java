/*
 * Caches a sports series and the fixtures of its current round per id, fetching both through
 * SportsService and passing results to a consumer. load refreshes the series when it is missing or
 * over 30 minutes old and then asks for fixtures. fetchFixtures serves the cached list while the
 * round is unchanged and no started, unfinished match has a list older than 30 seconds. Fetched
 * fixtures get a flag resource, a start time and a sort order; for leagues, a response that looks
 * older than the cache is discarded in favour of the cached list. configure must run before the
 * first load, and fetchFixtures needs a loaded series.
 */
package com.sylavel.handset.feed;

import com.annimon.stream.function.Consumer;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.sylavel.api.article.model.Fixture;
import com.sylavel.api.sports.callback.RequestParams;
import com.sylavel.api.sports.callback.SeriesCallback;
import com.sylavel.api.sports.callback.StringCallback;
import com.sylavel.api.sports.flags.FlagLookup;
import com.sylavel.api.sports.model.Series;
import com.sylavel.api.sports.service.SportsError;
import com.sylavel.api.sports.service.SportsService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Response;

public class SportsRoundCache {

    /**
     * The round number the cached fixtures belong to, compared with the series' current round in
     * isRoundStale.
     */
    private int currentRound;
    private Series series;
    /**
     * Held weakly, so the list can be collected once callers drop it. After that, isRoundStale
     * reports stale and a new fetch follows.
     */
    private WeakReference<List<Fixture>> cachedFixtures;
    /**
     * fetchedAt marks the last series response and roundFetchedAt the last accepted fixtures
     * response, both as System.currentTimeMillis values.
     */
    private long fetchedAt, roundFetchedAt;
    /**
     * Parses matchStartDate, which ends in a numeric zone offset (Z), into epoch milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    private Pattern timePattern = Pattern.compile("[0-9]+:[0-9]+");
    /**
     * One cache per id, created on first request in getInstance. Nothing in this class removes an
     * entry.
     */
    private static Map<String, SportsRoundCache> instances;
    private String sportId, competitionType, competitionId;

    static {
        instances = new HashMap<>();
    }

    private SportsRoundCache() {
    }

    public static SportsRoundCache getInstance(String id) {
        SportsRoundCache instance = instances.get(id);
        if (instance == null) {
            instance = new SportsRoundCache();
            instances.put(id, instance);
        }
        return instance;
    }

    /**
     * These values are sent with every series and fixtures request.
     */
    public void configure(String sportId, String competitionType, String competitionId) {
        this.sportId = sportId;
        this.competitionType = competitionType;
        this.competitionId = competitionId;
    }

    //load series if the series is not already loaded or if it didn't update within (30 mins) -> then load fixtures
    //if series is already loaded then load fixtures
    public void load(final Consumer<List<Fixture>> onLoad) {
        //if the series hasn't loaded or hasn't been reloaded for a past 30mins then reload
        if (isSeriesStale()) {
            // After a successful series fetch, fixtures are loaded against the new series. After a
            // failure, the consumer receives null.
            fetchSeries(() -> {
                loadFixtures(onLoad);
            }, () -> loadCached(onLoad));
        } else {
            //else if the current round is more than 30 seconds stale then reload round else return cached
            fetchFixtures(onLoad);
        }
    }

    /**
     * Delivers null, not the cached fixtures.
     */
    void loadCached(Consumer<List<Fixture>> onLoad) {
        deliver(onLoad, null);
    }

    void loadFixtures(Consumer<List<Fixture>> onLoad) {
        fetchFixtures(onLoad);
    }

    public void fetchSeries(final Runnable onLoaded, final Runnable onFailed) {
        final RequestParams params = new RequestParams();
        params.setSport(sportId);
        params.setSeries(competitionId);
        params.setSeason(competitionType);

        params.setRound(1);

        final SeriesCallback cb = new SeriesCallback() {
            @Override
            public void onSeriesResponse(Series seriesResponse, Response response) {
                // Storing the series and its time here keeps isSeriesStale false for the next 30
                // minutes.
                series = seriesResponse;
                fetchedAt = System.currentTimeMillis();
                if (onLoaded != null) {
                    onLoaded.run();
                }

            }

            @Override
            public void onError(SportsError error, String message) {
                if (onFailed != null) {
                    onFailed.run();
                }
            }
        };
        SportsService service = SportsService.InstanceHolder.getInstance();
        service.loadSeries(params, cb);
    }

    public void fetchFixtures(final Consumer<List<Fixture>> onLoad) {
        // A round that is not stale implies cachedFixtures was set and still referenced when
        // checked, so the cached list is delivered without a request.
        if (!isRoundStale()) {
            deliver(onLoad, cachedFixtures.get());
            return;
        }
        RequestParams params = new RequestParams();
        params.setSport(sportId);
        params.setSeries(competitionId);
        params.setSeason(competitionType);
        // The series id and current season id from the loaded series; this needs series to be non-null.
        params.setRound(series.getId());
        params.setLimit(series.getCurrentSeason().getId());
        params.setMatchNumber(series.getCurrentSeason().getCurrentRoundNumber());

        StringCallback cb = new StringCallback() {
            @Override
            public void onResult(String json) {
                // Builds the ArrayList<Fixture> type so Gson parses the JSON array into Fixture
                // objects.
                Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, new Type[]{Fixture.class});
                List<Fixture> fixtures = new Gson().fromJson(json, type);

                List<Fixture> forCompare;//this is used if the state hasn't changed
                if (cachedFixtures != null) {
                    forCompare = cachedFixtures.get();
                } else {
                    forCompare = null;
                }

                if (forCompare != null && forCompare.size() != fixtures.size()) {//if its not the same size don't bother trying to compare results
                    forCompare = null;
                }

                // counter tracks the loop position and indexes the same position in the cached
                // list. It is incremented outside the try, so it stays aligned when a fixture
                // throws.
                int counter = 0;
                for (Fixture a : fixtures) {
                    try {
                        a.venue.flagResId = FlagLookup.getFlagResId(a.sportName, a.venue.code);
                        // lastUpdated holds the match start time, which isRoundStale and
                        // hasExpiredFixture compare with the current time to tell whether a match
                        // has begun.
                        long timeMills = dateFormat.parse(a.matchStartDate).getTime();
                        a.lastUpdated = timeMills;
                        if (timePattern.matcher(a.matchTime).matches()) {
                            String[] times = a.matchTime.split(":");
                            if (times.length == 2) {
                                // Example: "9:30" gives 9 * 100 + 30 = 930, so later kick-off
                                // times get larger sort orders.
                                int hours = Integer.parseInt(times[0]) * 100;
                                int mins = Integer.parseInt(times[1]);
                                a.sortOrder = hours + mins;
                            }
                        }
                        if ("league".equals(competitionType) && forCompare != null) {
                            Fixture newFixture = fixtures.get(counter);
                            Fixture oldFixture = forCompare.get(counter);

                            // For a league with a same-size cache, the first new fixture that
                            // looks older than its cached counterpart discards the whole response.
                            // The cached list is delivered, and the cache, round and timestamps
                            // stay unchanged.
                            if (!differsFrom(oldFixture, newFixture)) {
                                deliver(onLoad, forCompare);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        //fields of a malformed fixture are left as they are
                    }
                    counter++;
                }
                // Only an accepted response replaces the cache and records its round and time,
                // which restarts the 30-second window in isRoundStale.
                cachedFixtures = new WeakReference<>(fixtures);
                currentRound = series.getCurrentSeason().getCurrentRoundNumber();
                roundFetchedAt = System.currentTimeMillis();
                deliver(onLoad, fixtures);
            }

            @Override
            public void onError(SportsError error) {
                // A failed request delivers null and leaves the cache unchanged.
                deliver(onLoad, null);
            }
        };

        SportsService service = SportsService.InstanceHolder.getInstance();

        service.loadStringFixtures(params, cb);
    }

    /**
     * Returns true when any fixture has a start time in the past and is in play. A null or empty
     * list gives false.
     */
    public static boolean hasExpiredFixture(List<Fixture> fixtures) {
        if (fixtures != null) {
            long currentTime = System.currentTimeMillis();
            for (Fixture fixture : fixtures) {
                if (fixture.lastUpdated < currentTime && fixture.isInPlay()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSeriesStale() {
        // 30 minutes is 1,800,000 ms. A series that was never loaded also counts as stale.
        return series == null || (System.currentTimeMillis() - fetchedAt) > 1000 * 60 * 30;
    }

    /**
     * Needs a loaded series. Returns true when the round number changed or the cached list is
     * gone. Otherwise the list is stale only if some match has started without reaching full time
     * and the last fetch is over 30 seconds old, so a round whose matches are all unstarted or
     * finished stays cached until the round changes.
     */
    private boolean isRoundStale() {
        //is the user requesting the same round
        if (currentRound == series.getCurrentSeason().getCurrentRoundNumber()) {

            //is there a started match inside of the round that isn't full time
            List<Fixture> currentFixtures;
            if (cachedFixtures == null) {
                currentFixtures = null;
            } else {
                currentFixtures = cachedFixtures.get();
            }
            if (currentFixtures != null) {
                long currentTime = System.currentTimeMillis();
                for (Fixture fixture : currentFixtures) {
                    if (fixture.lastUpdated < currentTime && !fixture.isFullTime()) {
                        long timeDiff = currentTime - roundFetchedAt;
                        return timeDiff > 30 * 1000;//more than 30 seconds stale?
                    }
                }
                return false;
            }
        }
        return true;
    }

    //false when the new fixture looks older than the cached one
    private boolean differsFrom(Fixture oldA, Fixture a) {

        // && binds tighter than ||, so the new fixture is accepted if both fixtures are out of
        // play, the ids differ, the new one is full time, or the old one isn't full time and
        // neither period nor sortOrder goes backwards (an old half-time in the same period needs a
        // new half-time). Example: same id, both in play, old period 2, new period 1, new not full
        // time; every term is false, so the cached list is kept.
        return !oldA.isInPlay() && !a.isInPlay()
                || oldA.fixtureId != a.fixtureId
                || a.isFullTime()
                || !oldA.isFullTime() && oldA.period <= a.period
                && (!oldA.isHalfTime() || a.isHalfTime() || oldA.period != a.period)
                && oldA.sortOrder <= a.sortOrder;
    }

    /**
     * Skips the call when no consumer was given.
     */
    private void deliver(Consumer<List<Fixture>> onLoad, List<Fixture> value) {
        if (onLoad != null) {
            onLoad.accept(value);
        }
    }
}
