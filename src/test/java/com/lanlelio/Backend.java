package com.lanlelio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

import retrofit2.Retrofit;

/** The backend for tests: a MockWebServer on the address of the setting server.url. */
public class Backend extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        URI uri = URI.create(System.getProperty("server.url", "http://127.0.0.1:18080/"));
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
    }

    /**
     * Stops the server, then waits (up to 2 s) until the app's calls to it have ended and drops the app's pooled
     * connections to it, so that no call of this test reaches the next test's server and none of the next test's
     * calls goes out on a connection to this one.
     */
    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
        OkHttpClient client;
        try {
            Method getRetrofit = Class.forName("com.garbenex.mst.httpclient.RetrofitProvider").getMethod("getRetrofit");
            getRetrofit.setAccessible(true);
            client = (OkHttpClient) ((Retrofit) getRetrofit.invoke(null)).callFactory();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        long end = System.currentTimeMillis() + 2000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        client.connectionPool().evictAll();
    }

    /** Queues one JSON answer. */
    public Backend json(String body) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body));
        return this;
    }

    /** Queues one answer with the given status code. */
    public Backend status(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        return this;
    }

    /** The next request the app sent, waiting up to 5 s. */
    public RecordedRequest take() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds or 5 s have passed; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
