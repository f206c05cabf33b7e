/*
 * Shows a searchable, paged, pull-to-refresh list of community centers and serves as the
 * CommCircleView for a CommCirclePresenter that it builds with itself. loadData starts the
 * presenter's map setup, and each page is fetched with presenter.requestCircles. The fragment
 * exposes the keyword, page and user name through getKeyword, getPage and getUserName. page,
 * hasMore and refreshing decide whether each showCircles result replaces the list or extends it.
 * Tapping a row opens an agreement screen or a hospital section screen, depending on the
 * "isfromdoc" argument.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.MedicineHospitalSectionActivity;
import com.lanlelio.activity.medicine.community.CommCircleAdapter;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.activity.medicine.community.presenter.CommCirclePresenter;
import com.lanlelio.activity.medicine.community.presenter.LocationMapListener;
import com.lanlelio.application.MyApplication;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommCircleListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>, CommCircleAdapter.SubscriptionListener, CommCircleView,
		UIPullToRefreshListView.LoadMoreListener{
	
	UIPullToRefreshListView listView;
	/** 搜索框、按钮 */
	EditText searchEdit;
	private TextView searchButton;
    /** 社康列表适配器 */
	private	CommCircleAdapter adapter;
	/** 列表填充的数据 */
	private	List<CommCircleBean> items;
	/** 列表数据加载Presenter */
	private	LocationMapListener presenter;
	
	/** 加载更多功能需要 */
	private int page = 1;
	/**
	 * Cleared when a result holds fewer than 10 entries, which stops onLoadMore from asking for
	 * more pages until the next refresh.
	 */
	private boolean hasMore = true;
	
	/** 是否位于我的签约界面 */
	private boolean fromDoc;
	
	private LinearLayout infoLayout;
	private TextView nameText;
	private MapView mapView;
	
	private LoadingDialog loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.med_commcircle_fragment_list, container, false);
         // The arguments must carry "isfromdoc", as CommCircleActivity sets it.
         fromDoc = getArguments().getBoolean("isfromdoc");
		 listView = (UIPullToRefreshListView)view.findViewById(R.id.med_commquery_listview);
		 searchEdit = (EditText)view.findViewById(R.id.searchTxt);
		 searchButton = (TextView)view.findViewById(R.id.searchBtn);
		 
		 infoLayout = (LinearLayout)view.findViewById(R.id.ll_show_comminfo);
		 nameText = (TextView)view.findViewById(R.id.tv_comm_name);
		 mapView = (MapView)view.findViewById(R.id.locaticon_mapView);
		 
		 initRefreshLayout(view);
		 initFailureLayout(view);
		 
		 searchButton.setOnClickListener(this);
         loadingDialog = new LoadingDialog(getActivity());
         presenter = new CommCirclePresenter(this);
         
         searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A blank query consumes the search action and shows a toast; otherwise the list
				// refreshes and the action is reported as unhandled.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
						Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT).show();
						handled = true;
					} else {
						onRefresh(listView);
					}
				}	
				return handled;
			}
		});
         
         listView.setOnItemClickListener(this);
         
         listView.setOnRefreshListener(this);
         listView.setOnLoaderMoreListener(this);
         listView.setOnLastItemVisibleListener(this);
 		
 		 adapter = new CommCircleAdapter(getActivity(), fromDoc);
 		 listView.setAdapter(adapter);
 		 adapter.listener = this;
 		
		 loadData();
         return view;
	}
	
	/**
	 * 界面可见时重新进行网络请求，获取数据
	 */
	@Override
	public void onResume() {
		// onResume also runs after onCreateView on first display, so the first show triggers both
		// the map setup and a page-1 request.
		super.onResume();
		if (listView != null)
		   onRefresh(listView);
	}
	

	@Override
	protected final void loadData() {
		presenter.initMap(getActivity(), mapView);
	}
	
	@Override
	public final void setFailureVisible(boolean isShow) {  //数据加载失败
		if (isShow) {
			showFailure();
		} else {
			hideFailure();
		}
	}
	
    @Override
    protected final void onRetry() {
    	super.onRetry();
    	onRefresh(listView);
    }
	
	@Override
	public final void setProgressVisible(boolean isShow) {  //正在加载提示框
		if (isShow) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
			}
			loadingDialog.show();
		} else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public final void setNoDataVisible(boolean isShow) {  //没有搜索到数据提示
		toggleNoData(isShow, listView);
	}
	
	@Override
	public final void finishLoading() {  //停止刷新
		listView.onRefreshComplete();
	}
   
	@Override
	public final String getKeyword() {  //得到搜索框内容
		// Blank or whitespace-only input returns null, not an empty string.
		if (searchEdit == null || TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
			return null;
		} else {
			return searchEdit.getText().toString().trim();
		}
	}
	
	@Override
	public final void showCircles(List<CommCircleBean> beans) {  //将得到的社康数据集显示在列表上
		if (items == null) {
			items = new ArrayList<CommCircleBean>();
		}
		// refreshing is true only for the result that follows onRefresh, so that result clears
		// both lists; load-more results append, so a first page of 10 and a second of 4 give 14
		// rows and set hasMore to false.
		if (refreshing) {
			items.clear();
		}
		
		if(beans.size() < 10){
			hasMore = false;
		}
		
		items.addAll(beans);
		
		// When the adapter has no list yet, it takes beans itself, while items holds its own copy
		// of the entries, so the two lists are separate objects.
		if (adapter.items == null) {
			adapter.items = beans;
		} else {
			if (refreshing) {
				adapter.items.clear();
			}
			adapter.items.addAll(beans);
		}
		adapter.notifyDataSetChanged();
		refreshing = false;  //加载完数据此参数无用
	}
	
	@Override
	public final void onLoadMore() {  //加载更多,当ListView滑动到底部的时候触发，实现加载更多功能
		if(hasMore){
			// page is advanced before the request so that getPage reports the next page, and
			// refreshing stays false so that the result is appended.
			page++;
			presenter.requestCircles();
			refreshing = false;
		}
	}

	
    /**
     * 滑到ListView最底部事件处理
     */
	@Override
	public final void onLastItemVisible() {
		onLoadMore();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if(fromDoc){
			// position - 1 maps list positions onto items, so position 1 reads items[0].
			intent = new Intent(getActivity(), CommServiceAgreementActivity.class).putExtra("healthId", items.get(position - 1).getId() + "");
			getActivity().startActivity(intent);
		}else{
			intent = new Intent(getActivity(), MedicineHospitalSectionActivity.class);
			intent.putExtra("unitId",items.get(position - 1).getId());
			intent.putExtra("title",items.get(position - 1).getName());
			intent.putExtra("who","commcircle");
			intent.putExtra("schedual", "schedual");
			getActivity().startActivity(intent);
		}
    
	}

	/**
	 * 下拉刷新
	 */
	private boolean refreshing;
	/**
	 * Resets paging so that the next showCircles replaces everything from page 1.
	 */
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		 /** 初始化页码状态  */
		 page = 1;
		 // Setting refreshing before the request makes the next result clear the old rows, and
		 // reopening hasMore lets load-more work again after a short last page.
		 refreshing = true;
		 hasMore = true;
		 presenter.requestCircles();
		 
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final void showMessage(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final String getPage() {
		return page + "";
	}

	/**
	 * 相应搜索按钮
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.searchBtn:
			// This empties only the fragment's copy; the adapter's rows are replaced when the
			// refreshed result arrives.
			if (items != null) {
				items.clear();
			}
			onRefresh(listView);
			break;	
		default:
			break;
		}
	}

	@Override
	public final String getUserName() {
		// Returns null when no user info is stored.
		return MyApplication.getUserInfo() != null ? MyApplication.getUserInfo().getName() : null;
	}

	@Override
	public final void onUnsubscribed() {
		// An unsubscription reloads the list from page 1.
		onRefresh(listView);
	}

	@Override
	public final void setSubscriptionName(String name) {
		// An empty name hides the info bar.
		if (!TextUtils.isEmpty(name)) {
			infoLayout.setVisibility(View.VISIBLE);
			nameText.setText(name);
		} else {
			infoLayout.setVisibility(View.GONE);
		}
	}
}
