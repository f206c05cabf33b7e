/*
 * Shows a pull-to-refresh list in a fragment, and opens VenueActDetail with a title extra when the
 * list view itself is clicked. loadData runs its body only on the first call made while the
 * fragment is visible.
 */
package com.lanlelio.activity.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

/**
 * activity fragment
 */
public class VenueActForenoticeFragment extends BaseFragment implements View.OnClickListener{
	
	private UIPullToRefreshListView listView;
	/**
	 * Set true by the constructor and cleared on the first visible loadData, so later calls do
	 * nothing.
	 */
	private boolean firstLoad;
	private Activity activity;
	
	public VenueActForenoticeFragment(){
		firstLoad = true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// The loading dialog is built here because it needs the attached activity as its context.
		loadingView = new LoadingDialog(activity);
	}

	@Override
	protected void loadData() {
		if(firstLoad && visible){
			firstLoad = false;
			getArguments().getInt("Id");
		}
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View contentView = inflater.inflate(R.layout.venue_actlib_fragmet, container, false);
    	listView = (UIPullToRefreshListView) contentView.findViewById(R.id.venue_actlib_listview);
    	listView.setOnClickListener(this);
    	return contentView;
    }

	@Override
	public void onClick(View v) {
		// Only a title extra is passed; no venue or item number goes with it.
		activity.startActivity(new Intent(activity, VenueActDetail.class).putExtra("title", "活动详情"));
	}
}
