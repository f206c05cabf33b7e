/*
 * Pages through a list of schools, one inflated page per school showing its underlined name and
 * the current location text. Each page wires three click targets that open other screens:
 * enrollment details for that school, the degree query with the whole school list, and school
 * details started for a result. The adapter adds each page to the ViewPager itself in
 * instantiateItem and removes it in destroyItem, using the page view as the key object.
 */
package com.lanlelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.education.AdmissionsProfile;
import com.lanlelio.activity.education.EducationDegreeTakeUpQuery;
import com.lanlelio.activity.education.EducationSchoolDetails;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;

import java.io.Serializable;
import java.util.List;

public class MyViewPageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<RstSchoolInfo> schoolList;
    private Activity activity;
    private String currentLocation;
    /**
     * Overwritten each time a page is created, so it holds the most recently created page, not
     * necessarily the visible one.
     */
    private View currentView;
    private TextView locationText;
    public MyViewPageAdapter(Activity activity, List<RstSchoolInfo> schoolList, String currentLocation){
        this.schoolList = schoolList;
        this.activity = activity;
        this.currentLocation = currentLocation;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        if (schoolList != null)
            return schoolList.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view.equals(o);
    }

    /**
     * Removes the same view object that instantiateItem added and returned.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Final so the click listeners below capture this page's school.
        final RstSchoolInfo schoolInfo = schoolList.get(position);
        currentView = inflater.inflate(R.layout.viewpager_degree_menu, container, false);
        ImageButton enrollmentSituationBtn = (ImageButton) currentView.findViewById(R.id.enrollment_situation_btn);
        LinearLayout degreeTakeUpbtn = (LinearLayout) currentView.findViewById(R.id.degree_btn_liner);
        TextView schoolNameTxt = (TextView) currentView.findViewById(R.id.school_name_txt);
        locationText = (TextView) currentView.findViewById(R.id.cur_location_txt);
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on next.
        schoolNameTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        schoolNameTxt.getPaint().setAntiAlias(true);
        schoolNameTxt.setText(schoolInfo.getSchoolName());
        locationText.setText("当前位置: " + currentLocation);
        //招生情况
        enrollmentSituationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AdmissionsProfile.class);
                intent.putExtra("schoolInfo", schoolInfo);
                activity.startActivity(intent);
            }
        });
        //学位获取
        degreeTakeUpbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, EducationDegreeTakeUpQuery.class);
                // The cast throws if the list's class is not Serializable; the receiving screens
                // must read these exact extra keys.
                intent.putExtra("shcoolInfoList", (Serializable)schoolList);
                activity.startActivity(intent);
            }
        });
         //学校信息
        schoolNameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, EducationSchoolDetails.class);
                intent.putExtra("shcoolInfo", schoolInfo);
                // Request code 15 lets the host activity's onActivityResult tell this result apart
                // from others.
                activity.startActivityForResult(intent, 15);
            }
        });
        ViewPager viewPager = (ViewPager) container;
        // The adapter must add the page itself; the same view is then returned as the page's key.
        viewPager.addView(currentView, 0);
        return currentView;
    }
}
