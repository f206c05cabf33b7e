/*
 * Builds the single Retrofit instance used for requests, created lazily through a holder class on
 * the first getRetrofit call. Its OkHttp client has 10-second timeouts, optional body logging and
 * three interceptors. One saves Set-Cookie values to SharedPreferences, one attaches stored
 * cookies as a Cookie header, and one adds fixed headers. Both cookie interceptors share the
 * "cookies_prefs" file, keyed by full URL and by host.
 */
package com.garbenex.mst.httpclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

final class RetrofitProvider {

    /**
     * Retrofit resolves each service path against this value, and it must end in '/', or
     * Retrofit.Builder rejects it.
     */
    private static String baseUrl = "http://localhost/api/";

    public static Retrofit getRetrofit() {
        return RetrofitHolder.retrofit;
    }

    /**
     * The JVM initializes this holder only when getRetrofit first reads it, and class
     * initialization runs once even with concurrent callers.
     */
    private static final class RetrofitHolder {

        private static final Interceptor cookieSaver = new Interceptor() {

            // Captured when the holder initializes, so HttpApplication must already have its
            // Context by the first getRetrofit call.
            private Context context = HttpApplication.getContext();

            @Override
            public Response intercept(Chain chain) throws IOException {
                // This runs outside cookieLoader and the header interceptor, so proceed returns
                // only after they and the network call finish.
                Request request = chain.request();
                Response originResponse = chain.proceed(request);
                // Every set-cookie value is split on ';' and the pieces are deduplicated by exact
                // text. The rejoined string is stored in "cookies_prefs" under the full URL, and
                // also, merged with the host's stored cookies, under the host when non-empty.
                if (!originResponse.headers("set-cookie").isEmpty()) {
                    List<String> cookies = originResponse.headers("set-cookie");
                    StringBuilder sb = new StringBuilder();
                    Set<String> cookieSet = new HashSet<String>();
                    for (String cookie : cookies) {
                        for (String c : cookie.split(";")) {
                            if (!cookieSet.contains(c)) {
                                cookieSet.add(c);
                            }
                        }
                    }

                    // For example, Set-Cookie values "a=1; Path=/" and "b=2; Path=/" give the
                    // pieces "a=1", " Path=/" and "b=2", with the repeated " Path=/" kept once.
                    // The joined order follows the HashSet and is not fixed.
                    for (String c : cookieSet) {
                        sb.append(c).append(";");
                    }

                    // Drops only the final separator. The set is never empty here, because
                    // splitting even an empty header yields one piece.
                    int lastIndex = sb.lastIndexOf(";");
                    if (sb.length() - 1 == lastIndex) {
                        sb.deleteCharAt(lastIndex);
                    }

                    String cookieValue = sb.toString();
                    String urlStr = request.url().toString();
                    String host = request.url().host();
                    SharedPreferences sp = context.getSharedPreferences("cookies_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    if (!TextUtils.isEmpty(urlStr))
                        editor.putString(urlStr, cookieValue);
                    else
                        throw new NullPointerException("url is null.");
                    if (!TextUtils.isEmpty(host)) {
                        // The host entry accumulates across responses, while the URL entry is
                        // overwritten each time.
                        editor.putString(host, mergeCookies(sp.getString(host, ""), cookieSet));
                    }
                    editor.apply();
                }
                return originResponse;
            }

            // A name is the text before the first '=', trimmed and compared case-sensitively.
            // Stored pieces whose name reappears in the fresh set are dropped and empty pieces are
            // skipped, and then every fresh piece is appended. For example, stored "a=1;b=2" with
            // fresh {"b=3"} gives "a=1;b=3".
            private String mergeCookies(String stored, Set<String> fresh) {
                Set<String> names = new HashSet<String>();
                for (String c : fresh) {
                    names.add(c.split("=", 2)[0].trim());
                }
                StringBuilder merged = new StringBuilder();
                for (String c : stored.split(";")) {
                    if (!c.isEmpty() && !names.contains(c.split("=", 2)[0].trim())) {
                        merged.append(c).append(";");
                    }
                }
                for (String c : fresh) {
                    merged.append(c).append(";");
                }
                if (merged.length() > 0) {
                    merged.deleteCharAt(merged.length() - 1);
                }
                return merged.toString();
            }
        };

        private static final Interceptor cookieLoader = new Interceptor() {

            private Context context = HttpApplication.getContext();

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Request.Builder builder = request.newBuilder();
                String urlStr = request.url().toString();
                String host = request.url().host();
                SharedPreferences sp = context.getSharedPreferences("cookies_prefs", Context.MODE_PRIVATE);

                String cookie = null;

                // The exact URL entry, which includes the query string, wins over the host entry,
                // and an empty stored value counts as absent. With only a host entry stored, any
                // URL on that host gets the host's merged cookies.
                if (!TextUtils.isEmpty(urlStr) && sp.contains(urlStr) && !TextUtils.isEmpty(sp.getString(urlStr, ""))) {
                    cookie = sp.getString(urlStr, "");
                } else if (!TextUtils.isEmpty(host) && sp.contains(host) && !TextUtils.isEmpty(sp.getString(host, ""))) {
                    cookie = sp.getString(host, "");
                }

                if (!TextUtils.isEmpty(cookie)) {
                    // addHeader appends, so a Cookie header already on the request is kept
                    // alongside this one.
                    builder.addHeader("Cookie", cookie);
                }

                return chain.proceed(builder.build());
            }

        };

        private static final Retrofit createRetrofit() {
            OkHttpClient client = new OkHttpClient();
            OkHttpClient.Builder builder = client.newBuilder();
            builder.readTimeout(10L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);

            // Reads a static boolean named DEBUG from the class named by the string, and only a
            // true value enables BODY-level logging. Any lookup failure prints the stack trace and
            // leaves logging off.
            try {
                Class<?> clazz = Class.forName("com.lanlelio.activity.a");
                Field field = clazz.getDeclaredField("DEBUG");
                boolean isDebug = field.getBoolean(clazz);
                if (isDebug) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    builder.addInterceptor(logging);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Application interceptors run in the order they are added, and logging comes first.
            // It therefore records each request before the cookies and the fixed headers are
            // attached.
            builder.addInterceptor(cookieSaver);
            builder.addInterceptor(cookieLoader);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // These headers go on every request, including GETs and multipart uploads, and
                    // addHeader appends rather than replaces.
                    Request.Builder requestBuilder = request.newBuilder()
                            .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                            .addHeader("Connection", "keep-alive")
                            .addHeader("Accept", "application/json, */*")
                            .addHeader("user-agent", "android");
                    return chain.proceed(requestBuilder.build());
                }
            });

            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(builder.build())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

        /**
         * This must stay after the interceptor fields, because static fields initialize in text
         * order, and placing it above them would hand null interceptors to the builder.
         */
        private static final Retrofit retrofit = createRetrofit();
    }
}
