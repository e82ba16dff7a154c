package com.bratetra.mstx.net;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The Retrofit interface that HttpHelper and UserHttpHelper create: the path is resolved against
 * the helper's base URL.
 */
public interface BaseService {

    /**
     * POST with the JSON object as the body.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @Body JSONObject data);

    /**
     * GET with each field of the JSON object as a query parameter.
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap JSONObject data);
}
