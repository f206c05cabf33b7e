/*
 * Tests the team picker. It loads teams for the department id saved in UserManager and filters the
 * list by the typed text. The tapped team is returned as resultTeamData with RESULT_OK. When the
 * department has no teams, typing leaves the list without an adapter.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstTeam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The team picker of the application form, for the centre chosen there. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerOrganizationTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void theCentresTeamsAreFilteredAndOneIsChosen() throws Exception {
        UserManager.getInstance().saveDepartmentId("C1");
        backend.json("{\"code\":\"200\",\"data\":[{\"teamId\":\"T1\",\"company\":\"福田义工队\"},{\"teamId\":\"T2\",\"company\":\"南山义工队\"}]}");
        VolunteerOrganization picker = Robolectric.buildActivity(VolunteerOrganization.class).setup().get();
        String path = backend.take().getPath();
        // The request carries the department id saved above.
        assertTrue(path, path.contains("getTeam.do") && path.contains("departmentId=C1"));
        ListView teams = (ListView) picker.findViewById(R.id.vol_orgnization_list);
        // Both teams from the answer are listed before any filtering.
        assertTrue(Backend.idleUntil(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2));

        ((TextView) picker.findViewById(R.id.auot_complete_ed)).setText("南山");
        // Typing filters on the company names, leaving only the T2 team.
        assertTrue(Backend.idleUntil(() -> teams.getAdapter().getCount() == 1));
        // Position 0 of the filtered list is T2, so the result is T2 rather than the first team
        // loaded.
        teams.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("T2", ((RstTeam) shadowOf(picker).getResultIntent().getSerializableExtra("resultTeamData")).getTeamId());
    }

    @Test
    public void typingWhenTheCentreHasNoTeamsKeepsTheScreen() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[]}");
        VolunteerOrganization picker = Robolectric.buildActivity(VolunteerOrganization.class).setup().get();
        // Taking the request waits until the screen has asked for teams before the text is typed.
        backend.take();
        ((TextView) picker.findViewById(R.id.auot_complete_ed)).setText("南山");
        // With no teams the list has no adapter, and typing does not create one.
        assertNull(((ListView) picker.findViewById(R.id.vol_orgnization_list)).getAdapter());
    }
}
