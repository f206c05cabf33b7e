/*
 * Toggles the tick on a detail row of the order expanded by the delete/cancel button. Only detail
 * rows whose status is 0 respond to a tap. Their positions go into the adapter's shared
 * checkedPositions, which OrderCancelClickListener later reads to build the cancel request.
 */
package com.lanlelio.activity.venue.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.hdmst.activity.R;

final class CancelItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailLoadCallback callback;

    CancelItemClickListener(OrderDetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long arg3) {
        // position indexes adapter.orders, which holds the details of whichever order loaded last,
        // so it matches this list only while this order is the expanded one.
        if (callback.listener.adapter.orders.get(position).getStauts() == 0) { // 未使用的订单可勾选取消
            // 否则不允许取消
            CheckBox checkBox = (CheckBox) parent.getChildAt(position)
                    .findViewById(R.id.cb_venue_check);

            if (checkBox.isChecked()) {

                // Boxing with Integer.valueOf makes this remove the matching value, not the
                // element at index position.
                callback.listener.adapter.checkedPositions.remove(Integer.valueOf(position));
                checkBox.setChecked(false);
            } else {
                callback.listener.adapter.checkedPositions.add(position);
                checkBox.setChecked(true);
            }
        } else {
            Toast.makeText(callback.listener.adapter.activity,
                    "对不起，只有未使用的订单可取消", Toast.LENGTH_SHORT).show();
        }

    }
}
