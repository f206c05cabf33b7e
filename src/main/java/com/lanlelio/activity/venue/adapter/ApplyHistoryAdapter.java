/*
 * Supplies LibRowAdapter with each application's item name as the title, apply date and state as
 * the description, and the item icon as the image.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;

import com.lanlelio.imp.model.reading.RstApplyHistory;

import java.util.List;

/** Activity applications of the reader with their state. */
public final class ApplyHistoryAdapter extends LibRowAdapter<RstApplyHistory> {

    public ApplyHistoryAdapter(Activity activity, List<RstApplyHistory> items) {
        super(activity, items);
    }

    @Override
    String title(RstApplyHistory item) {
        return item.getItemName();
    }

    @Override
    String desc(RstApplyHistory item) {
        // Date and state are joined by two spaces, e.g. "<date>  <state>".
        return item.getApplyDate() + "  " + item.getState();
    }

    @Override
    String image(RstApplyHistory item) {
        return item.getItemIconUrl();
    }
}
