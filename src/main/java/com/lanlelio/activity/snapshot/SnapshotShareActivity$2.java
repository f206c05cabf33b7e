package com.lanlelio.activity.snapshot;

import android.text.TextUtils;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelection;
import com.lanlelio.widget.MessageDialog;

/**
 * Upload callback; onStart shows the loading dialog. The response counts as success only when its
 * data is a non-empty string.
 */
final class SnapshotShareActivity$2 extends HttpCallback {
    final SnapshotShareActivity owner;

    SnapshotShareActivity$2(SnapshotShareActivity activity) {
        owner = activity;
    }

    @Override
    public final void onSuccess(Object t) {
        // Success empties the selection by calling onFinish directly, then shows a dialog whose
        // confirm closes the activity. An empty result keeps the screen open for another try.
        if (!TextUtils.isEmpty((String) ((MstJsonResp) t).getData())) {
            onFinish();
            MessageDialog messageDialog = new MessageDialog(owner);
            messageDialog.show();
            messageDialog.setTitle("\u63d0\u793a");
            messageDialog.setMessage("\u606d\u559c\u60a8\uff0c\u53d1\u5e03\u6210\u529f\uff01");
            messageDialog.setButtonText("\u786e\u5b9a");
            messageDialog.confirmListener = new SnapshotShareActivity$3(owner, messageDialog, true);
        } else {
            MessageDialog messageDialog = new MessageDialog(owner);
            messageDialog.show();
            messageDialog.setTitle("\u63d0\u793a");
            messageDialog.setMessage("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
            messageDialog.setButtonText("\u786e\u5b9a");
            messageDialog.confirmListener = new SnapshotShareActivity$3(owner, messageDialog, false);
        }
    }

    @Override
    public final void onFinish() {
        owner.loadingDialog.dismiss();
        PhotoSelection.bitmaps.clear();
        PhotoSelection.selectedPaths.clear();
        PhotoSelection.count = 0;
        PhotoFileStore.clearCache();
        owner.photoAdapter.notifyDataSetChanged();
        super.onFinish();
    }

    @Override
    public final void onFailure(int errorNo, String strMsg, Throwable t) {
        MessageDialog messageDialog = new MessageDialog(owner);
        messageDialog.show();
        messageDialog.setTitle("\u63d0\u793a");
        messageDialog.setMessage(strMsg);
        messageDialog.setButtonText("\u786e\u5b9a");
        messageDialog.confirmListener = new SnapshotShareActivity$3(owner, messageDialog, false);
        owner.loadingDialog.dismiss();
    }

    @Override
    public final void onStart() {
        owner.loadingDialog.show();
        owner.showToast("\u53d1\u5e03\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01");
        super.onStart();
    }
}
