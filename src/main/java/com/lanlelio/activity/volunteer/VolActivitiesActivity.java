/*
 * Shows a pull-to-refresh list of volunteer activities fetched through VolActivityService and
 * filtered by area, status, a keyword and advanced-search criteria. The filters live in fields
 * that every request reads. A tab selection, search, refresh or advanced-search result updates
 * those fields, resets page and hasMore, and then calls requestActivities. requestActivities
 * replaces the shared activities list with the first page, and onLoadMore appends later pages
 * using page*10 as the offset. The adapter reads the list through an ActivitySource callback that
 * returns the current field, so it sees whichever list was assigned last.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivities;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.util.MorePopWindowUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.widget.ExpandTabView.ExpandTabView;
import com.lanlelio.widget.ExpandTabView.ViewLeft;
import com.lanlelio.widget.ExpandTabView.ViewRight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for clicks, list item clicks, pull-to-refresh, load-more and
 * last-item-visible events, so all paging state stays in the fields below.
 */
public class VolActivitiesActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,
		
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener{
	
	VolunteerActivityAdapter adapter;
	private UIBackView backView;
	private TextView titleText;
	private LinearLayout searchLayout;
	private TextView searchButton;			//搜索按钮
	TextView searchText;					//搜索文本框
	TextView recordCountText;				//显示记录总数
	View split1,split2,split3;
	UIPullToRefreshListView listView;
	private Intent advancedSearchIntent;
	//上方的筛选控件
	ExpandTabView expandTabView;
	ViewLeft leftView;          //地区
	ViewRight rightView;	    //状态
	ArrayList<View> tabViews = new ArrayList<View>();
	
	/**
	 * Sent as the text "0" unless the user's adm info locks the list to one area; it is also
	 * passed to the advanced search screen.
	 */
	int areaId=0;
	/**
	 * Sent as "-1" until a status is picked in the right tab.
	 */
	int statusId=-1;

	/**
	 * Also holds the text "null" after an empty search; both null and "null" are sent as an empty
	 * title.
	 */
	private String keyword=null;//活动名称
	private String typeId=null;//活动类别ID
	private String enrollment="-1";//报名状态
	private String startDate=null;//开始日期
	private String endDate=null;//结束日期
	
	/**
	 * Becomes false once a load-more response has no page data or fewer than 10 items, and is
	 * reset to true by every fresh query.
	 */
	boolean hasMore=true;
	/**
	 * Set false while a load-more request is pending and restored in its onFinish, so repeated
	 * scroll events start only one request at a time.
	 */
	boolean canLoadMore = true;

	
	/**
	 * Counts the loaded pages of 10; the next load-more offset is page*10, e.g. page 1 sends "10",
	 * and after that succeeds page 2 sends "20".
	 */
	int page=1;
	List<RstActivitie> activities = new ArrayList<RstActivitie>();
	/**
	 * Set only when the user is locked to one area; the left tab then shows this name and gets no
	 * selection listener.
	 */
	private String areaName=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_activities);

		
		initRefreshLayout();
		initFailureLayout();
		
		listView =  (UIPullToRefreshListView) findViewById(R.id.vol_activities_listview);
		backView=(UIBackView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_txt);
		searchLayout=(LinearLayout) findViewById(R.id.vol_seacher_linear);
		searchButton=(TextView) findViewById(R.id.searchBtn);
		searchText=(TextView) findViewById(R.id.searchTxt);
		recordCountText = (TextView) findViewById(R.id.tv_record_count);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		split1=findViewById(R.id.view_split1);
		split2=findViewById(R.id.view_split2);
		split3=findViewById(R.id.view_split3);
		
		leftView = new ViewLeft(this); //地区
		rightView = new ViewRight(this); //状态
		// loadingView comes from BaseActivity and must exist before the first request, because the
		// request's onStart shows it.
		loadingView = new LoadingDialog(this);

		backView.setAddActivty(this);
		titleText.setText("活动列表");
		
		backView.setRightBtnIsVisbile(View.VISIBLE);

		if (adapter == null) {
			adapter = new VolunteerActivityAdapter(this);
			listView.setAdapter(adapter);
			
			RstPersonal myInfo = MyApplication.getPersonal();
			String ucode = MyApplication.getLastUserName();
			// When the adm info exists and isAllAcit is false, the list is locked to the adm area
			// id, and the name comes from the "streets" dictionary. The loop keeps the last
			// matching name; with no match areaName stays null and the tab keeps its default
			// label.
			if (myInfo != null && !TextUtils.isEmpty(ucode) && myInfo.getAdm()!=null){
				if (!myInfo.getAdm().isAllAcit()){
					String activeAreaId = myInfo.getAdm().getAreaId();
					areaId = Integer.parseInt(activeAreaId);
					List<ItemValue> itemValues = VolDictionary.getInstance().getItemValues("streets");				
					for (ItemValue itemValue : itemValues) {
						if (activeAreaId.equals(itemValue.getValue())) {
							areaName = itemValue.getName();
						}
					}
				}			
			}		
			// The first request uses the default filters, so it sends area "0" (or the locked area
			// id), an empty title and status "-1".
			requestActivities(areaId+"", keyword, statusId+"");
			
		}
		
		tabViews.add(leftView);
		tabViews.add(rightView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(areaName==null?"地区":areaName);
		mTextArray.add("状态");
		expandTabView.setValue(mTextArray, tabViews, areaName==null?-1:0);

		searchLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Returning false leaves the editor event unconsumed, so the default IME handling
				// still runs after the search starts.
				if(actionId ==EditorInfo.IME_ACTION_SEARCH)
		        {
					// With an empty box the keyword becomes the text "null", which requestActivities
					// and onLoadMore send as an empty text.
					String searchValue = "null";
					if(!TextUtils.isEmpty(searchText.getText())){
						searchValue = searchText.getText().toString();
					}
		        	search(searchValue);
					
		        }
				return false;
			}
		});
		/**
		 * 地区选择
		 */
		if(areaName == null ){
			leftView.setOnSelectListener(new ViewLeft.OnSelectListener() {
	
					@Override
					public void onSelect(final String selectedId,final String showText) {
						expandTabView.onPressBack();
						hasMore = true;
						page = 1;
						//当为地区的时候
						int position = -1;
						// tabViews holds leftView at index 0 and rightView at index 1, so the
						// lookup gives 0 here and the area branch of the switch runs.
						for(int i=0;i<tabViews.size();i++){
							if(tabViews.get(i)==leftView){
								position = i;
								break;
							}
							
						}
						if(position>=0&&!expandTabView.getTitle(position).equals(showText))
						{
							expandTabView.setTitle(showText, position);
						}
						switch (position) {
						case 0:
							// A null id leaves the filters and the list as they were, though
							// paging has already been reset.
							if(selectedId!=null)
							{
								VolActivitiesActivity.this.areaId = Integer.parseInt(selectedId);
								loadActivities(VolActivitiesActivity.this.areaId, VolActivitiesActivity.this.statusId);
							}
							break;
						case 1:
							if(selectedId!=null)
							{
								VolActivitiesActivity.this.statusId = Integer.parseInt(selectedId);
								loadActivities(VolActivitiesActivity.this.areaId, VolActivitiesActivity.this.statusId);
							}
							break;
						default:
							break;
						}
					}
				});
			
		}
		
		
		/**
		 * 状态选择
		 */
		rightView.setOnSelectListener(new ViewRight.OnSelectListener() {
			
			@Override
			public void onSelect(final String selectedId,final String showText) {
				expandTabView.onPressBack();
				hasMore = true;
				page = 1;
				int position = -1;
				// Finds index 1 for rightView, so the status branch runs and reloads with the new
				// statusId and the current areaId.
				for(int i=0;i<tabViews.size();i++){
					if(tabViews.get(i)==rightView){
						position = i;
						break;
					}
					
				}
				if(position>=0&&!expandTabView.getTitle(position).equals(showText))
				{
					expandTabView.setTitle(showText, position);
				}
				switch (position) {
				case 0:
					if(selectedId!=null)
					{
						VolActivitiesActivity.this.areaId = Integer.parseInt(selectedId);
						loadActivities(VolActivitiesActivity.this.areaId, VolActivitiesActivity.this.statusId);
					}
					break;
				case 1:
					if(selectedId!=null)
					{
						VolActivitiesActivity.this.statusId = Integer.parseInt(selectedId);
						loadActivities(VolActivitiesActivity.this.areaId, VolActivitiesActivity.this.statusId);
					}
					break;
				default:
					break;
				}
			}
		});
		
		expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
			
			@Override
			public void onButtonClick(int position) {
				// The three split views underline the active filter: area, status or advanced
				// search (the last one is set in onClick).
				if(position==0){
					split1.setBackgroundColor(getResources().getColor(R.color.home_select));
					split2.setBackgroundColor(getResources().getColor(R.color.gray));
					split3.setBackgroundColor(getResources().getColor(R.color.gray));
					
				}else if(position==1){
					split1.setBackgroundColor(getResources().getColor(R.color.gray));
					split2.setBackgroundColor(getResources().getColor(R.color.home_select));
					split3.setBackgroundColor(getResources().getColor(R.color.gray));
				}
			}
		});
		
		
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);// 设置load监听
		listView.setOnLastItemVisibleListener(this);

	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,VolActivitiesDetailActivity.class);
		Bundle bd = new Bundle();
		// The clicked RstActivitie travels under "selectAct"; request code 2 routes the detail
		// screen's result to the restart check in onActivityResult.
		bd.putSerializable("selectAct", (Serializable)parent.getItemAtPosition(position));
		intent.putExtras(bd);
		startActivityForResult(intent, 2);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.searchBtn:
			String searchValue = "null";
			if(!TextUtils.isEmpty(searchText.getText())){
				searchValue = searchText.getText().toString();
			}
			search(searchValue);
			break;
		case R.id.vol_seacher_linear:
			split1.setBackgroundColor(getResources().getColor(R.color.gray));
			split2.setBackgroundColor(getResources().getColor(R.color.gray));
			split3.setBackgroundColor(getResources().getColor(R.color.home_select));
			
			// Closes any open tab popup before leaving for the advanced search screen.
			if(expandTabView!=null){
			    expandTabView.onPressBack();
			}
			advancedSearchIntent = new Intent(this,VolAdvancedSearch.class);
			// The current area and status go as text so the advanced search screen gets the active
			// filters.
			advancedSearchIntent.putExtra("selectedAreaId", areaId+"");
			advancedSearchIntent.putExtra("selectedStatusId", statusId+"");
			startActivityForResult(advancedSearchIntent,1);
			break;
		case R.id.vol_right_image_btn:
			new MorePopWindowUtil(this, v,2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Converts the ints to text and keeps the current keyword and advanced criteria; callers reset
	 * paging first.
	 */
	private void loadActivities(int areaId,int statusId){
		requestActivities(areaId+"",keyword,statusId+"");
	}

	final void search(String input){
		hasMore = true;
		page = 1;
		keyword = input;
		requestActivities(areaId+"",keyword,statusId+"");
		// Redraws the current rows at once; the new results arrive later in the request callback.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// onPressBack returning true means it closed an open popup, so only a second back press
		// with nothing open finishes the screen.
		if(!expandTabView.onPressBack()){
			finish();
		}
	}
	
	/**
	 * Always fetches the first page. The typeId, enrollment and date criteria come from the fields
	 * set by the advanced search.
	 */
	private void requestActivities(String areaId,String keyword,String statId){
		
		String title = "";
		if(!TextUtils.isEmpty(keyword)){
			// For example, a keyword of null or "null" gives "", and "park" gives "park".
			title = "null".equals(keyword) ? "" : keyword;
		}
		// The search text sent is the last submitted keyword, so text typed but not submitted is
		// not sent. "0" is the start offset of the first page.
		VolActivityService.getInstance().findAllActivities(typeId,areaId, title, statId, enrollment, startDate, endDate, "0", "2",  new HttpCallback() {
			
			@Override
			public void onFinish() {
				// Also ends the pull-to-refresh animation; onFailure calls this itself before
				// showing the error.
				loadingView.dismiss();
				listView.onRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, String message, Throwable error) {
				onFinish();
				Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
				showFailure();
			}

			@Override
			public void onSuccess(Object response) {

				@SuppressWarnings("unchecked")
				MstJsonResp<RstActivities> acts = (MstJsonResp<RstActivities>)response;
					hideFailure();

				/** 将活动信息解析成活动列表对象 */
				RstActivities rstActivities = acts.getData();
				// Empties the old list object before swapping in the response page; a null page
				// becomes an empty list so the size checks and the adapter work.
				if(activities!=null)
				{
					activities.clear();
				}
				activities = rstActivities.getPageData();
				if (activities == null) {
					activities = new ArrayList<RstActivitie>();
				}

				//暂无数据布局
				if(activities.size()==0){
					toggleNoData(true, listView);
				}else{
					toggleNoData(false, listView);
				}
				adapter.setDataSource(new VolunteerActivityAdapter.ActivitySource() {
					
					@Override
					public List<RstActivitie> getActivities() {
						return activities;
					}
				});
				// Shows the number of rows loaded so far, not a server total.
				recordCountText.setText("共" + activities.size() + "条记录");
				adapter.notifyDataSetChanged();
				
			}

			@Override
			public void onStart() {
				loadingView.show();
				
			}
		});
		
	}
	
	@Override
	protected final void onRetry() {
		// Retrying from the failure layout goes through onRefresh, which resets paging and fetches
		// the first page again.
		super.onRetry();
		onRefresh(listView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The advanced search result is shown at once from "mActDatas" along with its criteria.
		// The request that follows, using the new criteria plus the current area, status and
		// keyword, replaces it when the response arrives.
		if(requestCode==1){
			if(data!=null){
				hasMore = true;
				page = 1;
				
				Bundle bd = data.getExtras();
				if(activities!=null){
					activities.clear();
				}
				// The list may come back null, in which case the record count is left as it was.
				activities = (List<RstActivitie>)bd.getSerializable("mActDatas");
				
				typeId = data.getStringExtra("acttypeid");
				enrollment = data.getStringExtra("enrollment");
				startDate = data.getStringExtra("startActDate");
				endDate = data.getStringExtra("endActDate");
				
				requestActivities(areaId+"",keyword,statusId+"");
				adapter.setDataSource(new VolunteerActivityAdapter.ActivitySource() {
					
					@Override
					public List<RstActivitie> getActivities() {
						return activities;
					}
				});
				if (activities != null){
					recordCountText.setText("共" + activities.size() + "条记录");
				}
				adapter.notifyDataSetChanged();
			}
			
		}else if (requestCode == 2){
			// If the detail screen reports a normal user and the stored user name is a valid code,
			// a fresh copy of this screen opens and this one finishes, so onCreate re-reads the
			// area restriction.
			if (data != null){
				boolean normalUser = data.getBooleanExtra("isNormalUser", false);
				UserManager manager = UserManager.getInstance();
				String ucode = MyApplication.getLastUserName();
				if(manager.isValidBaCode(ucode) && normalUser){//重新打开活动列表页面
					Intent intent = new Intent(this,VolActivitiesActivity.class);
					startActivity(intent);
					this.finish();
				}
			}
		}
			
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the framework state is saved; on recreation onCreate starts again from the default
		// filters.
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-to-refresh resets paging and reloads the first page with all current filters.
		hasMore = true;
		page = 1;
		requestActivities(areaId+"", keyword, statusId+"");
	}


	@Override
	public void onLoadMore() {
		if (!hasMore) {
			listView.finishLoadMore();
		}
		String aId=areaId+"";
		String sId=statusId+"";
		// The offset counts items already loaded in pages of 10.
		String startId = ((page*10)+"");
		if(canLoadMore){
			canLoadMore=false;
			String title = "";
			if(!TextUtils.isEmpty(keyword)){
				title = "null".equals(keyword) ? "" : keyword;
			}
				VolActivityService.getInstance().findAllActivities(typeId,aId, title, sId, enrollment, startDate, endDate, startId, "2",  new HttpCallback() {
					

					@Override
					public void onSuccess(Object response) {


							@SuppressWarnings("unchecked")
							RstActivities list = ((MstJsonResp<RstActivities>) response).getData();


						// A page with no data ends paging and goes to onFailure with a "数据为空"
						// message, which shows the error toast and finishes. A short page, e.g. 7
						// items, is still appended and counted, and then hasMore turns false.
						if (list.getPageData() == null) {
							hasMore =false;
						} else {
							if((list.getPageData()).size() < 10){
								hasMore =false;
							}
							activities.addAll(list.getPageData());
							recordCountText.setText("共" + activities.size() + "条记录");
							adapter.notifyDataSetChanged();
							// page only advances when a page was actually appended, so a failed
							// request retries the same offset.
							page++;
						}
						if (list.getPageData() == null) {
							onFailure(401, "数据为空", null);
						} else {
							onFinish();
						}


					}

					@Override
					public void onStart() {
						loadingView.show();
						
					}


					@Override
					public void onFailure(int statusCode, String message, Throwable error) {
						onFinish();
						Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						loadingView.dismiss();
						// Re-enables load-more after success or failure, because both paths end
						// here.
						canLoadMore =true;
					}
				});
			}

	}

	@Override
	public void onLastItemVisible() {
		// Loads the next page only while more pages are expected; otherwise it tells the list the
		// footer load is done.
		if (hasMore) {
			onLoadMore();
		} else {
			listView.finishLoadMore();
		}
	}


	



}
