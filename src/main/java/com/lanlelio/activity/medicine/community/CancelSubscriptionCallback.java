package com.lanlelio.activity.medicine.community;

import android.widget.Toast;

import com.garbenex.mst.httpclient.HttpCallback;

/**
 * Handles the response to a cancel-subscription request sent by CommCircleAdapter. It shows and
 * hides the adapter's loading dialog and clears its subscription state on success. It reads the
 * adapter's package-private fields, so it must stay in the same package.
 */
final class CancelSubscriptionCallback extends HttpCallback {

    final CommCircleAdapter adapter;

    CancelSubscriptionCallback(CommCircleAdapter commCircleAdapter) {
        adapter = commCircleAdapter;
    }

    
    @Override
    public final void onSuccess(Object arg1) {
         Toast.makeText(adapter.activity, "取消订阅成功！", Toast.LENGTH_SHORT).show();
    	// Both the cached id and the first item's id are cleared. Otherwise getView would reload
    	// subId from item 0 on the next bind.
    	adapter.subId = null;
         adapter.items.get(0).setSubId(null);
         adapter.listener.onUnsubscribed();
    }
 
    @Override
    public final void onStart() {
        adapter.loadingDialog.show();
        super.onStart();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        adapter.loadingDialog.dismiss();
    }

    /**
     * 请求失败
     */
    @Override
    public final void onFailure(int errorCode, String msg, Throwable e) {
        // Failure dismisses the dialog here as well as in onFinish.
        adapter.loadingDialog.dismiss();
        Toast.makeText(adapter.activity, "取消失败", Toast.LENGTH_SHORT).show();
    }
}
