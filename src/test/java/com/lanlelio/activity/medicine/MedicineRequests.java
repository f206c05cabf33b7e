package com.lanlelio.activity.medicine;

import com.lanlelio.Backend;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.net.URLDecoder;

final class MedicineRequests {

    /** The next request as its decoded path (which carries the posted parameters) and body. */
    static String take(Backend backend) throws Exception {
        RecordedRequest request = backend.take();
        return URLDecoder.decode(request.getPath() + " " + request.getBody().readUtf8(), "UTF-8");
    }

    /** Answers each request by its path, for screens that send several at once: path part, JSON, ... */
    static void answer(Backend backend, final String... pathsAndAnswers) {
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (int i = 0; i < pathsAndAnswers.length; i += 2) {
                    if (request.getPath().contains(pathsAndAnswers[i])) {
                        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                                .setBody(pathsAndAnswers[i + 1]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }
}
