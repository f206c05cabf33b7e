package com.garbenex.mst.httpclient.service;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @Description: http 下载api接口
 */
public interface DownloadApi {

    /**
     * @param range "bytes=0-"
     * @param url
     * @return
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Header("Range") String range, @Url String url);

    /**
     * HEAD请求，只带Range头
     */
    @HEAD
    Observable<Response<Void>> getHttpHeader(@Header("Range") String range, @Url String url);

    /**
     * HEAD请求，带Range头和If-Range头，If-Range的值为本地记录的Last-Modified
     */
    @HEAD
    Observable<Response<Void>> getHttpHeaderWithIfRange(
            @Header("Range") String range,
            @Header("If-Range") String lastModified,
            @Url String url);
}
