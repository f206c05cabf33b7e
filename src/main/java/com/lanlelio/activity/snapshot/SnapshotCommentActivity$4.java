package com.lanlelio.activity.snapshot;

import com.lanlelio.widget.MessageDialog;

/**
 * Confirm listener shared by this screen's dialogs. finishOnConfirm is always false, so confirming
 * only dismisses the dialog.
 */
final class SnapshotCommentActivity$4 implements MessageDialog.ConfirmListener {
    final boolean finishOnConfirm;
    final MessageDialog dialog;
    final SnapshotCommentActivity activity;

    SnapshotCommentActivity$4(SnapshotCommentActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnConfirm = false;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        if (finishOnConfirm) {
            activity.finish();
        }
    }
}
