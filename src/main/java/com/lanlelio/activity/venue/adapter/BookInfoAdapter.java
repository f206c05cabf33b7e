/*
 * Supplies LibRowAdapter with each found book's title, and its author and publisher joined by two
 * spaces as the description.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;

import com.lanlelio.imp.model.reading.RtsBookInfo;

import java.util.List;

/** Books found by a book search. */
public final class BookInfoAdapter extends LibRowAdapter<RtsBookInfo> {

    public BookInfoAdapter(Activity activity, List<RtsBookInfo> items) {
        super(activity, items);
    }

    @Override
    String title(RtsBookInfo item) {
        return item.getTitle();
    }

    @Override
    String desc(RtsBookInfo item) {
        return item.getAuthor() + "  " + item.getPublisher();
    }

    @Override
    String image(RtsBookInfo item) {
        // Books are given no image address.
        return null;
    }
}
