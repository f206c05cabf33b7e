/*
 * Tests the phone-number category home: categories are fetched with type=tel_type and drawn in a
 * grid, and a tapped category opens its number list with its itemValue as key and a matching
 * drawable as icon. The failure test first checks the theme's primary colour, then that a failed
 * request shows the retry view and network-error toast, and that tapping the view asks again.
 */
package com.lanlelio.activity.hmbst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HmbstHomeTest {
    @Rule public Backend backend = new Backend();

    /** The phone categories come from the server; a category opens its list with its key and icon. */
    @Test
    public void categoryOpensItsNumberList() throws Exception {
        // Two categories give two grid cells; each itemValue is what gets passed on as key.
        backend.json("{\"data\":[{\"itemName\":\"政府机关\",\"itemValue\":\"zfjg\"},{\"itemName\":\"快递\",\"itemValue\":\"kd\"}]}");
        HmbstHome home = Robolectric.buildActivity(HmbstHome.class).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("findItems") && path.contains("type=tel_type"));
        GridView grid = home.findViewById(R.id.hmbst_menu_gv);
        // Child count, not adapter count, is checked so the grid has laid out its cells before one
        // is clicked.
        assertTrue(Backend.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(HmbstList.class.getName(), list.getComponent().getClassName());
        assertEquals("zfjg", list.getStringExtra("key"));
        // The icon id pairs with the key, here hmicon_zfjg for zfjg.
        assertEquals(R.drawable.hmicon_zfjg, list.getIntExtra("icon_id", 0));
    }

    /** A failed request shows the retry view and the network-error toast; tapping the view asks again. */
    @Test
    public void failedCategoriesShowTheRetryViewWhichAsksAgain() throws Exception {
        // Two failing answers, one for the first request and one for the retry.
        backend.status(500, "").status(500, "");
        HmbstHome home = Robolectric.buildActivity(HmbstHome.class).setup().get();
        TypedValue primary = new TypedValue();
        home.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        // The theme's colorPrimary must resolve to the opaque 0xff00a8ea.
        assertEquals(0xff00a8ea, primary.data);
        backend.take();
        View failure = home.findViewById(R.id.request_failure_layout);
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
        assertEquals(home.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // Clicking the retry view sends the category request again.
        failure.performClick();
        assertTrue(backend.take().getPath().contains("findItems"));
    }
}
