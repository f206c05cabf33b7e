/*
 * Holds a downloader and URL and, as a one-argument RxJava action, calls api.cleanup for that URL,
 * ignoring the value it receives.
 */
package com.garbenex.mst.httpclient;

import com.garbenex.mst.httpclient.HttpManager.ResumableDownloader;

import rx.functions.Action1;

public final class ErrorCleanupAction implements Action1 {

    final ResumableDownloader downloader;
    final String url;

    public ErrorCleanupAction(ResumableDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void call(Object o) {
        downloader.api.cleanup(url);
    }
}
