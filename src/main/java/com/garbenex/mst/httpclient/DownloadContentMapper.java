/*
 * Turns an emitted DownloadRecord into its progress stream: the record is verified first, and then
 * streamProgress supplies the observable.
 */
package com.garbenex.mst.httpclient;

import com.garbenex.mst.httpclient.HttpManager.ResumableDownloader;

import java.io.IOException;
import java.text.ParseException;

import rx.Observable;
import rx.functions.Func1;

public final class DownloadContentMapper implements Func1 {

    final ResumableDownloader downloader;

    public DownloadContentMapper(ResumableDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Object call(Object o) {
        // The argument must be a DownloadRecord, because anything else fails this cast with
        // ClassCastException.
        return downloadContent((DownloadRecord) o);
    }

    private static Observable<DownloadProgress> downloadContent
            (final DownloadRecord record) {
        // Checked failures from verify or streamProgress are returned as an error observable
        // rather than thrown, so they reach the subscriber's onError.
        try {
            record.verify();
        } catch (IOException | ParseException e) {
            return Observable.error(e);
        }
        Observable<DownloadProgress> ret;
        try {
            ret = record.streamProgress();
        } catch (IOException e) {
            ret = Observable.error(e);
        }
        return ret;
    }
}
