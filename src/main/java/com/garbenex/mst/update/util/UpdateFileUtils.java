/*
 * Reads the first signing certificate of the installed app, or of an APK file, as text so the two
 * can be compared. It also hands an APK to the system installer.
 */
package com.garbenex.mst.update.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Signature checks and installation of a downloaded APK.
 */
public final class UpdateFileUtils {

    /** The signing certificate of the running app, or null. */
    public static String getAppSignature(Context context) {
        try {
            return signature(context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The signing certificate of the APK file, or null. */
    public static String getApkSignature(Context context, String apkPath) {
        // getPackageArchiveInfo yields null for a file it cannot parse, and signature() turns that
        // into a null result.
        return signature(context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES));
    }

    private static String signature(PackageInfo info) {
        // Only the first certificate is used. A package with no certificates gives null rather
        // than an empty string.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        return info.signatures[0].toCharsString();
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets the install screen start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
