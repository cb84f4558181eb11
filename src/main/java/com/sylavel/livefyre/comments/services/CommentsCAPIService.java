/*
 * Retrofit GET whose full URL is supplied per call and whose JSON body becomes
 * CommentMetaDataCAPI.
 */
package com.sylavel.livefyre.comments.services;

import com.sylavel.livefyre.comments.model.CommentMetaDataCAPI;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CommentsCAPIService {

    @GET()
    Call<CommentMetaDataCAPI> queryLivefyreMetaData(@Url String capiUrl);

}
