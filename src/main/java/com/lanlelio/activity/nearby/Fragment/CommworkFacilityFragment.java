/*
 * Shows a community station's establishment text as HTML in a WebView, taking the station from the
 * "mCommStation" serializable argument. loadData does nothing until onCreateView has bound webView
 * and set viewCreated.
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
 * 社区工作站 ->服务机构
 */
public class CommworkFacilityFragment extends BaseFragment {
	private RstCommunityStation station;
	private WebView webView;
	private boolean viewCreated = false;
	@Override
	protected final void loadData() {
		// Without this flag, webView would still be null if loadData ran before onCreateView.
		if (viewCreated) {
			station = (RstCommunityStation) getArguments().getSerializable("mCommStation");
			// Loads the text as UTF-8 HTML with an empty base URL and an empty history URL.
			webView.loadDataWithBaseURL("", station.getEstablishment(), "text/html", "UTF-8", "");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.nearby_commstation_function_fragment, null);
		webView = (WebView) view.findViewById(R.id.wv_tabs);
		// Set only after webView is bound, so loadData can rely on it.
		viewCreated = true;
		return view;
	}
}
