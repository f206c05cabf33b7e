package com.lanlelio.activity;

import android.content.Context;

import java.io.File;

/** Deletes the app's local data: cache and file folders, preferences and databases, and given paths. */
public class DataCleaner {

    /** Deletes the files under the folder, keeping the folder. */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /** Deletes the app's preferences and databases. */
    public static void clearAppData(Context context) {
        File dataDir = new File(context.getApplicationInfo().dataDir);
        clearDirectory(new File(dataDir, "shared_prefs"));
        clearDirectory(new File(dataDir, "databases"));
    }

    /** Deletes the files under the folder at the path. */
    public static void clearPath(String path) {
        clearDirectory(new File(path));
    }
}
