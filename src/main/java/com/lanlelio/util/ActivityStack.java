/*
 * Holds a shared, mutable list of activities and a role number, both public and static.
 */
package com.lanlelio.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();

    public static int roleType = 1;
}
