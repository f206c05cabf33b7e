/*
 * Declares Retrofit requests whose target URL is given at call time through @Url and whose result
 * is an RxJava Observable of the raw ResponseBody, so parsing is left to the caller. The overloads
 * differ only in what they attach: query parameters, header maps, a request body or multipart
 * parts.
 */
package com.garbenex.mst.httpclient.service;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @Description: Http服务接口，只提供最简洁的api
 */
public interface IHttpService {
    @GET
    Observable<ResponseBody> asyncGet(@Url String url);

    @GET
    Observable<ResponseBody> asyncGet(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ResponseBody> asyncGetWidthHeaders(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Observable<ResponseBody> asyncGetWidthHeaders(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> asyncPost(@Url String url, @Body RequestBody requestBody);

    /**
     * The parameters go into the URL query string, not into a form body, even though this is a
     * POST.
     */
    @POST
    Observable<ResponseBody> asyncPost(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<ResponseBody> asyncPost(@Url String url);


    @POST
    Observable<ResponseBody> asyncPostWidthHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> asyncPostWidthHeaders(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    /**
     * 上传多文件
     */
    @POST
    @Multipart
    Observable<ResponseBody> uploadMultipleTypeFile(@Url String url, @PartMap Map<String, RequestBody> files);

    /**
     * Mixes query parameters with varargs multipart parts. Each Part carries its own name and
     * content headers.
     */
    @POST
    @Multipart
    Observable<ResponseBody> uploadMultipleTypeFile(@Url String url, @QueryMap Map<String, Object> params, @Part MultipartBody.Part... files);

}
