/*
 * Builds the discovery tab ("发现") hosted by the Home activity. onAttach stores that activity,
 * which the grid adapters and click handler use, so it has to run before onCreateView.
 * onCreateView inflates the layout and starts a weather request whose non-null result is stored in
 * MyApplication and shown. It also fills three grids and routes three shortcut views to
 * HomeServiceMenu services identified by name.
 */
package com.lanlelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.adapter.GridAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.weather.RstWeather;
import com.lanlelio.imp.model.weather.WeatherFetcher;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.view.LoadingDialog;

public class FoundFragment extends BaseFragment implements View.OnClickListener {
	private Home homeActivity;
	private View rootView;
	private boolean viewCreated=false ;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting means this fragment can only attach to a Home activity; any other host throws
		// ClassCastException.
		this.homeActivity = ((Home) activity);
		this.loadingView = new LoadingDialog(activity);
	}

	@Override
	protected void loadData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_found_fragment, container, false);

		initTitleBar(this.rootView, "发现");
		viewCreated = true;

		// The callback only handles success; a null result leaves both the stored and the
		// displayed weather unchanged.
		WeatherFetcher.getInstance().fetchWeather(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                RstWeather weather= (RstWeather) obj;
                if(weather !=null ){
                    MyApplication.setWeather(weather);
                    showWeather(weather);
                }
            }
        });

		rootView.findViewById(R.id.foun_zjba).setOnClickListener(this);
		rootView.findViewById(R.id.bm_jz).setOnClickListener(this);
		// 找工作
		rootView.findViewById(R.id.bm_hmbsg).setOnClickListener(this);

		GridView gview1 =(GridView) rootView.findViewById(R.id.found_jtcx_gridview);
		// Each grid gets its own GridAdapter, told apart by the integer argument 1, 2 or 3.
		gview1.setAdapter(new GridAdapter(homeActivity,1));
		GridView gview2 =(GridView) rootView.findViewById(R.id.found_bmhw_gridview);
		gview2.setAdapter(new GridAdapter(homeActivity,2));
		GridView gview3 =(GridView) rootView.findViewById(R.id.found_zbcx_gridview);
		gview3.setAdapter(new GridAdapter(homeActivity,3));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		// Each clicked id opens a service by building a HotlineInfo from its name; ids outside the
		// three cases do nothing.
		switch (v.getId()) {
			case R.id.foun_zjba:
				HomeServiceMenu.getInstance().openService(this.homeActivity, new HotlineInfo("走进宝安"));
				break;
			case R.id.bm_jz:
				HomeServiceMenu.getInstance().openService(this.homeActivity, new HotlineInfo("随手拍报料"));
				break;
			case R.id.bm_hmbsg:
				HomeServiceMenu.getInstance().openService(this.homeActivity, new HotlineInfo("找工作"));
				break;
		}
	}
}
