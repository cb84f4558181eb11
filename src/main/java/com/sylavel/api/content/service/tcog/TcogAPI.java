/*
 * Retrofit endpoints for section feeds and articles. The three section calls use one root-relative
 * path, so any path in the base URL is dropped. They differ only in Cache-Control: max-age=0 makes
 * a cached copy be revalidated, while max-stale accepts a stale cached copy up to 604800 seconds
 * (7 days) or 600 seconds (10 minutes) old. loadArticleData takes a full URL.
 */
package com.sylavel.api.content.service.tcog;

import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.tcog.TcogResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TcogAPI {

    @GET("/component/resource/?t_template=s3/h20-1.0/main&t_contentType=text/plain&esi=true")
    @Headers("Cache-Control: max-age=0")
    Call<TcogResponse> loadSectionData(@Query("td_section") String sectionId, @Query("t_product") String product);

    @GET("/component/resource/?t_template=s3/h20-1.0/main&t_contentType=text/plain&esi=true")
    @Headers("Cache-Control:max-stale=604800")
    Call<TcogResponse> loadSectionDataCached(@Query("td_section") String sectionId, @Query("t_product") String product);

    @GET("/component/resource/?t_template=s3/h20-1.0/main&t_contentType=text/plain&esi=true")
    @Headers("Cache-Control:max-stale=600")
    Call<TcogResponse> loadSectionDataWithTimeout(@Query("td_section") String sectionId, @Query("t_product") String product);

    @GET
    Call<NewsStory> loadArticleData(@Url String url);
}
