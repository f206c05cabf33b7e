/*
 * Sends GET, POST, byte-body and multipart requests through a Retrofit-generated IHttpService held
 * by one eagerly created instance. Methods that take parameter or header maps strip null or empty
 * entries from them in place. Each request observable then goes either to subscribeSilently, when
 * no callback is given, or to subscribeAndParse, which parses the JSON body into the callback's
 * type argument. Both run the call on the io scheduler and deliver to CallbackSubscriber on the
 * Android main thread, which turns failures into a code and message. The nested
 * ResumableDownloader sends ranged header probes and chooses which kind of DownloadRecord a URL
 * needs.
 */
package com.garbenex.mst.httpclient;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.garbenex.mst.httpclient.service.IHttpService;
import com.garbenex.mst.httpclient.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public final class HttpManager {

    /**
     * Created during class initialization, so the first touch of HttpManager also builds the
     * Retrofit client, along with the application Context that its cookie interceptors read.
     */
    private static final HttpManager instance = new HttpManager();

    public static HttpManager getInstance() {
        return instance;
    }

    /**
     * Built once in the constructor from the shared Retrofit instance, and every request method
     * goes through it.
     */
    private IHttpService httpService;

    private HttpManager() {
        httpService = RetrofitProvider.getRetrofit().create(IHttpService.class);
    }

    /**
     * 提交数据
     */
    private void subscribeSilently(Observable<ResponseBody> observable) {
        // The subscriber gets a null callback, so the response and any error are dropped, since
        // every callback call in CallbackSubscriber checks for null first.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<ResponseBody>(null));
    }

    /**
     * 提交数据并取得响应结果
     */
    private <T> void subscribeAndParse(Observable<ResponseBody> observable, final ResultCallback<T> callback) {
        // The body bytes are read and then parsed with fastjson. An IOException while reading is
        // printed and replaced by an empty array, so parsing still runs on zero bytes, and any
        // exception thrown in either map step reaches CallbackSubscriber.onError.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResponseBody, byte[]>() {
                    @Override
                    public byte[] call(ResponseBody responseBody) {
                        byte[] responseBytes = null;
                        try {
                            responseBytes = responseBody.bytes();
                        } catch (IOException e) {
                            e.printStackTrace();
                            responseBytes = new byte[]{};
                        }
                        return responseBytes;
                    }
                })
                .map(new Func1<byte[], T>() {
                    @Override
                    public T call(byte[] responseBytes) {
                        // The parse target is the first type argument of the callback class's
                        // direct generic superclass. The callback must therefore be an instance of
                        // a subclass declared with a concrete type argument, because a
                        // non-parameterized superclass fails this cast with ClassCastException,
                        // which onError reports as code -99.
                        ParameterizedType type = (ParameterizedType) callback.getClass().getGenericSuperclass();
                        return JSON.parseObject(responseBytes, type.getActualTypeArguments()[0]);
                    }
                })
                .subscribe(new CallbackSubscriber<T>(callback));
    }

    // region GET相关
    /**
     * 异步get请求，无参数
     */
    public <T> void getAsync(String url, ResultCallback<T> callback) {
        // With a null callback the request is sent, and nothing is parsed or reported.
        if (callback == null) {
            subscribeSilently(httpService.asyncGet(url));
        } else {
            subscribeAndParse(httpService.asyncGet(url), callback);
        }
    }

    /**
     * get请求，有参数
     */
    public <T> void getAsync(String url, Map<String, Object> params, ResultCallback<T> callback) {
        // params must not be null, since isEmpty is called on it directly, and an empty map falls
        // back to the parameterless GET. A non-empty map is cleaned in place, so an entry such as
        // q="" disappears from the caller's map.
        if (params.isEmpty()) {
            getAsync(url, callback);
        } else {
            removeEmptyParams(params);
            subscribeAndParse(httpService.asyncGet(url, params), callback);
        }
    }

    // endregion GET相关

    // region POST相关

    private void postSilently(String url) {
        subscribeSilently(httpService.asyncPost(url));
    }

    /**
     * 异步post请求，无参数
     */
    public <T> void postAsync(String url, ResultCallback<T> callback) {
        if (callback == null) {
            postSilently(url);
        } else {
            subscribeAndParse(httpService.asyncPost(url), callback);
        }
    }

    /**
     * post请求，有参数
     */
    public <T> void postAsync(String url, Map<String, Object> params, ResultCallback<T> callback) {
        // 如果params为Empty，则调用没有params的postAsync
        if (params == null || params.isEmpty()) {
            postAsync(url, callback);
            return;
        }

        // With a callback the cleaned parameters are posted and the response is parsed, and
        // without one the request is fire-and-forget.
        if (callback == null) {
            if (params == null || params.isEmpty())
                postSilently(url);
            else {
                removeEmptyParams(params);
                subscribeSilently(httpService.asyncPost(url, params));
            }
        } else {
            removeEmptyParams(params);
            subscribeAndParse(httpService.asyncPost(url, params), callback);
        }
    }

    /** post, request: the names callers also use for postAsync. */
    public <T> void post(String url, Map<String, Object> params, ResultCallback<T> callback) {
        postAsync(url, params, callback);
    }

    public <T> void request(String url, Map<String, Object> params, ResultCallback<T> callback) {
        postAsync(url, params, callback);
    }

    /** The name callers also use for getAsync. */
    public <T> void get(String url, Map<String, Object> params, ResultCallback<T> callback) {
        // Unlike post, this name does not accept a null map, because getAsync calls isEmpty on it
        // directly.
        getAsync(url, params, callback);
    }

    // endregion POST相关

    /**
     * post请求，有参数, 带request header
     */
    public <T> void postWithHeadersAsync(String url, Map<String, Object> params,
                                         Map<String, String> headers,
                                         ResultCallback<T> callback) {
        // Both maps must be non-null. Empty params and headers reduce to a plain POST, empty
        // params with headers post only the headers, and otherwise both are sent. Headers are
        // tested for emptiness before they are cleaned, so a map holding only empty values still
        // selects a header variant and is sent empty after cleaning.
        if (params.isEmpty()) {
            if (headers.isEmpty()) {
                postAsync(url, callback);
            } else {
                if (callback == null) {
                    postWithHeadersSilently(url, headers);
                } else {
                    removeEmptyHeaders(headers);
                    subscribeAndParse(httpService.asyncPostWidthHeaders(url, headers), callback);
                }
            }
        } else {
            if (callback == null) {
                if (params.isEmpty()) {
                    postWithHeadersSilently(url, headers);
                } else {
                    removeEmptyParams(params);
                    removeEmptyHeaders(headers);
                    subscribeSilently(httpService.asyncPostWidthHeaders(url, params, headers));
                }
            } else {
                removeEmptyParams(params);
                removeEmptyHeaders(headers);
                subscribeAndParse(httpService.asyncPostWidthHeaders(url, params, headers), callback);
            }
        }
    }

    /**
     * A null or empty header map degrades to a plain silent POST, and otherwise the headers are
     * cleaned in place first.
     */
    private void postWithHeadersSilently(String url, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            postSilently(url);
            return;
        }
        removeEmptyHeaders(headers);
        subscribeSilently(httpService.asyncPostWidthHeaders(url, headers));
    }

    // region POST byte[]相关

    /**
     * 提交byte[]类型的数据
     *
     * @param url      提交的网络请求地址
     * @param bytes    要提交的二进制数据内容
     * @param mdeaType mediaType
     * @param callback 回调处理
     * @param <T>      回调的结果类型
     */
    public <T> void postBytesAsync(String url, byte[] bytes, String mdeaType,
                                   ResultCallback<T> callback) {
        // A null or empty media type string gives the body a null MediaType. Both branches build
        // the same body and differ only in whether the response is parsed.
        if (callback == null) {
            RequestBody body = RequestBody.create(
                    !TextUtils.isEmpty(mdeaType) ? MediaType.parse(mdeaType) : null, bytes);
            subscribeSilently(httpService.asyncPost(url, body));
        } else {
            RequestBody body = RequestBody.create(
                    !TextUtils.isEmpty(mdeaType) ? MediaType.parse(mdeaType) : null, bytes);
            subscribeAndParse(httpService.asyncPost(url, body), callback);
        }
    }

    /** The name callers also use for postBytesAsync. */
    public <T> void post(String url, byte[] bytes, String mdeaType, ResultCallback<T> callback) {
        postBytesAsync(url, bytes, mdeaType, callback);
    }

    // endregion POST byte[]相关

    // region multi-file类型上传

    /**
     * 上传一到多张图片
     *
     * @param url      提交的网络请求地址
     * @param params   请求参数
     * @param callback 回调处理
     * @param <T>      回调的结果类型
     * @param files    上传的图片文件
     * @param name     文件对应的表单字段名
     */
    public <T> void uploadFiles(String url, Map<String, Object> params,
                                ResultCallback<T> callback, String name, File... files) {
        // With no files the call becomes an ordinary parameter POST. Null or non-existent files
        // are skipped, and each remaining file is labelled image/png under the same form field
        // name, keeping its own file name. If every file is skipped, the multipart request is
        // still sent with no parts.
        if (files.length == 0) {
            postAsync(url, params, callback);
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>(files.length);

        for (File file : files) {
            if (file == null || !file.exists())
                continue;
            RequestBody requestBody = RequestBody.create(MediaType.parse(
                    "image/png"), file);
            parts.add(MultipartBody.Part.createFormData(name, file.getName(), requestBody));
        }

        removeEmptyParams(params);

        subscribeAndParse(httpService.uploadMultipleTypeFile(url, params, parts.toArray(new MultipartBody.Part[]{})), callback);
    }

    // endregion

    /**
     * 移除Null或Empty的参数，避免提交无用参数
     */
    private static Map<String, Object> removeEmptyParams(Map<String, Object> params) {
        // Changes the given map, so the map must be modifiable. It removes entries whose key is
        // null, whose value is null, or whose value's toString() is empty, so {page=1, q=""}
        // becomes {page=1}, while a value 0 stays because "0" is not empty.
        if (params == null) return null;
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getKey() == null) {
                iterator.remove();
                continue;
            }
            Object value = entry.getValue();
            if (value == null || TextUtils.isEmpty(value.toString()))
                iterator.remove();
        }

        return params;
    }

    /**
     * 移除Map中Null或Empty的key
     */
    private static Map<String, String> removeEmptyHeaders(Map<String, String> headers) {
        // Applies the same rule as removeEmptyParams to String values, so a null key, null value
        // or "" removes the entry. A value " " survives, because TextUtils.isEmpty does not trim.
        if (headers == null) return null;
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey() == null) {
                iterator.remove();
                continue;
            }
            String value = entry.getValue();
            if (TextUtils.isEmpty(value))
                iterator.remove();
        }

        return headers;
    }

    /**
     * 构建请求串
     */
    public static String buildQueryString(Map<String, String> queryParams) {
        // Appends key=value& pairs in the map's iteration order, with values as given, and keeps
        // the trailing '&'. It also removes null-key and empty-value entries from the caller's
        // map, so {a=1, b=""} gives "a=1&" and leaves only a in the map. An empty map yields "".
        StringBuffer sb = new StringBuffer(20);
        Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (key == null) {
                iterator.remove();
                continue;
            }

            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                iterator.remove();
                continue;
            }

            sb.append(key).append("=").append(value).append("&");
        }

        return sb.toString();
    }

    /**
     * 回调订阅者，负责接收异步结果，并处理
     */
    private final class CallbackSubscriber<T> extends Subscriber<T> {

        /**
         * Null when this subscriber serves fire-and-forget requests.
         */
        ResultCallback<T> callback;

        CallbackSubscriber(ResultCallback<T> resultCallback) {
            this.callback = resultCallback;
        }

        @Override
        public void onStart() {
            if (callback != null)
                callback.onStart();
        }

        @Override
        public void onNext(T t) {
            // A null parse result becomes a NullPointerException passed to onError, which reports
            // code -3.
            if (callback != null) {
                if (t != null)
                    callback.onNext(t);
                else
                    onError(new NullPointerException("Response data is null!"));
            }
        }

        @Override
        public void onCompleted() {
            // Unsubscribing after the final event releases the upstream subscription.
            if (callback != null)
                callback.onCompleted();

            if (!isUnsubscribed()) {
                unsubscribe();
            }
        }

        @Override
        public void onError(Throwable e) {
            // The order of these checks matters, because UnknownHostException and
            // SocketTimeoutException are both IOException subclasses and ConnectException is a
            // SocketException, so testing IOException first would hide them. An unknown host gives
            // -1, a timeout -2 and other network I/O -1. HTTP errors give their status code, JSON
            // errors -4, null data -3, and anything else -99 with the default message.
            int errorCode = -1;
            String errorMsg = "未知错误,请稍后再试";

            if (e instanceof UnknownHostException) {
                errorMsg = "网络连接失败,请检查网络设置";
            } else if (e instanceof SocketTimeoutException) {
                errorCode = -2;
                errorMsg = "网络连接超时,请稍后再试";
            } else if (e instanceof ConnectException || e instanceof SocketException
                    || e instanceof IOException) {
                errorMsg = "网络连接失败,请稍后再试";
            } else if (e instanceof HttpException) {
                // A 404 response, for example, gives errorCode 404 and the response's reason
                // phrase as the message.
                errorCode = ((HttpException) e).code();
                errorMsg = ((HttpException) e).message();
            } else if (e instanceof JSONException) {
                errorCode = -4;
                errorMsg = "数据异常,请稍后再试";
            } else if (e instanceof NullPointerException) {
                errorCode = -3;
                errorMsg = "未获取到数据,请稍后再试";
            } else {
                errorCode = -99;
            }

            if (callback != null) {
                callback.onError(errorCode, errorMsg, e);
            }

            if (!isUnsubscribed()) {
                unsubscribe();
            }
        }
    }

    /**
     * One shared instance, whose DownloadApi, that API's config and a single DownloadInfoBuilder
     * are used by every download call.
     */
    public final static class ResumableDownloader {

        public DownloadApi api;
        public DownloadConfig config;
        DownloadInfoBuilder builder;

        private static final ResumableDownloader INSTANCE
                = new ResumableDownloader();

        private ResumableDownloader() {
            api = new DownloadApi();
            config = api.config;
            builder = new DownloadInfoBuilder(api);
        }

        public static ResumableDownloader getInstance() {
            return INSTANCE;
        }

        /**
         * 异步下载
         *
         * @param url 要下载的链接
         */
        public Observable<DownloadRecord> download(final String url) {
            // With no temp file there is nothing to resume, so the URL is probed from scratch
            // without the stored Last-Modified.
            File tempFile = api.getTempFile(url);

            if (!tempFile.exists()) {
                return downloadFromStart(url);
            }

            Observable<DownloadRecord> observable;
            try {
                // Probes with "bytes=0-" and the stored Last-Modified. getStoredLastModified
                // may throw IOException, which falls back to a fresh start.
                observable = api.service.getHttpHeaderWithIfRange("bytes=0-",
                        api.getStoredLastModified(url), url)
                        .map(new Func1<Response<Void>, DownloadRecord>() {
                            @Override
                            public DownloadRecord call(Response<Void> response) {
                                DownloadRecord record;
                                // A 206 reply with isResumeUnsupported true compares the temp file
                                // with Content-Length. For example, 5000 bytes on disk against
                                // Content-Length 5000 gives a completed record, while 3000 against
                                // 5000 gives a partial one carrying url, length and Last-Modified.
                                // A 206 with isResumeUnsupported false is passed to
                                // handleResponse.
                                if (response.code() == 206) {
                                    if (HttpUtils.isResumeUnsupported(response)) {
                                        // The value is -1 when the header is absent, so it can
                                        // never equal a temp file length.
                                        long contentLength = okhttp3.internal.http.HttpHeaders.contentLength(response.headers());
                                        if (api.getTempFile(url).length() == contentLength) {
                                            record = builder.setContentLength(contentLength)
                                                    .buildCompleted();
                                        } else {
                                            record = builder.setUrl(url)
                                                    .setContentLength(contentLength)
                                                    .setLastModified(HttpUtils.getLastModified(response))
                                                    .buildPartial();
                                        }
                                    } else {
                                        record = handleResponse(response, url);
                                    }
                                } else {
                                    // For any status other than 206, the result is a partial
                                    // record when isResumeUnsupported is true and a full one
                                    // otherwise, and the temp file is not consulted.
                                    if (HttpUtils.isResumeUnsupported(response)) {
                                        record = builder.setUrl(url)
                                                .setContentLength(okhttp3.internal.http.HttpHeaders.contentLength(response.headers()))
                                                .setLastModified(HttpUtils.getLastModified(response))
                                                .buildPartial();
                                    } else {
                                        record = builder.setUrl(url)
                                                .setContentLength(okhttp3.internal.http.HttpHeaders.contentLength(response.headers()))
                                                .setLastModified(HttpUtils.getLastModified(response))
                                                .buildFull();
                                    }
                                }
                                return record;
                            }
                        }).retry(new Func2<Integer, Throwable, Boolean>() {
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                return api.shouldRetry(integer, throwable);
                            }
                        });
            } catch (IOException e) {
                observable = downloadFromStart(url);
            }
            return observable;
        }

        /**
         * Sends the same range probe without a stored validator, and the response only chooses
         * between a partial and a full record.
         */
        private Observable<DownloadRecord> downloadFromStart(final String url) {
            return api.service
                    .getHttpHeader("bytes=0-", url)
                    .map(new Func1<Response<Void>, DownloadRecord>() {
                        @Override
                        public DownloadRecord call(Response<Void> response) {
                            return HttpUtils.isResumeUnsupported(response)
                                    ? builder.setUrl(url)
                                    .setContentLength(okhttp3.internal.http.HttpHeaders.contentLength(response.headers()))
                                    .setLastModified(HttpUtils.getLastModified(response))
                                    .buildPartial() :
                                    builder.setUrl(url)
                                            .setContentLength(okhttp3.internal.http.HttpHeaders.contentLength(response.headers()))
                                            .setLastModified(HttpUtils.getLastModified(response))
                                            .buildFull();
                        }
                    }).retry(new Func2<Integer, Throwable, Boolean>() {
                        @Override
                        public Boolean call(Integer integer, Throwable throwable) {
                            return api.shouldRetry(integer, throwable);
                        }
                    });
        }

        /**
         * A missing target file or changed content gives a full record. Otherwise
         * isDownloadComplete true gives an unchanged record, and false gives a completed one that
         * sets only the content length. An IOException from any of these checks also yields a full
         * record, and the || skips isContentChanged when the target file is missing.
         */
        DownloadRecord handleResponse(final Response<Void> response, String url) {
            DownloadRecord record;
            long contentLength = okhttp3.internal.http.HttpHeaders.contentLength(response.headers());
            try {
                if (!api.getTargetFile(url).exists() ||
                        api.isContentChanged(url, contentLength)) {
                    record = builder.setUrl(url)
                            .setContentLength(contentLength)
                            .setLastModified(HttpUtils.getLastModified(response))
                            .buildFull();
                } else {
                    if (api.isDownloadComplete(url)) {
                        record = builder.setUrl(url)
                                .setContentLength(contentLength)
                                .setLastModified(HttpUtils.getLastModified(response))
                                .buildUnchanged();
                    } else {
                        record = builder.setContentLength(contentLength)
                                .buildCompleted();
                    }
                }
            } catch (IOException e) {
                record = builder.setUrl(url)
                        .setContentLength(contentLength)
                        .setLastModified(HttpUtils.getLastModified(response))
                        .buildFull();
            }

            return record;
        }
    }
}
