package com.lanlelio.stubbackend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend (the city-services servers, which can't be had here): a MockWebServer on the
 * address of the setting server.url that answers each request with the JSON document in a folder named by the
 * setting backend.dir (default stubs/backend/data), one file per request path: /client/appVersion/doFind.do is
 * answered from data/client/appVersion/doFind.do.json. Other paths get 404. Each request is logged.
 */
public class StubBackend extends Dispatcher {

    private final File dir;

    public StubBackend(File dir) {
        this.dir = dir;
    }

    /** Starts the stand-in on the address of server.url and returns it. */
    public static MockWebServer start() throws IOException {
        URI uri = URI.create(System.getProperty("server.url", "http://127.0.0.1:18080/"));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new StubBackend(new File(System.getProperty("backend.dir", "stubs/backend/data"))));
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        File file = new File(dir, path + ".json");
        System.out.println("backend: " + request.getMethod() + " " + request.getPath()
                + (request.getBodySize() > 0 ? " body=" + request.getBody().clone().readUtf8() : "")
                + (file.isFile() ? "" : " -> 404"));
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                    .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
