/*
 * Shows a paged list of activities awaiting approval, split into a cancel tab and a publish tab
 * whose rows, page counters and has-more flags are kept apart. Search, tab switches,
 * pull-to-refresh, load-more and a successful return from the detail screen all call
 * loadActivities, which sends the keyword, page*10 and the status chosen by updateStatus ("9" for
 * cancel, "8" for publish). Each response is appended to the list of the tab shown when the
 * request started. The adapter is pointed at the visible list through an ActivitySource callback
 * that also updates the count label and stamps each row's status.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.RstActivities;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审批动列表Activity
 */
public class VolActivitiesAllowActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, UIPullToRefreshListView.LoadMoreListener {

	private UIBackView backView;
	private ToggleButton cancelToggle;//取消
	private ToggleButton publishToggle;//发布
	private View cancelSplitView;
	private View publishSplitView;
	UIPullToRefreshListView activityList;//活动列表
	EditText searchText;//搜索框
	private TextView searchButton;//搜索按钮
	TextView recordCountText;//活动数量
	VolunteerActivityAdapter adapter;

	/**
	 * Cached rows per tab; they survive tab switches, so switching back shows them without a new
	 * request unless the list is empty.
	 */
	List<RstActivitie> cancelActivities = new ArrayList<RstActivitie>();
	List<RstActivitie> publishActivities = new ArrayList<RstActivitie>();

	/**
	 * Starts true, so the first load in onCreate fills the cancel list.
	 */
	boolean cancelSelected = true;

	/**
	 * Starts as "9" to match the cancel tab that switchTab selects first; updateStatus rewrites it
	 * from the toggle states.
	 */
	String status = "9";//取消和发布的状态
	String keyword;//搜索关键字

	/**
	 * Zero-based page index per tab; loadActivities sends page*10 as a string, e.g. page 2 sends
	 * "20".
	 */
	int cancelPage = 0;
	int publishPage = 0;

	/**
	 * Cleared when a page comes back null or with fewer than 10 rows; only onRefresh sets it back
	 * to true, and onLoadMore does nothing for a tab whose flag is false.
	 */
	boolean cancelHasMore = true;
	boolean publishHasMore = true;
	
