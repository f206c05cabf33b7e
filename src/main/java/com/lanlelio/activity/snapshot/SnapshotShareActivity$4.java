package com.lanlelio.activity.snapshot;

import com.baidu.location.BDLocation;

/**
 * Drops null fixes before the base handler, so its failure text appears only when the map view is
 * missing.
 */
final class SnapshotShareActivity$4 extends SnapshotShareActivity.LocationReceiver {
    final SnapshotShareActivity owner;

    SnapshotShareActivity$4(SnapshotShareActivity activity) {
        activity.super();
        owner = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        if (location != null) {
            super.onReceiveLocation(location);
        }
    }
}
