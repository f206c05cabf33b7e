/*
 * Shows a community station's description as HTML inside a WebView. onCreateView inflates the
 * layout, keeps the WebView and sets contentReady. loadData reads the "mCommStation" argument and
 * loads its description text, and does nothing while contentReady is still false.
 */
package com.lanlelio.activity.nearby.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.model.nearby.RstCommunityStation;

/**
 * 功能 fragment
 */

public class CommworkFunctionFragment extends BaseFragment{
	private RstCommunityStation station;
	private boolean contentReady = false;
	private WebView  webView;
	
	
	@Override
	protected void loadData() {
		// The guard keeps loadData from touching webView before onCreateView has bound it.
		if (contentReady){
			station = (RstCommunityStation)getArguments().getSerializable("mCommStation");
			webView.loadDataWithBaseURL("", station.getDeptDescribe(), "text/html", "UTF-8", "");

		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view  = View.inflate(getActivity(), R.layout.nearby_commstation_function_fragment, null);

		webView = (WebView)view.findViewById(R.id.wv_tabs);
		this.contentReady = true;
		return view;
	}
}
