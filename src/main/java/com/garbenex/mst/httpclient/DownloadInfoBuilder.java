package com.garbenex.mst.httpclient;

/**
 * Builds the DownloadRecord that says how a url is to be fetched; the values set last are kept.
 */
public final class DownloadInfoBuilder {

    private final DownloadApi api;
    private String url;
    private long contentLength;
    private String lastModified;

    public DownloadInfoBuilder(DownloadApi api) {
        this.api = api;
    }

    public DownloadInfoBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadInfoBuilder setContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    public DownloadInfoBuilder setLastModified(String lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    /** Download from the first byte. */
    public DownloadRecord buildFull() {
        return build(DownloadRecord.FULL);
    }

    /** Go on from the partial data already received. */
    public DownloadRecord buildPartial() {
        return build(DownloadRecord.PARTIAL);
    }

    /** The partial data may already be whole: move it to the target, or go on from it. */
    public DownloadRecord buildCompleted() {
        return build(DownloadRecord.COMPLETED);
    }

    /** The target file is already the current download. */
    public DownloadRecord buildUnchanged() {
        return build(DownloadRecord.UNCHANGED);
    }

    private DownloadRecord build(int kind) {
        return new DownloadRecord(api, kind, url, contentLength, lastModified);
    }
}
