package com.lanlelio.activity.medicine;

import com.lanlelio.Backend;

import okhttp3.mockwebserver.RecordedRequest;

import java.net.URLDecoder;

final class MedicineRequests {

    /** The next request as its decoded path (which carries the posted parameters) and body. */
    static String take(Backend backend) throws Exception {
        RecordedRequest request = backend.take();
        return URLDecoder.decode(request.getPath() + " " + request.getBody().readUtf8(), "UTF-8");
    }
}
