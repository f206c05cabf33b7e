/*
 * Builds one pager page per car park, showing name, price, free and total spaces, and distance
 * from the query point. Each page has three actions: route planning in NearbyActivity, details in
 * ParkDetailActivity, and navigation. Navigation goes through NavigationTips until the
 * "tips_checked" preference is set, then to RouteNavigator directly. The start point and name come
 * from the constructor, and each park's coordinates are parsed from the text that ParkInfo
 * returns.
 */
package com.lanlelio.activity.traffic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.hdmst.activity.R;
import com.lanlelio.activity.nearby.NearbyActivity;
import com.lanlelio.imp.model.traffic.ParkInfo;
import com.lanlelio.util.PrefsStore;
import com.lanlelio.util.GeoDistance;
import com.lanlelio.util.baidu.RouteNavigator;

import java.util.List;

public class ParkMapViewPageAdapter extends PagerAdapter {

    private View currentView;
    private LayoutInflater inflater;
    private List<ParkInfo> parks;
    private Activity activity;

    private double startLat;
    private double startLng;

    /**
     * Used only as the route start name, and may be null when no address was geocoded.
     */
    private String startName;

    public ParkMapViewPageAdapter(Activity activity, List<ParkInfo> parks, double startLat, double startLng,
            String name) {
        this.parks = parks;
        this.activity = activity;
        this.startLat = startLat;
        this.startLng = startLng;
        this.startName = name;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager rather than an exception.
        return parks != null ? parks.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching and added at index 0 below. destroyItem removes
        // the same view, and isViewFromObject matches it by equality.
        View itemView = inflater.inflate(R.layout.viewpager_park_menu, container, false);
        TextView nameTv = (TextView) itemView.findViewById(R.id.park_name_tv);
        TextView priceTv = (TextView) itemView.findViewById(R.id.park_price_tv);
        TextView priceUnitTv = (TextView) itemView.findViewById(R.id.park_price_tv_unit);
        TextView leftTv = (TextView) itemView.findViewById(R.id.park_left_tv);
        TextView allTv = (TextView) itemView.findViewById(R.id.park_all_tv);
        TextView distanceTv = (TextView) itemView.findViewById(R.id.park_distance_tv);
        TextView detailTv = (TextView) itemView.findViewById(R.id.detail);

        LinearLayout routeView = (LinearLayout) itemView.findViewById(R.id.route_layout);
        LinearLayout navigationView = (LinearLayout) itemView.findViewById(R.id.navigation_layout);

        final ParkInfo info = parks.get(position);

        nameTv.setText(info.getName());
        priceTv.setText(info.getPrice());
        priceUnitTv.setText(info.getPriceUnit());
        leftTv.setText("" + info.getLeftNum());
        allTv.setText("/" + info.getTotal());

        // Park coordinates are text and are parsed here. A value that is not a number makes
        // Double.valueOf throw NumberFormatException while the page is being built. An empty
        // distance string leaves the layout's default text in place.
        final String distance = GeoDistance.distanceText(startLat, startLng, Double.valueOf(info.getLatitude()),
                Double.valueOf(info.getLongitude()));
        if (!TextUtils.isEmpty(distance)) {
            distanceTv.setText(distance);
        }

        routeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, NearbyActivity.class);
                intent.putExtra("keyword", "路线规划");
                intent.putExtra("sname", startName);
                intent.putExtra("ename", info.getName());
                intent.putExtra("slat", startLat);
                intent.putExtra("slng", startLng);
                intent.putExtra("elat", Double.valueOf(info.getLatitude()));
                intent.putExtra("elng", Double.valueOf(info.getLongitude()));
                activity.startActivity(intent);
            }
        });

        detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, ParkDetailActivity.class);
                intent.putExtra("parkId", "" + info.getParkID());
                // The end coordinates are passed as the raw strings from ParkInfo, while the start
                // ones are doubles.
                intent.putExtra("parkDistance", distance);

                intent.putExtra("mLat", startLat);
                intent.putExtra("mLng", startLng);
                intent.putExtra("endLat", info.getLatitude());
                intent.putExtra("endLng", info.getLongitude());
                activity.startActivity(intent);
            }
        });

        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PrefsStore mPrefs = new PrefsStore(activity, PrefsStore.defaultName);
                // Until the "tips_checked" preference is true, the tips screen opens first and
                // receives the coordinates as doubles. After that, navigation starts straight from
                // here with BDLocation endpoints.
                boolean tipsChecked = mPrefs.getBoolean("tips_checked");
                if (!tipsChecked) {
                    Intent intent = new Intent(activity, NavigationTips.class);
                    intent.putExtra("mLat", startLat);
                    intent.putExtra("mLng", startLng);
                    intent.putExtra("endLat", Double.parseDouble(info.getLatitude()));
                    intent.putExtra("endLng", Double.parseDouble(info.getLongitude()));
                    activity.startActivity(intent);
                } else {
                    RouteNavigator nav = new RouteNavigator();
                    BDLocation start = new BDLocation();
                    start.setLatitude(startLat);
                    start.setLongitude(startLng);
                    BDLocation end = new BDLocation();
                    end.setLatitude(Double.valueOf(info.getLatitude()));
                    end.setLongitude(Double.valueOf(info.getLongitude()));
                    nav.startNavigation(activity, start, end);
                }
            }
        });

        container.addView(itemView, 0);
        // Holds whichever page was instantiated last, which is not necessarily the page on screen.
        currentView = itemView;
        return itemView;
    }
}
