/*
 * Shows nearby communities as ViewPager pages, one per CommCircleBean. Each page shows name,
 * address, distance and the location string given to the constructor. The detail button opens
 * MedicineCommunityHospitalDetail with the community id as a string under "unitId" and a fixed
 * "schedual" extra. The go-to and call buttons only show toasts. Each page view is added to the
 * container directly and also serves as the pager's key object.
 */
package com.lanlelio.activity.medicine.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.MedicineCommunityHospitalDetail;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;

import java.util.List;

/**
 * 社区列表适配器
 * 
 *
 */
public class CommCirclePagerAdapter extends PagerAdapter {

    private List<CommCircleBean> circles;
    private LayoutInflater inflater;
    private TextView locationText;
    private Activity activity;
    private String location;
    /**
     * currentView and locationText are overwritten by every instantiateItem call, so they hold the
     * page built last. That need not be the visible page, because the pager builds neighbouring
     * pages ahead.
     */
    private View currentView;

    public CommCirclePagerAdapter(Activity activity, List<CommCircleBean> circles, String location) {
        this.circles = circles;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.location = location;
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Plain equality works because instantiateItem returns the page view itself as the key.
        return arg0.equals(arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Passing false defers attachment, because the view is added to the container by hand at
        // the end.
        currentView = inflater.inflate(R.layout.viewpager_nearby_menu, container, false);
        ImageButton detailButton = (ImageButton) currentView.findViewById(R.id.detail);
        TextView nameText = (TextView) currentView.findViewById(R.id.name);
        TextView adressText = (TextView) currentView.findViewById(R.id.address);
        TextView distanceText = (TextView) currentView.findViewById(R.id.distance);
        locationText = (TextView) currentView.findViewById(R.id.cur_location_txt);
        LinearLayout gotoLayout = (LinearLayout) currentView.findViewById(R.id.ll_goto);
        LinearLayout callLayout = (LinearLayout) currentView.findViewById(R.id.ll_callto);

        CommCircleBean commCircleBean = circles.get(position);

        nameText.setText(commCircleBean.getCommname());
        adressText.setText(commCircleBean.getAddr());
        // The same location text, after a "当前位置:" prefix, appears on every page.
        locationText.setText("当前位置:" + location);
        distanceText.setText(commCircleBean.getDistanse());

        gotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(activity, "goto", Toast.LENGTH_SHORT).show();
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(activity, "callto", Toast.LENGTH_SHORT).show();
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, MedicineCommunityHospitalDetail.class);
                // Appending "" makes the id a String extra. The final position selects the page's
                // own community.
                intent.putExtra("unitId", circles.get(position).getId() + "");
                intent.putExtra("schedual", "schedual");
                activity.startActivity(intent);
            }
        });

        // The new page is inserted as the container's first child, and the same view is returned
        // as the key that destroyItem later removes.
        container.addView(currentView, 0);
        return currentView;
    }

}
