/*
 * Static helpers for Retrofit responses and display: closing a stream, reading Last-Modified,
 * judging whether a response supports resuming by range, and turning byte counts into readable
 * sizes.
 */
package com.garbenex.mst.httpclient.util;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.internal.http.HttpHeaders;

import retrofit2.Response;

/**
 * @Description: http工具类
 */
public final class HttpUtils {

    public static void closeQuietly(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    /**
     * For resumable download: returns the response's Last-Modified header.
     */
    public static String getLastModified(Response<?> response) {
        return response.headers().get("Last-Modified");
    }

    /**
     * Responses without Content-Range or without Content-Length (e.g. chunked transfer)
     * are reported as unsupported.
     */
    public static boolean isResumeUnsupported(Response<?> response) {
        String ranges = response.headers().get("Content-Range");
        long length = HttpHeaders.contentLength(response.headers());
        // Both headers are required: a partial response must name its byte range and state a
        // length, and OkHttp's contentLength returns -1 when that header is absent or not a
        // number.
        if (TextUtils.isEmpty(ranges) || length == -1) return true;
        return false;
    }

    public static String formatSize(long sizeBytes) {
        double size = sizeBytes / 1024.0d;
        double mb = (sizeBytes / 1024.0d / 1024.0d);
        double gb = sizeBytes / 1024.0d / 1024.0d / 1024.0d;
        double tb = (sizeBytes / 1024.0d / 1024.0d / 1024.0d / 1024.0d);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Picks the largest unit whose value is strictly above 1. For example, 1536 bytes gives
        // 1.50 KB and 3221225472 gives 3.00 GB, while exactly 1024 gives 1024.00 Bytes because 1.0
        // is not above 1.
        if (tb > 1) {
            return decimalFormat.format(tb).concat(" TB");
        } else if (gb > 1) {
            return decimalFormat.format(gb).concat(" GB");
        } else if (mb > 1) {
            return decimalFormat.format(mb).concat(" MB");
        } else if (size > 1) {
            return decimalFormat.format(size).concat(" KB");
        } else {
            return decimalFormat.format((double) sizeBytes).concat(" Bytes");
        }
    }
}
