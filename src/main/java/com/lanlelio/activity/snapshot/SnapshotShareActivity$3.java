package com.lanlelio.activity.snapshot;

import com.lanlelio.widget.MessageDialog;

/**
 * Always dismisses the dialog, and finishes the activity only when built with true, which only the
 * success path does.
 */
final class SnapshotShareActivity$3 implements MessageDialog.ConfirmListener {
    final SnapshotShareActivity activity;
    final MessageDialog dialog;
    final boolean finishOnConfirm;

    SnapshotShareActivity$3(SnapshotShareActivity activity, MessageDialog dialog, boolean finishOnConfirm) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
        if (finishOnConfirm) {
            activity.finish();
        }
    }
}
