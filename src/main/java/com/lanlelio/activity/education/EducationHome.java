/*
 * Education menu screen: each of six tappable rows opens one education activity through
 * openActivity. The school-web entry is the only one that goes through VolunteerAuthHelper first.
 */
package com.lanlelio.activity.education;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.view.UIBackView;

/**
 * Registers this activity as the click listener on all six rows and routes each tap by view id in
 * onClick.
 */
public class EducationHome extends BaseActivity implements View.OnClickListener {

    private UIBackView backView;
    private TextView titleText;
    private LinearLayout newsLayout;
    private LinearLayout videosLayout;
    private LinearLayout schoolQueryLayout;
    private LinearLayout areaQueryLayout;
    private LinearLayout xueweiLayout;
    private LinearLayout schoolLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_home);
        backView = (UIBackView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_txt);
        newsLayout = (LinearLayout) findViewById(R.id.rl_edu_news);
        videosLayout = (LinearLayout) findViewById(R.id.rl_edu_videos);
        schoolQueryLayout = (LinearLayout) findViewById(R.id.rl_edu_school_query);
        areaQueryLayout = (LinearLayout) findViewById(R.id.rl_edu_area_query);
        xueweiLayout = (LinearLayout) findViewById(R.id.rl_edu_home_xuewei);
        schoolLayout = (LinearLayout) findViewById(R.id.rl_edu_home_shool);
        
        // All six rows share this activity as their listener, so a new row needs both a
        // setOnClickListener call here and a case in onClick.
        newsLayout.setOnClickListener(this);
        videosLayout.setOnClickListener(this);
        schoolQueryLayout.setOnClickListener(this);
        areaQueryLayout.setOnClickListener(this);
        xueweiLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        
        backView.setAddActivty(this);
        titleText.setText("教育");
    }

    @Override
    public void onClick(View v) {
        // A view id with no matching case falls out of the switch and does nothing.
        switch (v.getId()) {
            case R.id.rl_edu_news:
                openActivity(EducationInformation.class);
                break;
            case R.id.rl_edu_videos:
                openActivity(EducationalVideosActivity.class);
                break;
            case R.id.rl_edu_school_query:
                openActivity(EduSchoolQueryActivity.class);
                break;
            case R.id.rl_edu_area_query:
                openActivity(EducationDegree.class);
                break;
            case R.id.rl_edu_home_xuewei:
                openActivity(EducationDegreeTakeUpQuery.class);
                break;
                
            case R.id.rl_edu_home_shool:
            	// EducationWebHome is not opened directly. It is opened from the callback's
            	// notifyUpdate, so it opens only if ensureSchoolAuth calls that method.
            	VolunteerAuthHelper.getInstance().ensureSchoolAuth(this, new CallbackStub() {
            		@Override
            		public void notifyUpdate() {
            			super.notifyUpdate();
            			openActivity(EducationWebHome.class);
            		}
            	});
            	
            	break;
        }
    }
}
