/*
 * Fills the library row layout with new books: the title as the heading, the author as the line
 * below, and the book's image URL for the picture.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;

import com.lanlelio.imp.model.reading.RtsNewbook;

import java.util.List;

/** New books of the library. */
public final class NewBookAdapter extends LibRowAdapter<RtsNewbook> {

    /**
     * The base constructor copies the list into the adapter's own list, and a null list gives no
     * rows.
     */
    public NewBookAdapter(Activity activity, List<RtsNewbook> items) {
        super(activity, items);
    }

    @Override
    String title(RtsNewbook item) {
        return item.getTitle();
    }

    @Override
    String desc(RtsNewbook item) {
        return item.getAuthor();
    }

    @Override
    String image(RtsNewbook item) {
        return item.getImageUrl();
    }
}
