/*
 * Serves a MockWebServer by matching each request path against registered path fragments, and
 * keeps every path it sees, so a test can answer and check requests that arrive in any order.
 */
package com.lanlelio.activity.volunteer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Backend answers chosen by request path, for screens whose parts load side by side; 404 for the rest. */
final class AnswersByPath extends Dispatcher {
    /**
     * A TreeMap walks its keys in sorted order, so when two fragments both match a path the one
     * sorting first answers.
     */
    final Map<String, String> answers = new TreeMap<>();
    /**
     * Copy-on-write because dispatch runs on the server's threads while the test reads the list.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        paths.add(request.getPath());
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (request.getPath().contains(answer.getKey())) {
                return new MockResponse().setBody(answer.getValue());
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * True once any recorded path contains the fragment, whatever order the requests came in.
     */
    boolean asked(String what) {
        for (String path : paths) {
            if (path.contains(what)) return true;
        }
        return false;
    }
}
