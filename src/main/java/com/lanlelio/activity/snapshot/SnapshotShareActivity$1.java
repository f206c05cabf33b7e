package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lanlelio.activity.snapshot.photoshow.PhotoActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelection;

/**
 * Grid click. The last cell, whose position equals the bitmap count, hides the keyboard and opens
 * the source popup. Any other cell opens PhotoActivity with its index as "ID".
 */
final class SnapshotShareActivity$1 implements AdapterView.OnItemClickListener {
    final SnapshotShareActivity owner;

    SnapshotShareActivity$1(SnapshotShareActivity activity) {
        owner = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == PhotoSelection.bitmaps.size()) {
            ((InputMethodManager) owner.getSystemService("input_method"))
                    .hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), 2);
            owner.new PhotoPopupWindow(owner, owner.photoGrid);
        } else {
            Intent intent = new Intent(owner, PhotoActivity.class);
            intent.putExtra("ID", position);
            owner.startActivity(intent);
        }
    }
}
