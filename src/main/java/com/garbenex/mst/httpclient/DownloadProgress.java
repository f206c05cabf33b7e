package com.garbenex.mst.httpclient;

/**
 * Bytes of a download received so far, of total.
 */
public final class DownloadProgress {

    public final long downloaded;
    public final long total;

    public DownloadProgress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}
