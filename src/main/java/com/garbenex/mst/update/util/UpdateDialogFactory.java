/*
 * Builds the update's progress dialog with its title already set; the caller still has to show it.
 */
package com.garbenex.mst.update.util;

import android.content.Context;

/**
 * Dialogs of the update.
 */
public final class UpdateDialogFactory {

    public static UpdateProgressDialog createProgressDialog(Context context) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(context);
        dialog.setTitle("应用更新");
        return dialog;
    }
}
