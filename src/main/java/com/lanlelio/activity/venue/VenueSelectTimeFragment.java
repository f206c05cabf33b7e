/*
 * Shows the priced hours of one day as a grid and lets the user toggle bookings. The hours come
 * from the "mMap" argument, sorted numerically, and pricedHours maps each grid position to its
 * hour. A tap builds an Order and adds it to, or removes it from, the activity's checkedVenues.
 * The ticks are then redrawn from ordersProvider.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.adapter.VenueTimeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The hour slots of one day (argument "mMap": hour to price, "id": the day offset). A tap ticks or
 * unticks the hour of the selected arena in the screen's order list.
 */
public class VenueSelectTimeFragment extends android.support.v4.app.Fragment implements AdapterView.OnItemClickListener {

    /**
     * Supplies the orders already chosen for a day offset; showChecked reads it to decide which
     * hours are ticked.
     */
    public interface SelectedOrdersProvider {
        List<Order> getSelectedOrders(int day);
    }

    /**
     * Left null, no hour is ticked; it must be set before onCreateView for ticks to show on first
     * display.
     */
    public SelectedOrdersProvider ordersProvider;
    public VenueTimeAdapter timeAdapter;
    public GridView timeListView;
    /** The hours of the day that have a price, in order. */
    public int[] pricedHours;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_venue_select_time, container, false);
        timeListView = (GridView) view.findViewById(R.id.gv_times);
        // Keys are hour strings and values their prices.
        HashMap<String, String> prices = (HashMap<String, String>) getArguments().getSerializable("mMap");
        List<Integer> hours = new ArrayList<Integer>();
        for (String hour : prices.keySet()) {
            hours.add(Integer.parseInt(hour));
        }
        // Sorting as integers puts 9 before 10; sorting the strings would put "10" first.
        Collections.sort(hours);
        pricedHours = new int[hours.size()];
        for (int i = 0; i < pricedHours.length; i++) {
            pricedHours[i] = hours.get(i);
        }
        // The host must be VenueVenueOrderSelect, as the cast fails otherwise.
        timeAdapter = new VenueTimeAdapter((VenueVenueOrderSelect) getActivity(), prices, getArguments().getString("id"), pricedHours);
        timeListView.setAdapter(timeAdapter);
        timeListView.setOnItemClickListener(this);
        showChecked();
        return view;
    }

    private void showChecked() {
        // Rebuilt from scratch each time, so unticked hours disappear as well.
        timeAdapter.checkedHours.clear();
        if (ordersProvider != null) {
            for (Order order : ordersProvider.getSelectedOrders(Integer.parseInt(getArguments().getString("id")))) {
                timeAdapter.checkedHours.add(order.getTime());
            }
        }
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled slots are ignored, so nothing is added for them.
        if (!view.findViewById(R.id.check).isEnabled()) {
            return;
        }
        VenueVenueOrderSelect activity = (VenueVenueOrderSelect) getActivity();
        Order order = new Order();
        order.setVenneNo(activity.selectedVenueIndex);
        order.setVenneName(activity.venueNames.get(activity.selectedVenueIndex));
        order.setVenneId(activity.selectedArenaId);
        order.setData(Integer.parseInt(getArguments().getString("id")));
        order.setTime(pricedHours[position]);
        // The price is looked up by the hour as text, e.g. hour 9 → key "9". A missing or empty
        // price is stored as "0".
        String price = ((HashMap<String, String>) getArguments().getSerializable("mMap")).get("" + pricedHours[position]);
        order.setPrice(price == null || price.isEmpty() ? "0" : price);
        // Toggles: if an equal order is already checked, remove drops it; otherwise it is added.
        // This relies on how Order defines equality.
        if (!activity.checkedVenues.remove(order)) {
            activity.checkedVenues.add(order);
        }
        // The ticks are redrawn through ordersProvider rather than from checkedVenues directly.
        showChecked();
    }
}
