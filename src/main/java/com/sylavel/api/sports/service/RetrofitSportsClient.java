package com.sylavel.api.sports.service;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylavel.api.sports.callback.FixturesCallback;
import com.sylavel.api.sports.callback.RequestParams;
import com.sylavel.api.sports.callback.RoundsCallback;
import com.sylavel.api.sports.callback.SeriesCallback;
import com.sylavel.api.sports.callback.StringCallback;
import com.sylavel.api.sports.json.MatchStatusAdapter;
import com.sylavel.api.sports.json.MatchTypeAdapter;
import com.sylavel.api.sports.json.SportsRetrofitService;
import com.sylavel.api.sports.model.Fixture;
import com.sylavel.api.sports.model.MatchStatus;
import com.sylavel.api.sports.model.MatchType;
import com.sylavel.api.sports.model.Round;
import com.sylavel.api.sports.model.Series;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitSportsClient implements SportsService {
  private static final Logger logger = LoggerFactory.getLogger(RetrofitSportsClient.class);

  /*
  Lazily created on the first request.
   */
  private SportsRetrofitService service;
  private static String baseUrl = "http://api.data.example/3.0/api/"; // Default base URL, used unless the request params supply one ending in '/'.
  /** The base URL the current service was built on. */
  private String serviceUrl;

  /** Points the sports data API at another server. */
  public static void setBaseUrl(String url) {
    baseUrl = url;
  }

  private static String baseUrlOf(RequestParams requestParams) {
    return requestParams.getSport() != null && requestParams.getSport().endsWith("/") ? requestParams.getSport() : baseUrl;
  }

  /**
   * Creates the Retrofit service with basic request logging and custom JSON parsing.
   *
   * @param requestParams RequestParams for this request with optional overrides
   */
  private void initService(RequestParams requestParams) {
    // BASIC logs the request and response lines only, not headers or bodies.
    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    OkHttpClient okHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(httpLoggingInterceptor).build();

    // Setup custom Gson
    Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(MatchStatus.class, new MatchStatusAdapter())
        .registerTypeAdapter(MatchType.class, new MatchTypeAdapter()).create();

    // Use the URL from the params only when it ends with a trailing slash
    String baseUrl = baseUrlOf(requestParams);
    serviceUrl = baseUrl;

    // The scalars converter is registered first so String return types get the raw body; Gson
    // would otherwise try to parse it. Keep this order.
    service = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
        .create(SportsRetrofitService.class);
  }

  /**
   * Fetches Series data asynchronously and communitcates results to the registered Feed callback.
   *
   * @param callback Series data callback to process results on asynchronous completion.
   */
  @Override
  public void loadSeries(RequestParams requestParams, final SeriesCallback callback) {
    // The null check is unsynchronised, so concurrent first calls may each build a service.
    if (service == null || !baseUrlOf(requestParams).equals(serviceUrl)) {
      initService(requestParams);
    }

    Callback<Series> callbackWrapper = new Callback<Series>() {
      @Override
      public void onResponse(Call<Series> call, Response<Series> response) {
        // Also reached for non-2xx replies, where body() is null; the raw Response lets the
        // callback check the status.
        callback.onSeriesResponse(response.body(), response);
      }

      @Override
      public void onFailure(Call<Series> call, Throwable t) {
        // The request URL is passed along so the callback can report which call failed.
        callback.onError(new SportsError(t), call.request().url().toString());
      }
    };

    // The round is sent as text, e.g. 5 becomes "5".
    service.listCurrentSeason(requestParams.getSeason(), // season
        String.valueOf(requestParams.getRound()), // round
        requestParams.getSeries()). // series
        enqueue(callbackWrapper);
  }

  /**
   * Fetches Rounds data asynchronously and communitcates results to the registered Feed callback.
   *
   * @param requestParams Fetch params.
   * @param callback Rounds data callback to process results on asynchronous completion.
   */
  @Override
  public void loadRounds(RequestParams requestParams, final RoundsCallback callback) {
    if (service == null || !baseUrlOf(requestParams).equals(serviceUrl)) {
      initService(requestParams);
    }

    Callback<List<Round>> callbackWrapper = new Callback<List<Round>>() {
      @Override
      public void onResponse(Call<List<Round>> call, Response<List<Round>> response) {
        // NOTE: This is a list wrapper
        callback.onRoundsResponse(response.body(), response);
      }

      @Override
      public void onFailure(Call<List<Round>> call, Throwable t) {
        // Same URL reporting as loadSeries.
        callback.onError(new SportsError(t), call.request().url().toString());
      }
    };

    service.listRounds(requestParams.getSeason(),
        String.valueOf(requestParams.getRound()),
        String.valueOf(requestParams.getLimit()),
        requestParams.getSeries()).enqueue(callbackWrapper);
  }

  /**
   * Fetches Fixture data asynchronously and communitcates results to the registered Feed callback.
   *
   * @param requestParams Request parameters for fetching fixtures
   * @param callback Fixture data callback to process results on asynchronous completion.
   */
  @Override
  public void loadFixtures(RequestParams requestParams, final FixturesCallback callback) {
    if (service == null || !baseUrlOf(requestParams).equals(serviceUrl)) {
      initService(requestParams);
    }

    Callback<List<Fixture>> callbackWrapper = new Callback<List<Fixture>>() {
      @Override
      public void onResponse(Call<List<Fixture>> call, Response<List<Fixture>> response) {
        // Non-2xx replies arrive here with a null body rather than in onError.
        callback.onFixturesResponse(response.body(), response);
      }

      @Override
      public void onFailure(Call<List<Fixture>> call, Throwable t) {
        // Unlike series and rounds, no request URL is passed on failure.
        callback.onError(new SportsError(t));
      }
    };

    Call<List<Fixture>> responseCall;
    // -1 means no match number; the overload without that parameter is used so it is left out of
    // the request.
    if (requestParams.getMatchNumber() != -1) {
      responseCall = service.listFixturesAndResults(requestParams.getSeason(),
          String.valueOf(requestParams.getRound()),
          String.valueOf(requestParams.getLimit()),
          String.valueOf(requestParams.getMatchNumber()),
          requestParams.getSeries());
    } else {
      responseCall = service.listFixturesAndResults(requestParams.getSeason(),
          String.valueOf(requestParams.getRound()),
          String.valueOf(requestParams.getLimit()),
          requestParams.getSeries());
    }

    responseCall.enqueue(callbackWrapper);
  }

  /**
   * Fetches Fixture data as a raw string asynchronously and communitcates results to the registered Feed callback.
   *
   * @param requestParams Fetch request params
   * @param callback String callback to process results on asynchronous completion.
   */
  @Override
  public void loadStringFixtures(RequestParams requestParams, final StringCallback callback) {
    if (service == null || !baseUrlOf(requestParams).equals(serviceUrl)) {
      initService(requestParams);
    }

    Callback<String> callbackWrapper = new Callback<String>() {

      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        // A null callback is allowed; results are then dropped.
        if (callback != null) {
          // Only 2xx replies reach onResult; anything else becomes an error holding the error body
          // text.
          if (response.isSuccessful()) { // Successful
            callback.onResult(response.body());
          } else {
            try {
              callback.onError(new SportsError(response.errorBody().string()));
            } catch (IOException e) {
              // If the error body cannot be read, the error carries no message.
              callback.onError(new SportsError());
            }
          }
        }
      }

      @Override
      public void onFailure(Call<String> tCall, Throwable t) {
        if (callback != null) {
          // Network and conversion failures land here, not in onResponse.
          callback.onError(new SportsError(t));
        }
      }
    };

    Call<String> responseCall;
    // Same -1 rule as loadFixtures.
    if (requestParams.getMatchNumber() != -1) {
      responseCall = service.listStringFixturesAndResults(requestParams.getSeason(),
          String.valueOf(requestParams.getRound()),
          String.valueOf(requestParams.getLimit()),
          String.valueOf(requestParams.getMatchNumber()),
          requestParams.getSeries());
    } else {
      responseCall = service.listStringFixturesAndResults(requestParams.getSeason(),
          String.valueOf(requestParams.getRound()),
          String.valueOf(requestParams.getLimit()),
          requestParams.getSeries());
    }

    responseCall.enqueue(callbackWrapper);

  }
}
