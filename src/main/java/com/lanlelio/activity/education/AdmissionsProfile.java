/*
 * Shows a two-tab screen for the school passed in the starting intent, with admissions scope on
 * one tab and registration status on the other. It then asks the server for that school's current
 * enrollment record. Both fragments are filled from the reply. A loading view is shown while the
 * request runs.
 */
package com.lanlelio.activity.education;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.EnrollmentCallback;
import com.lanlelio.imp.model.education.ui.RstRegistration;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdmissionsProfile extends BaseActivity{

	private UIBackView back_view;
	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	private List<String> titles = new ArrayList<String>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Both fragments are kept as fields so that the request callback below can push the reply into
	 * them.
	 */
	EducationDegreeEnSituationFragment degreeSituationFragment;
	AdmissionsProfileFragment admissionsProfileFragment;
	RstSchoolInfo schoolInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.admissions_profile);
		
		back_view = (UIBackView)this.findViewById(R.id.back);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);// 上方滑动栏
		viewPager = (ViewPager) findViewById(R.id.pager);

		back_view.setAddActivty(this);
		back_view.setTitleText("招生范围");
		
		degreeSituationFragment = new EducationDegreeEnSituationFragment();
		admissionsProfileFragment = new AdmissionsProfileFragment();
		// The intent must carry a "schoolInfo" extra, because getId() is called on it below
		// without a null check.
		schoolInfo  = (RstSchoolInfo) this.getIntent().getSerializableExtra("schoolInfo");
		titles.add("招生范围");
		titles.add("报名情况");
		// Fragments are added in the same order as titles, so index 0 pairs "招生范围" with
		// admissionsProfileFragment.
		fragments.add(admissionsProfileFragment);
		fragments.add(degreeSituationFragment);
		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);

		viewPager.setAdapter(adapter);
		// There are only two pages, so a limit of 3 keeps both fragments' views alive once created
		// instead of destroying the one off screen.
		viewPager.setOffscreenPageLimit(3);
		tabs.setViewPager(viewPager);
		tabs.setMinimumWidth(200);
		tabs.setShouldExpand(true);

		EducationRequests rs = EducationRequests.getInstance();
		String schoolId = schoolInfo.getId();
		String url = ServerConfig.clientUrl + "education/enrollment/doFindCurrentRecord.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("schoolId", schoolId);
		rs.httpClient.request(url, params, new EnrollmentCallback(rs,new HttpCallback() {
			
			@Override
			public void onStart() {
				super.onStart();
			    loadingView.show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.hide();
			}
			@Override
			public void onSuccess(Object t) {
				MstJsonResp res = (MstJsonResp) t;
				final RstRegistration registration = (RstRegistration) res.getData();
				// A reply with no data leaves both tabs as they were. A non-null record is given
				// to both fragments together with the school info from the intent, which they use
				// as a fallback.
				if(registration != null){
					degreeSituationFragment.setRenzhenContent(registration , schoolInfo);
					admissionsProfileFragment.setContent(registration , schoolInfo);
				}
			}
		}));
	
		
	}
}
