package com.garbenex.mst.httpclient;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * One download of a url: partial data go to the .tmp file, which becomes the target file when
 * the last byte has arrived; the .lmf file keeps the Last-Modified of the partial data.
 */
public final class DownloadRecord {

    static final int FULL = 1;
    static final int PARTIAL = 2;
    static final int COMPLETED = 3;
    static final int UNCHANGED = 4;

    private final String url;
    private final long contentLength;
    private final String lastModified;
    private final DownloadApi api;
    private final File targetFile;
    private final File tempFile;
    private final File lastModifiedFile;
    private int kind;

    DownloadRecord(DownloadApi api, int kind, String url, long contentLength, String lastModified) {
        this.api = api;
        this.kind = kind;
        this.url = url;
        this.contentLength = contentLength;
        this.lastModified = lastModified;
        this.targetFile = api.getTargetFile(url);
        this.tempFile = api.getTempFile(url);
        this.lastModifiedFile = api.getLastModifiedFile(url);
    }

    /**
     * Prepares the files. Partial data whose Last-Modified is not the server's are dropped, and
     * the download starts from the first byte.
     */
    public void verify() throws IOException, ParseException {
        if (kind == UNCHANGED) {
            return;
        }
        File dir = tempFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        if (kind != FULL && lastModified != null && lastModifiedFile.exists()
                && parseDate(lastModified) != parseDate(api.getStoredLastModified(url))) {
            kind = FULL;
        }
        if (kind == FULL) {
            tempFile.delete();
            lastModifiedFile.delete();
            if (lastModified != null) {
                BufferedSink sink = Okio.buffer(Okio.sink(lastModifiedFile));
                try {
                    sink.writeUtf8(lastModified);
                } finally {
                    sink.close();
                }
            }
        }
    }

    private static long parseDate(String httpDate) throws ParseException {
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(httpDate).getTime();
    }

    /**
     * Downloads what is missing into the .tmp file, reporting each new percent, then moves it to
     * the target file.
     */
    public Observable<DownloadProgress> streamProgress() throws IOException {
        final long start = kind == FULL ? 0 : tempFile.length();
        if (kind == UNCHANGED || (start > 0 && start == contentLength)) {
            if (kind != UNCHANGED) {
                moveToTarget();
            }
            return Observable.just(new DownloadProgress(contentLength, contentLength));
        }
        // The body is read while the call emits its response: once the call completes it is
        // cancelled, which closes the socket of a body that is still streaming.
        return api.service.download("bytes=" + start + "-", url)
                .flatMap(new Func1<Response<ResponseBody>, Observable<DownloadProgress>>() {
                    @Override
                    public Observable<DownloadProgress> call(Response<ResponseBody> response) {
                        return writeBody(response, start);
                    }
                });
    }

    private Observable<DownloadProgress> writeBody(final Response<ResponseBody> response, final long start) {
        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
            @Override
            public void call(Subscriber<? super DownloadProgress> subscriber) {
                try {
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    // A server that ignores the range answers 200 with the whole file.
                    boolean append = response.code() == 206;
                    long done = append ? start : 0;
                    ResponseBody body = response.body();
                    long total = body.contentLength() < 0 ? contentLength : done + body.contentLength();
                    BufferedSource source = body.source();
                    BufferedSink sink = Okio.buffer(append ? Okio.appendingSink(tempFile) : Okio.sink(tempFile));
                    try {
                        long read;
                        long percent = -1;
                        while (!subscriber.isUnsubscribed() && (read = source.read(sink.buffer(), 8192)) != -1) {
                            sink.emitCompleteSegments();
                            done += read;
                            if (total > 0 && done * 100 / total != percent) {
                                percent = done * 100 / total;
                                subscriber.onNext(new DownloadProgress(done, total));
                            }
                        }
                    } finally {
                        sink.close();
                        body.close();
                    }
                    if (!subscriber.isUnsubscribed()) {
                        moveToTarget();
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onBackpressureLatest(); // the screen only needs the latest progress
    }

    private void moveToTarget() throws IOException {
        targetFile.delete();
        if (!tempFile.renameTo(targetFile)) {
            throw new IOException("Cannot move " + tempFile + " to " + targetFile);
        }
        lastModifiedFile.delete();
    }
}
