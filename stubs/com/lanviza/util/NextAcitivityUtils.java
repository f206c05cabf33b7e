// Stand-in for the affairs-hall module (com.lanviza.webhall), absent from the first commit except its entities and R:
// opens the hall's stand-in screen with the section (type) or matter (permid) that the caller asks for.
package com.lanviza.util;

import android.app.Activity;
import android.content.Intent;

import com.lanviza.webhall.WSBSMainActivity;

/**
 * Opens the affairs hall (办事大厅) from other screens: skipBSDT for a section of the user's own
 * affairs (4 declarations, 5 collections, 6 activities), skipWSBS for one matter (permid). The hall
 * module's sections are absent, so both open the hall, showing the section or the matter's permid.
 */
public final class NextAcitivityUtils {

    public static final String EXTRA_PERMID = "permid";
    public static final String EXTRA_TYPE = "type";

    public static void skipBSDT(int type, Activity activity) {
        Intent intent = new Intent(activity, WSBSMainActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    public static void skipWSBS(int type, String permid, Activity activity) {
        Intent intent = new Intent(activity, WSBSMainActivity.class);
        intent.putExtra(EXTRA_PERMID, permid);
        activity.startActivity(intent);
    }
}
