/*
 * Checks that the map screen shows a place's name, address and distance from the device. The
 * device position comes from the location.lat and location.lng system properties, which are
 * cleared after each test.
 */
package com.lanlelio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.imp.model.nearby.RstPositionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationMapTest {

    @After
    public void forgetTheFix() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @Test
    public void showsThePlaceAndItsDistanceFromMyPosition() {
        System.setProperty("location.lat", "22.5550");
        System.setProperty("location.lng", "113.8830");
        // The place is 0.009 degrees of latitude north of the device at the same longitude; at
        // about 111 km per degree that is about 1.0 km, shown as 1.0千米.
        RstPositionInfo place = new RstPositionInfo();
        place.setLat(22.5640);
        place.setLng(113.8830);
        place.setTitle("宝安中学");
        place.setAddrs("新安街道");
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class,
                new Intent().putExtra("mPosition", place)).setup().get();
        assertEquals("宝安中学", ((TextView) map.findViewById(R.id.name)).getText().toString());
        assertEquals("新安街道", ((TextView) map.findViewById(R.id.address)).getText().toString());
        TextView distance = map.findViewById(R.id.distance);
        // The distance may be filled in after setup, so its text is polled.
        assertTrue(Backend.idleUntil(() -> "1.0千米".equals(distance.getText().toString())));
    }
}
