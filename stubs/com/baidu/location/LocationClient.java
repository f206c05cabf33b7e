// Stand-in for the Baidu location SDK's LocationClient. There is no positioning device: the fix is
// the one the settings give (system properties location.lat, location.lng, location.addr,
// location.city, location.district), reported on the main looper to the listeners registered when
// it is delivered, once per start() and then every scan span (when it is 1000 ms or more) until
// stop(). Without location.lat/location.lng the listeners get null (no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    static BDLocation currentFix() {
        String lat = System.getProperty("location.lat");
        String lng = System.getProperty("location.lng");
        if (lat == null || lng == null) {
            return null;
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(Double.parseDouble(lat.trim()));
        fix.setLongitude(Double.parseDouble(lng.trim()));
        fix.setAddrStr(System.getProperty("location.addr"));
        fix.setPlace(System.getProperty("location.city"), System.getProperty("location.district"));
        return fix;
    }

    /**
     * A copy of the location in another coordinate system. "bd09ll2gcj" converts Baidu's BD-09
     * coordinates to GCJ-02 with the published conversion formula; other types copy it unchanged.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation location, String coorType) {
        BDLocation result = new BDLocation(location);
        if ("bd09ll2gcj".equals(coorType)) {
            double xPi = Math.PI * 3000.0 / 180.0;
            double x = location.getLongitude() - 0.0065;
            double y = location.getLatitude() - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
            result.setLongitude(z * Math.cos(theta));
            result.setLatitude(z * Math.sin(theta));
        }
        return result;
    }
}
