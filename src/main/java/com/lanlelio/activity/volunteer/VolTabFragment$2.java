package com.lanlelio.activity.volunteer;

import android.widget.Toast;

import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.adapter.ActivityAdapter;

/**
 * Callback for the cancel request. It reads the adapter and cancelPosition from the fragment when
 * the response arrives.
 */
final class VolTabFragment$2 extends HttpCallback {
    final VolTabFragment fragment;

    VolTabFragment$2(VolTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object t) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.attachedActivity, "取消成功", 0).show();
        ActivityAdapter adapter = this.fragment.adapter;
        int position = this.fragment.cancelPosition;
        // The row is removed locally by its saved position instead of reloading the list.
        adapter.activities.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart() {
        this.fragment.loadingDialog.show();
    }

    @Override
    public final void onFinish() {
        this.fragment.loadingDialog.dismiss();
    }
}
