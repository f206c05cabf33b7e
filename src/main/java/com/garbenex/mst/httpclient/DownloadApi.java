package com.garbenex.mst.httpclient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * The files and requests of resumable downloads; paths come from config.downloadPaths.
 */
public final class DownloadApi {

    private static final int MAX_RETRIES = 3;

    public final com.garbenex.mst.httpclient.service.DownloadApi service =
            RetrofitProvider.getRetrofit().create(com.garbenex.mst.httpclient.service.DownloadApi.class);
    public final DownloadConfig config = new DownloadConfig();

    public File getTargetFile(String url) {
        return new File(config.downloadPaths.get(url)[0]);
    }

    public File getTempFile(String url) {
        return new File(config.downloadPaths.get(url)[1]);
    }

    public File getLastModifiedFile(String url) {
        return new File(config.downloadPaths.get(url)[2]);
    }

    /** The Last-Modified recorded with the partial data, sent as If-Range. */
    public String getStoredLastModified(String url) throws IOException {
        File file = getLastModifiedFile(url);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        BufferedSource source = Okio.buffer(Okio.source(file));
        try {
            return source.readUtf8().trim();
        } finally {
            source.close();
        }
    }

    /** Retries a network failure of the probe request up to MAX_RETRIES times. */
    public boolean shouldRetry(Integer attempt, Throwable throwable) {
        return attempt <= MAX_RETRIES && throwable instanceof IOException;
    }

    public boolean isContentChanged(String url, long contentLength) throws IOException {
        return getTargetFile(url).length() != contentLength;
    }

    /** True when no partial data is left for the url. */
    public boolean isDownloadComplete(String url) throws IOException {
        return !getTempFile(url).exists();
    }

    public void cleanup(String url) {
        config.downloadPaths.remove(url);
    }
}
