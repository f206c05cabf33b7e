// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding answers, on the main looper, the
// places of the stand-in's place list (see core.PoiFile) within 1000 m of the point, nearest first.
// The listener is read when the answer is delivered, so it may be set after the request.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiFile;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    static final double RADIUS = 1000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Answers still on their way are no longer delivered. */
    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final List<PoiInfo> near = new ArrayList<PoiInfo>();
        for (PoiInfo info : PoiFile.read()) {
            if (PoiFile.distance(option.location, info.location) <= RADIUS) {
                near.add(info);
            }
        }
        Collections.sort(near, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(PoiFile.distance(option.location, a.location),
                        PoiFile.distance(option.location, b.location));
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(near));
                }
            }
        });
        return true;
    }
}
