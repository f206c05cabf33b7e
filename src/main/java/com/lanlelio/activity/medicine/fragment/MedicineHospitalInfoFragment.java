/*
 * Shows a pull-to-refresh list backed by a VenueMenuAdapter built from the hosting activity.
 */
package com.lanlelio.activity.medicine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.adapter.VenueMenuAdapter;
import com.lanlelio.view.UIPullToRefreshListView;

public class MedicineHospitalInfoFragment extends BaseFragment {

	private UIPullToRefreshListView listView;
	private VenueMenuAdapter adapter;
	private boolean viewCreated = false;
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View rootView = inflater.inflate(R.layout.medic_hospital_info, container, false);
	        listView = (UIPullToRefreshListView) rootView.findViewById(R.id.lv_category);
	        adapter = new VenueMenuAdapter(getActivity());
	        // The adapter is attached as soon as the view is inflated, independent of visibility.
	        listView.setAdapter(adapter);
	        viewCreated = true;
	  return rootView;
	 }
	/**
	 * Does nothing, so becoming visible loads nothing beyond what the adapter already holds.
	 */
	@Override
	protected final void loadData() {
	}

}