	/**
	 * Shared by both tabs: the next successful response clears its target list before appending
	 * and resets this flag, and a failure also resets it, so only the first response after a
	 * search or refresh replaces rows.
	 */
	boolean refreshPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vol_activities_allow);

		loadingView = new LoadingDialog(this);

		backView = (UIBackView) findViewById(R.id.back);
		cancelToggle = (ToggleButton) findViewById(R.id.tb_cancle_allow);
		publishToggle = (ToggleButton) findViewById(R.id.tb_publish_allow);
		cancelSplitView = findViewById(R.id.view_split1);
		publishSplitView = findViewById(R.id.view_split2);
		searchText = (EditText) findViewById(R.id.searchTxt);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		activityList = (UIPullToRefreshListView) findViewById(R.id.vol_activity_list);
		recordCountText = (TextView) findViewById(R.id.tv_record_count);

		backView.setAddActivty(this);
		backView.setTitleText("活动审批列表");

		// Must run before updateStatus, which reads the toggles' checked states to pick the status
		// code.
		switchTab(cancelSelected);

		if (adapter == null) {
			adapter = new VolunteerActivityAdapter(this);
			activityList.setAdapter(adapter);

			updateStatus();
			if(cancelSelected) {
				loadActivities(status, keyword, cancelPage);
			} else {
				loadActivities(status, keyword, publishPage);
			}
		}

		activityList.setOnItemClickListener(this);
		activityList.setOnRefreshListener(this);
		activityList.setOnLoaderMoreListener(this);
		activityList.setOnLastItemVisibleListener(this);

		cancelToggle.setOnClickListener(this);
		publishToggle.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// An empty box shows a hint and returns true, so no request is made and the
					// action is consumed.
					if (TextUtils.isEmpty(searchText.getText())) {
						Toast.makeText(getApplicationContext(), "请输入关键字",
								Toast.LENGTH_SHORT).show();
						return true;
					}
					// This path sets refreshPending, so the rows that come back replace the
					// current list.
					keyword = searchText.getText().toString();
					updateStatus();
					new StringBuilder("mState:").append(status);
					refreshPending = true;
					// The page of the shown tab goes back to 0 so the search starts from the first
					// page.
					if(cancelSelected) {
						cancelPage = 0;
						loadActivities(status, keyword, cancelPage);
					} else {
						publishPage = 0;
						loadActivities(status, keyword, publishPage);
					}
				}

				// A started search still returns false, leaving the action to the default editor
				// handling.
				return false;
			}

		});
	}

	/**
	 * 更新status的状态变量
	 */
	final void updateStatus() {
		// If neither toggle is checked, status keeps its old value; switchTab always leaves
		// exactly one checked.
		if (cancelToggle.isChecked()) {
			status = "9";
		} else if (publishToggle.isChecked()) {
			status = "8";
		}
	}

	/**
	 * 根据选中的标签，对标签选中状态及样式做相应的切换
	 */
	private void switchTab(boolean cancel) {
		// Checking one toggle and unchecking the other keeps exactly one tab active; the active
		// one gets tabs_bg text and divider, the other black text and an item_gray divider.
		cancelToggle.setChecked(cancel);
		publishToggle.setChecked(!cancel);
		if (cancelToggle.isChecked()) {
			cancelToggle.setTextColor(getResources().getColor(R.color.tabs_bg));
			cancelSplitView.setBackgroundColor(getResources().getColor(
					R.color.tabs_bg));
			publishToggle.setTextColor(getResources().getColor(R.color.black));
			publishSplitView.setBackgroundColor(getResources().getColor(
					R.color.item_gray));
		} else if (publishToggle.isChecked()) {
			publishToggle
					.setTextColor(getResources().getColor(R.color.tabs_bg));
			publishSplitView.setBackgroundColor(getResources().getColor(
					R.color.tabs_bg));
			cancelToggle.setTextColor(getResources().getColor(R.color.black));
			cancelSplitView.setBackgroundColor(getResources().getColor(
					R.color.item_gray));
		}
	}

	/**
	 * 加载数据
	 * @param status 状态
	 * @param keyword 搜索关键字
	 * @param page 第几页
	 */
	private void loadActivities(String status, String keyword, int page) {
		final boolean requestCancel = cancelSelected;
		// Only keyword, the page offset and status vary; e.g. cancelPage 3 on the cancel tab sends
		// "30" with status "9".
		VolActivityService.getInstance().findAllActivities(null, null, keyword, "-1", "-1", null, null, page*10+"", status, new HttpCallback(){

			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onSuccess(Object data) {
				MstJsonResp resp = (MstJsonResp)data;
				RstActivities activities = (RstActivities) resp.getData();
				// The tab is read when the request was made, not when the response arrives.
				if (requestCancel) {
					// The list is cleared before the null check, so a refresh whose page comes
					// back null still empties the tab.
					if(cancelActivities != null && refreshPending) {
						cancelActivities.clear();
						refreshPending = false;
					}
					if (activities.getPageData() == null) {
						cancelHasMore = false;
						return;
	                }
					// Fewer than 10 rows marks the last page, e.g. 7 rows sets cancelHasMore false
					// but the 7 rows are still appended.
					if (activities.getPageData().size() < 10) {
						cancelHasMore = false;
	                }
					cancelActivities.addAll(activities.getPageData());
					// If the user has moved to the publish tab, the rows are only stored; they
					// appear when the cancel tab is chosen again.
					if (!cancelSelected) {
						return;
					}
					// getActivities runs when the adapter asks for data; each call rewrites the
					// count label and sets every row's status to the current status parsed as an
					// int.
					adapter.setDataSource(new VolunteerActivityAdapter.ActivitySource() {
						
						@Override
						public List<RstActivitie> getActivities() {
							recordCountText.setText("共" + cancelActivities.size() + "条记录");
							for (int i = 0; i < cancelActivities.size(); i++) {
								cancelActivities.get(i).setStatus(Integer.parseInt(VolActivitiesAllowActivity.this.status));
							}
							return cancelActivities;
						}
					});
					adapter.notifyDataSetInvalidated();
					// Calls this callback's own onFinish to hide the loading dialog and end the
					// list's load-more state.
					if (cancelActivities != null) {
						onFinish();
					}

				} else {
					if(publishActivities != null && refreshPending) {
						publishActivities.clear();
						refreshPending = false;
					}
					if (activities.getPageData() == null) {
						publishHasMore = false;
						return;
	                }
					if (activities.getPageData().size() < 10) {
						publishHasMore = false;
	                }
					publishActivities.addAll(activities.getPageData());
					if (cancelSelected) {
						return;
					}
					adapter.setDataSource(new VolunteerActivityAdapter.ActivitySource() {
						
						@Override
						public List<RstActivitie> getActivities() {
							recordCountText.setText("共" + publishActivities.size() + "条记录");
							for (int i = 0; i < publishActivities.size(); i++) {
								publishActivities.get(i).setStatus(Integer.parseInt(VolActivitiesAllowActivity.this.status));
							}
							return publishActivities;
						}
					});
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFinish() {
				loadingView.dismiss();
				activityList.finishLoadMore();
			}
			
			@Override
			public void onFailure(int errorNo, String errorMsg, Throwable e) {
				Toast.makeText(getApplicationContext(), "获取数据失败:" + errorMsg, Toast.LENGTH_SHORT).show();
				// Resetting the flag keeps a later paged response from clearing the list as if it
				// were a refresh.
				refreshPending = false;
				onFinish();
			}
			
			
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intent = new Intent(this, VolActivitiesAllowDetailActivity.class);
			if(cancelSelected) {//传入id和标识对象
				// The row index is position minus one, so the first data row is expected at list
				// position 1.
				intent.putExtra("actId", cancelActivities.get(position-1).getActId());
			} else {
				intent.putExtra("actId", publishActivities.get(position-1).getActId());
			}
			// The detail screen compares this "who" value against the exact strings "cancle" and
			// "publish" to set its title and approval status.
			intent.putExtra("who", cancelToggle.isChecked()?"cancle":"publish");//标识对象成为取消界面还是发布界面
			// Request code 1010 is matched in onActivityResult, which reloads the shown tab when
			// the detail screen returns RESULT_OK.
			startActivityForResult(intent, 1010);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same steps as the keyboard search action: empty input is rejected, otherwise the shown
		// tab reloads from page 0.
		case R.id.searchBtn:
			if (TextUtils.isEmpty(searchText.getText())) {
				Toast.makeText(getApplicationContext(), "请输入关键字",
						Toast.LENGTH_SHORT).show();
				return;
			}
			keyword = searchText.getText().toString();
			updateStatus();
			new StringBuilder("mState:").append(status);
			refreshPending = true;
			if(cancelSelected) {
				cancelPage = 0;
				loadActivities(status, keyword, cancelPage);
			} else {
				publishPage = 0;
				loadActivities(status, keyword, publishPage);
			}
			break;
		case R.id.tb_cancle_allow:
			// Clicking the toggle of the tab already shown flips its checked state; switchTab
			// checks it again and nothing is reloaded.
			if(cancelSelected) {
				switchTab(cancelSelected);
			} else {
				// Switching flips the flag, restyles the tabs, sets status to "9" and shows the
				// cached cancel rows; a request is sent only when that list is empty, using the
				// current cancelPage.
				cancelSelected = !cancelSelected;
				switchTab(cancelSelected);
				updateStatus();
				adapter.setDataSource(new VolunteerActivityAdapter.ActivitySource() {

					@Override
					public List<RstActivitie> getActivities() {
						recordCountText.setText("共" + cancelActivities.size()
								+ "条记录");
						for (int i = 0; i < cancelActivities.size(); i++) {
							cancelActivities.get(i).setStatus(
									Integer.parseInt(status));
						}
						return cancelActivities;
					}
				});
				adapter.notifyDataSetInvalidated();
				if(cancelActivities == null || cancelActivities.size() == 0) {
					loadActivities(status, keyword, cancelPage);
				}
			}
			break;
		case R.id.tb_publish_allow:
			// Mirror of the cancel case: switching sets status "8" and shows the cached publish
			// rows, loading only when none are cached.
			if(cancelSelected) {
				cancelSelected = !cancelSelected;
				switchTab(cancelSelected);
				updateStatus();
				adapter.setDataSource(new VolunteerActivityAdapter.ActivitySource() {
					
					@Override
					public List<RstActivitie> getActivities() {
						recordCountText.setText("共" + publishActivities.size() + "条记录");
						for (int i = 0; i < publishActivities.size(); i++) {
							publishActivities.get(i).setStatus(Integer.parseInt(status));
						}
						return publishActivities;
					}
				});
				adapter.notifyDataSetInvalidated();
				if(publishActivities == null || publishActivities.size() == 0) {
					loadActivities(status, keyword, publishPage);
				}
			} else {
				switchTab(cancelSelected);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1010:
				// Reloads the shown tab from page 0 with the current search text.
				onRefresh(activityList);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Takes the trimmed search text, so an emptied box sends an empty keyword; status is not
		// recomputed here and stays as the tabs last set it.
		refreshPending = true;
		keyword = searchText.getText().toString().trim();
		if(cancelSelected) {
			cancelPage = 0;
			cancelHasMore = true;
			loadActivities(status,keyword,cancelPage);
		} else {
			publishPage = 0;
			publishHasMore = true;
			loadActivities(status,keyword,publishPage);
		}

	}

	@Override
	public void onLoadMore() {
		// Only the shown tab's page advances, and only while its has-more flag is true; the index
		// moves before the request is sent.
		if(cancelHasMore&&cancelSelected) {
			cancelPage++;
			loadActivities(status,keyword,cancelPage);
		} else if(publishHasMore&&!cancelSelected) {
			publishPage++;
			loadActivities(status,keyword,publishPage);
		}

	}

	@Override
	public void onLastItemVisible() {
		// Reaching the last row takes the same path as the list's load-more callback.
		onLoadMore();

	}

}
