/*
 * Lists the venues of one type, taken from the typeNo argument, with pull-to-refresh and
 * page-by-page loading of 30 items. The first load waits until loadData is called while the
 * fragment is visible. After that, refresh goes back to page 1 and replaces the adapter's list,
 * while load-more advances the page and appends. The page field and pageInfo's current page always
 * move together, and a failed load-more steps both back so that a retry asks for the same page
 * again.
 */
package com.lanlelio.activity.venue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.venue.adapter.VenueListAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RtsVenue;
import com.lanlelio.imp.model.reading.RtsVenues;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

/**
 * 报名活动 fragment
 */
public class VenueActLibFragment extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.OnLoaderMoreListener{
	
	private UIPullToRefreshListView listView;
	private boolean firstLoad;
	private Activity activity;
	private VenueListAdapter adapter;
	private String typeNo;
	/**
	 * Page number of the latest request, starting at 1 and kept equal to pageInfo's current page.
	 */
	private int page = 1;
	/**
	 * Created on the first visible loadData; holds the current page, the total count and the
	 * last-page flag used by refresh and load-more.
	 */
	private PageInfo pageInfo;
	
	public VenueActLibFragment(){
		firstLoad = true;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		loadingView = new LoadingDialog(activity);
	}

	@Override
	protected void loadData() {
		if(firstLoad && visible){
			firstLoad = false;
			typeNo = getArguments().getString("typeNo");
			pageInfo = new PageInfo();
			pageInfo.setCurPage(page);
			loadVenues(true);
		}
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View contentView = inflater.inflate(R.layout.venue_actlib_fragmet, container, false);
    	initRefreshLayout(contentView);
    	initFailureLayout(contentView);
    	listView = (UIPullToRefreshListView) contentView.findViewById(R.id.venue_actlib_listview);
    	listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnLoaderMoreListener(this);
    	// Reset each time the view is created, so the next visible loadData runs the first load
    	// again.
    	firstLoad = true;
    	return contentView;
    }
    
    private void loadVenues(  final boolean isRefresh){
    	// The page number goes to the request as text, and the page size is fixed at 30.
    	String page = ""+pageInfo.getCurPage();
    	final ReadingApi api = ReadingApi.getInstance();
    	api.getVenues(typeNo,page, 30, new HttpCallback(){

			@Override
			public void onSuccess(Object obj) {
				RtsVenues venues = (RtsVenues)obj;
				hideFailure();
				// A missing or empty reply shows the no-data state and leaves pageInfo's count and
				// last-page flag unchanged.
				if (venues == null || venues.getList().size() == 0) {
					toggleNoData(true, listView);
				}else{
					toggleNoData(false, listView);
					// The first non-empty reply creates the adapter over the returned list; later
					// replies change adapter.list in place and then notify the adapter.
					if(adapter == null){
						adapter = new VenueListAdapter(activity, venues.getList());
						listView.setAdapter(adapter);
					}else{
						List<RtsVenue> list = venues.getList();
						// Refresh clears the list and refills it, while load-more appends after
						// the items already shown.
						if (isRefresh) {
							adapter.list.clear();
							adapter.list.addAll(0, list);
						} else {
							adapter.list.addAll(list);
						}
						adapter.notifyDataSetChanged();
					}
					// The total sets pageInfo's count, from which its page count comes; when the
					// page just loaded equals that count, the last-page flag stops further
					// load-more requests.
					pageInfo.setNumCount(venues.getTotalResult());
					if(VenueActLibFragment.this.page  == pageInfo.getPageCount() ){
						pageInfo.setLastPage(true);
					}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				// A failed load-more undoes its increment. For example, failing on page 3 sets
				// page back to 2, so the retry's onLoadMore asks for page 3 again; a failed
				// refresh leaves page at 1.
				if (!isRefresh && VenueActLibFragment.this.page > 1) {
					VenueActLibFragment.this.page--;
					pageInfo.setCurPage(VenueActLibFragment.this.page);
				}
				showFailure();
			}
		});
    }
    
    @Override
    protected void onRetry() {
        super.onRetry();
        // Asks again for the next page after a failed load-more; otherwise page 1 replaces the list.
        if (page > 1) {
            onLoadMore();
        } else {
            loadVenues(true);
        }
    }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refresh restarts at page 1 and clears the last-page flag, so load-more works again after
		// the end was reached earlier.
		page = 1;
		pageInfo.setCurPage(page);
		pageInfo.setLastPage(false);
		loadVenues(true);
	}

	@Override
	public void onLastItemVisible() {
		if (!pageInfo.isLastPage())
			onLoadMore();
	}

	@Override
	public void onLoadMore() {
		if (!pageInfo.isLastPage()) {
			page++;
			pageInfo.setCurPage(page);
			loadVenues( false);
		}else{
			// On the last page no request is made, but the load-more indicator is still ended.
			listView.finishLoadMore();
		}
	}
}
