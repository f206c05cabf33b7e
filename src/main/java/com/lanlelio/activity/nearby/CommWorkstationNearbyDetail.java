/*
 * Shows one community workstation's details. The station id, latitude and longitude come from
 * intent extras. With a valid id it requests the station record. On success it copies the position
 * and distance from the intent into the record, then shows the name and pictures. It then builds
 * three tabs whose fragments each receive the station in a shared argument bundle.
 */
package com.lanlelio.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.nearby.Fragment.CommworkFacilityFragment;
import com.lanlelio.activity.nearby.Fragment.CommworkFunctionFragment;
import com.lanlelio.activity.nearby.Fragment.CommworkGeneralFragment;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.nearby.CommunityStationCallback;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstCommunityStation;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommWorkstationNearbyDetail extends BaseActivity implements  View.OnClickListener {

	private UIBackView back;
	
	PagerSlidingTabStrip tabs;
	ViewPager pager;
	TextView nameText;
	SlideShowView slideShow;
	private int stationId;
	double latitude,longitude;
	RstCommunityStation station;
	List<String> pics = new ArrayList<String>();
	List<String> tabTitles = new ArrayList<String>();
	List<Fragment> fragments = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_near_commwork_detail);
		back=(UIBackView)findViewById(R.id.back);
		tabs=(PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager=(ViewPager)findViewById(R.id.pager);
		nameText = (TextView)findViewById(R.id.tv_commwork_name);
		slideShow = (SlideShowView)findViewById(R.id.ssv_commwork_pics);
		back.setAddActivty(this);
		back.setTitleText("详情");
		stationId = getIntent().getIntExtra("mId", -1);
		// Missing lat or lng extras default to 0.0.
		latitude = getIntent().getDoubleExtra("lat", 0.0d);
		longitude = getIntent().getDoubleExtra("lng",0.0d);
		// With no "mId" extra nothing is requested and no loading view appears; the page stays
		// empty.
		if(stationId!=-1){
			NearbyApi api = NearbyApi.getInstance();
			HttpCallback callback = new HttpCallback() {
				@Override
				public void onSuccess(Object obj) {
					MstJsonResp jr = (MstJsonResp)obj;
					station = (RstCommunityStation)jr.getData();
					if(station!=null){
						// Values from the intent overwrite the record's position and distance, so
						// the tab fragments see those values through the bundle.
						station.setLat(latitude);
						station.setLng(longitude);
						station.setDistance(getIntent().getDoubleExtra("distance", 0.0d));
					nameText.setText(station.getName());
					// Replaces the initial empty list with the station's list; the slide show is
					// fed only when it is non-null and non-empty.
					pics = station.getPics();
					if(pics!=null && pics.size()>0){
						slideShow.setImageUrls(pics);

					}
					// Titles and fragments are appended in the same order, so title i labels
					// fragment i in the adapter.
					tabTitles.add("社区概况");
					tabTitles.add("机构职能");
					tabTitles.add("服务设施");
					CommworkGeneralFragment fragment1 = new CommworkGeneralFragment();
					CommworkFunctionFragment fragment2 = new CommworkFunctionFragment();
					CommworkFacilityFragment fragment3 = new CommworkFacilityFragment();
					// One bundle carries the serialized station to all three fragments under the
					// key "mCommStation".
					Bundle bundle = new Bundle();
					bundle.putSerializable("mCommStation", station);
					fragment1.setArguments(bundle);
					fragment2.setArguments(bundle);
					fragment3.setArguments(bundle);
					fragments.add(fragment1);
					fragments.add(fragment2);
					fragments.add(fragment3);
					TabFragmentAdapter fragmentAdapter=
							new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
					pager.setAdapter(fragmentAdapter);
					// A limit of 3 keeps all three tab pages alive while switching.
					pager.setOffscreenPageLimit(3);
					tabs.setViewPager(pager);
		tabs.setMinimumWidth(200);
				tabs.setShouldExpand(true);
				}

				}
				@Override
				public void onStart() {
					// The loading view is shown on start and dismissed in onFinish and onFailure.
					loadingView.show();
				}
				
				@Override
				public void onFinish() {
					loadingView.dismiss();
				}

				@Override
				public void onFailure(int statusCode, String strMsg, Throwable e) {
					// On failure only the loading view is hidden; no tabs or name are shown.
					loadingView.dismiss();
				}
			};
			String url = ServerConfig.BASE_URL + "nearby/community/doFindDetail.do?";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("id", stationId);
			// CommunityStationCallback wraps the callback with the API instance for this request.
			api.httpClient.request(url, params, new CommunityStationCallback(api, callback));
			
		}
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}	
}
