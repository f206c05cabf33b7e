/*
 * Builds one pager page per place mark, showing its name, address, capacity text and contact
 * number, with a button that opens a details screen carrying that place. The pager asks for pages
 * on demand and removes them when it discards them. The page view itself is the key object, so
 * isViewFromObject only needs to compare for equality. The list is kept by reference, not copied,
 * so a caller that changes its size must notify the pager.
 */
package com.lanlelio.activity.defense.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.defense.DenfenseLocationDetails;
import com.lanlelio.imp.model.defense.RstPlaceMark;

import java.io.Serializable;
import java.util.List;

public class SafeViewPageAdapter extends PagerAdapter {

    private List<RstPlaceMark> places;
    private Activity activity;
    /**
     * Every instantiateItem call overwrites both fields, so they point at the page built most
     * recently, not necessarily the one on screen.
     */
    private View currentView;
    private LayoutInflater inflater;
    private TextView locationText;

    public SafeViewPageAdapter(Activity activity, List<RstPlaceMark> places) {
        this.places = places;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager never asks for a page from it.
        if(places!=null)
        {
            return places.size();
        }
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RstPlaceMark place = places.get(position);
        currentView = inflater.inflate(R.layout.viewpager_defense_menu,
                container, false);
        ImageButton imageButton = (ImageButton) currentView.findViewById(R.id.detail_btn);
        locationText = (TextView) currentView.findViewById(R.id.cur_location_txt);
        TextView addrName = (TextView) currentView.findViewById(R.id.addr_name_txt);
        TextView peopleCount = (TextView) currentView.findViewById(R.id.addr_peoplecount_txt);
        TextView phone = (TextView) currentView.findViewById(R.id.addr_phone_txt);
        LinearLayout llPeopleCount = (LinearLayout) currentView.findViewById(R.id.ll_people_count);
        llPeopleCount.setVisibility(View.VISIBLE);
        LinearLayout llPhone = (LinearLayout) currentView.findViewById(R.id.ll_phone);
        llPhone.setVisibility(View.VISIBLE);
        locationText.setText(place.getName());
        addrName.setText(place.getAddress());
        // A null or empty description shows a fixed placeholder text instead of a blank field.
        peopleCount.setText(TextUtils.isEmpty(place.getDescription()) ? "容纳人数：暂无数据" :place.getDescription());
        phone.setText(place.getContactNumber());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click the place is looked up again by the captured position and sent under
                // the key "postion". The cast requires RstPlaceMark to be Serializable, or it
                // throws ClassCastException.
                activity.startActivity(new Intent(activity, DenfenseLocationDetails.class).putExtra("postion", (Serializable) places.get(position)));
            }

        });

        ((ViewPager) container).addView(currentView, 0);

        // Returning the view itself is what lets isViewFromObject match it and destroyItem remove
        // it.
        return currentView;
    }

}
