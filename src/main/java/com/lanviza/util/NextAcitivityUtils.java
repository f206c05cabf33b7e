package com.lanviza.util;

import android.app.Activity;
import android.content.Intent;

import com.lanviza.webhall.WSBSMainActivity;

/**
 * Opens the affairs hall (办事大厅) from other screens: skipBSDT for a section of the user's own
 * affairs (4 declarations, 5 collections, 6 activities), skipWSBS for one matter (permid). The hall
 * module's sections are absent, so both open the hall, skipWSBS with the matter's permid shown.
 */
public final class NextAcitivityUtils {

    public static final String EXTRA_PERMID = "permid";

    public static void skipBSDT(int type, Activity activity) {
        Intent intent = new Intent(activity, WSBSMainActivity.class);
        activity.startActivity(intent);
    }

    public static void skipWSBS(int type, String permid, Activity activity) {
        Intent intent = new Intent(activity, WSBSMainActivity.class);
        intent.putExtra(EXTRA_PERMID, permid);
        activity.startActivity(intent);
    }
}
