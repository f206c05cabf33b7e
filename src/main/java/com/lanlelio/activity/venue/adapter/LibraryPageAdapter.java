/*
 * Pager adapter that builds one card per library, showing its name and address, and opens the
 * library detail screen when a card is tapped. The key object of each page is its own view. That
 * is why isViewFromObject compares identity and destroyItem removes the object straight from the
 * container. The list is held as given, not copied.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.activity.venue.VenueLibraryDetialActivity;

import java.util.List;

/** Cards of the libraries on the map; a card opens its details. */
public final class LibraryPageAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<RstLibrary> items;

    public LibraryPageAdapter(Activity activity, List<RstLibrary> items, String searchTitle) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RstLibrary item = items.get(position);
        View view = View.inflate(activity, R.layout.item_venue_map_card, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(item.getAddress());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole library object goes into the intent under "mLib", so the detail screen
                // has to read that same key.
                activity.startActivity(new Intent(activity, VenueLibraryDetialActivity.class).putExtra("mLib", item));
            }
        });
        // The card must be added to the container here; the pager keeps only the returned object
        // and hands the same view back to destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
