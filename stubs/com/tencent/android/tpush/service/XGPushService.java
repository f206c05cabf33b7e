// Stand-in for the XG push SDK's XGPushService: the background service that holds the push
// connection. There is no push server to connect to, so the service only runs.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
