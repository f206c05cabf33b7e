/*
 * Shows a pull-to-refresh list of messages for one business type and asks a MessagePresenter for
 * each page. The page, refreshing and hasMore fields are the shared state. onRefresh resets them,
 * onLoadMore advances the page, and showMessages either appends to the adapter or, after a
 * refresh, replaces its contents. A page shorter than 10 stops further loading.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.community.MyMessageAdapter;
import com.lanlelio.activity.medicine.community.bean.McMsMsgBean;
import com.lanlelio.activity.medicine.community.presenter.MessagePresenter;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MytxFragment extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, McMsgView, MsgListView, UIPullToRefreshListView.OnLoaderMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private LoadingDialog loadingDialog;
	private UIPullToRefreshListView listView;
	MessagePresenter presenter;
	
	MyMessageAdapter adapter;
	private List<McMsMsgBean> messages;
	boolean refreshing = false;
	int page = 1;
	boolean hasMore = true;
	
	int businessType;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.mcmsmsg_frg, container, false);
		loadingDialog = new LoadingDialog(getActivity());
		// The arguments must carry an int businessType; the cast unboxes it, so it cannot be
		// absent.
		businessType = (int) getArguments().get("businessType");
		presenter = new MessagePresenter(getActivity(), this);
		initRefreshLayout(v);
		initFailureLayout(v);
		
		listView = (UIPullToRefreshListView) v.findViewById(R.id.mc_ms_msg_list);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
		
		adapter = new MyMessageAdapter(getActivity());
		listView.setAdapter(adapter);
		// The first request runs with page 1 and refreshing false, so its result fills an empty
		// adapter.
		presenter.requestMessages();
		
		return v;
	}
	
	@Override
	protected void onRetry() {
		super.onRetry();
		// Retry reloads from the first page, exactly as a pull-to-refresh would.
		onRefresh(listView);
	}
	
	@Override
	public void setFailureVisible(boolean b) {
		if(b) {
			showFailure();
		} else {
			hideFailure();
		}
	}
	
	@Override
	public void setProgressVisible(boolean b) {
		if(b) {
			if(loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
			}
			loadingDialog.show();
		} else {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}
	
	@Override
	public void setNoDataVisible(boolean b) {
		toggleNoData(b, listView);
	}
	
	@Override
	public void finishLoading() {
		listView.onRefreshComplete();
	}
	
	@Override
	public void showMessages(List<McMsMsgBean> newMessages) {
		
		if(messages == null) {
			messages = new ArrayList<McMsMsgBean>();
		} 
		
		// Fewer than 10 items marks the last page; 7 items on page 3 stop later loads, while a
		// full page of 10 keeps hasMore true.
		if(newMessages.size() < 10) {
			hasMore = false;
		}
		
		messages.addAll(newMessages);
		
		// On the first delivery the adapter takes the received list itself; later deliveries are
		// added to it, and a refresh clears it first.
		if(adapter.messages == null) {
			adapter.messages = newMessages;
		} else {
			if(refreshing) {
				adapter.messages.clear();
			}
			adapter.messages.addAll(newMessages);
		}
		adapter.notifyDataSetChanged();
		// Reset so the next delivery appends unless another refresh begins.
		refreshing = false;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Makes the next delivery replace the list and restarts paging from page 1.
		refreshing = true;
		page = 1;
		hasMore = true;
		presenter.requestMessages();
	}

	@Override
	public void onLastItemVisible() {
		onLoadMore();
	}
	
	@Override
	public void onLoadMore() {
		if(hasMore) {
			page++;
			presenter.requestMessages();
			// Cleared right after the request goes out, so the page that arrives is appended.
			refreshing = false;
		}
	}
	
	@Override
	public int getPage() {
		return this.page;
	}
	
	@Override
	public int getBusinessType() {
		return this.businessType;
	}

	@Override
	protected void loadData() {
		
	}
	
}
