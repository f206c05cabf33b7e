package com.lanviza.webhall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanviza.util.NextAcitivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WSBSMainActivityTest {

    @Test
    public void mattersOpenHallWithPersonalTabAndEnterpriseTabSwitches() {
        // As a matter of the search results opens it (NextAcitivityUtils.skipWSBS).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSBSMainActivity.class)
                .putExtra(NextAcitivityUtils.EXTRA_PERMID, "P-1001");

        WSBSMainActivity hall = Robolectric.buildActivity(WSBSMainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View personal = hall.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(hall.getString(R.string.tab_personal), ((TextView) personal.findViewById(R.id.wsbs_label)).getText().toString());
        assertEquals(hall.getString(R.string.wsbs_permid, "P-1001"), ((TextView) personal.findViewById(R.id.wsbs_permid)).getText().toString());

        hall.findViewById(R.id.registered_enterprise).performClick();
        ShadowLooper.idleMainLooper();
        View enterprise = hall.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(hall.getString(R.string.tab_enterprise), ((TextView) enterprise.findViewById(R.id.wsbs_label)).getText().toString());
        assertEquals(View.GONE, personal.getVisibility());
    }
}
