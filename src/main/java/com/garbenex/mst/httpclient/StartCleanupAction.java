/*
 * Holds a downloader and URL so that, run as a no-argument RxJava action, it calls api.cleanup for
 * that URL.
 */
package com.garbenex.mst.httpclient;

import com.garbenex.mst.httpclient.HttpManager.ResumableDownloader;

import rx.functions.Action0;

public final class StartCleanupAction implements Action0 {

    final ResumableDownloader downloader;
    final String url;

    public StartCleanupAction(ResumableDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void call() {
        downloader.api.cleanup(url);
    }
}
