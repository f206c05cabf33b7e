/*
 * Shows a paged list of search results for the keyword passed in the launching intent, optionally
 * narrowed to one street chosen from a picker. onCreate wires the views and listeners and requests
 * page 1. loadEvents fetches one page of ten, and its callback either replaces or extends the
 * shared events list behind the adapter. The fields pageNo, hasMore, needRefresh and loading carry
 * paging state between requests: pull-to-refresh and street changes reset them to page 1, while
 * reaching the list end advances pageNo through onLoadMore.
 */
package com.lanlelio.activity.homesearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.homesearch.adapter.DeptListAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.homeseach.TjEventEntity;
import com.lanlelio.imp.model.homeseach.TjEventEntitys;
import com.lanlelio.imp.model.service.ServiceApi;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.LoadingDialog;
import com.lanviza.util.NextAcitivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果更多列表，可按街道筛选
 */
public class HomeBsdtMoreActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,UIPullToRefreshListView.OnLoaderMoreListener {

    private ImageButton backButton;
	private ImageButton speakButton;
	private EditText searchEdit;
	private TextView cancelButton;
	private RelativeLayout searchRow;
	private UIPullToRefreshListView listView;
    /**
     * One-based page index sent to the service; a failed load-more request rolls it back.
     */
    int pageNo = 1;

    private DeptListAdapter adapter;
    private List<TjEventEntity> events = new ArrayList<>();

    /**
     * hasMore false makes onLoadMore do nothing; needRefresh makes the next successful response
     * clear events before adding rows; loading blocks overlapping load-more requests and is
     * cleared in onFinish and onFailure.
     */
    boolean hasMore = true;
    boolean needRefresh = true;
    boolean loading = false;
    
    /**
     * Set in onResume and consumed by onItemClick to gate row taps.
     */
    private boolean resumeFlag;

    private TextView streetText;
    private LinearLayout noResultLayout;
    
	protected LoadingDialog loadingDialog;

    /**
     * A null streetName means no street filter; keyword is both the hint text and the query for
     * every request.
     */
    String streetName = null,keyword;
    int districtIndex = 0;

    /**
     * The entry at index n is the same name the picker callback assigns for case n; index 0 is
     * listed but maps to no filter.
     */
    private String[] districts = new String[]{"全部","新安","西乡","福永","沙井","松岗","石岩","航城","福海","燕罗","新桥"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bsdt_more);
        backButton = (ImageButton) findViewById(R.id.home_back_arrow);
		speakButton = (ImageButton) findViewById(R.id.home_new_search_speak_img);
		searchEdit = (EditText) findViewById(R.id.home_new_service_search_edit);
		cancelButton = (TextView) findViewById(R.id.home_search_tv);
		cancelButton.setText("取消");
		backButton.setOnClickListener(this);
		speakButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		noResultLayout = (LinearLayout) findViewById(R.id.nodata_ll);
		searchRow = (RelativeLayout) findViewById(R.id.home_new_service_rl);
		searchRow.setOnClickListener(this);
        // getStringExtra yields null when the launching intent lacks this extra.
        keyword = getIntent().getStringExtra("result");
        loadingDialog = new LoadingDialog(this);


        listView = (UIPullToRefreshListView)findViewById(R.id.list_bsdt_more);
        streetText = (TextView)findViewById(R.id.home_street_txt);
        streetText.setOnClickListener(this);

        listView.setOnItemClickListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		
		searchEdit.setHint(keyword);
        loadEvents(keyword, streetName);
    }

    private void loadEvents(String query, String streetName) {
        // Captured so onFailure can tell whether pageNo still refers to the request that failed.
        final int requestedPage = pageNo;
        // The page size of "10" must match the short-page check below, which decides when paging
        // stops.
        ServiceApi.getInstance().loadEvents(pageNo + "", query, "10", streetName, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                TjEventEntitys entitys = (TjEventEntitys) ((MstJsonResp) o).getData();
                // Null data ends paging but leaves the current rows and visibility untouched.
                if (entitys == null) {
                    hasMore = false;
                }
                else {
                    // Clearing only when new data arrives keeps the old rows on screen during a
                    // refresh or street change.
                    if (needRefresh) {
                        events.clear();
                        if (adapter != null) { adapter.notifyDataSetChanged();}
                        needRefresh = false;
                    }
					// A page shorter than ten is taken as the last one. For example, a page 2 with
					// 4 rows sets hasMore false, appends the 4 rows, and later load-more calls do
					// nothing.
					if (entitys.getPageData().size() < 10) {
						hasMore = false;
						// Returns before adding rows, so on an empty first page the adapter is not
						// created and only the no-result view shows.
						if (entitys.getPageData().size()==0&&pageNo == 1) {
                            noResultLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            noResultLayout.setVisibility(View.GONE);
                        }
					} else {
						listView.setVisibility(View.VISIBLE);
						noResultLayout.setVisibility(View.GONE);
					}
                    events.addAll(entitys.getPageData());
                    // The adapter is built on the first non-empty response; later responses reuse
                    // it and only call notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new DeptListAdapter(HomeBsdtMoreActivity.this, events,keyword);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onStart() {
				loadingDialog.show();
                super.onStart();
            }

            @Override
            public void onFinish() {
				// onFinish always ends the dialog and the pull-to-refresh animation and releases
				// the load-more guard.
				loadingDialog.dismiss();
                listView.completeRefresh();
                loading = false;
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                // Undoes onLoadMore's increment only if no reset or newer increment happened
                // meanwhile. For example, if page 3 fails, pageNo returns to 2, so the next
                // load-more asks for page 3 again; a failed page 1 is never decremented.
                if (requestedPage > 1 && pageNo == requestedPage) {
                    pageNo--;
                }
                loading = false;
                loadingDialog.dismiss();
				listView.completeRefresh();
            }
        });
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_back_arrow:
			finish();
			break;
		case R.id.home_new_search_speak_img:
			Intent speakIntent = new Intent(HomeBsdtMoreActivity.this,
					HomeSpeakActivity.class);
			startActivity(speakIntent);
			break;
		case R.id.home_new_service_search_edit:
					Intent intent1 = new Intent(HomeBsdtMoreActivity.this,
							NewHomeSearchActivity.class);
					startActivity(intent1);
			break;
		case R.id.home_search_tv:
			Intent intent2 = new Intent(HomeBsdtMoreActivity.this, Home.class);
			startActivity(intent2);
			break;
		case R.id.home_new_service_rl:
			Intent intent3 = new Intent(HomeBsdtMoreActivity.this,
					NewHomeSearchActivity.class);
			startActivity(intent3);
			break;
            case R.id.home_street_txt:
                // The picker reports the chosen position, which is mapped to a street name and
                // triggers a fresh page-1 load.
                new PickerDialogHelper(this, districts, streetText,new CallbackStub() {
                    @Override
                    public void onItemValue(ItemValue value) {
                        super.onItemValue(value);
                        // The picker value is a numeric string; Integer.parseInt throws
                        // NumberFormatException on anything else.
                        districtIndex = Integer.parseInt(value.getValue());
                        switch (districtIndex) {
                            case 0:
                                streetName = null;
                                break;
                            case 1:
                                streetName = "新安";
                                break;
                            case 2:
                                streetName = "西乡";
                                break;
                            case 3:
                                streetName = "福永";
                                break;
                            case 4:
                                streetName = "沙井";
                                break;
                            case 5:
                                streetName = "松岗";
                                break;
                            case 6:
                                streetName = "石岩";
                                break;
                            case 7:
                                streetName = "航城";
                                break;
                            case 8:
                                streetName = "福海";
                                break;
                            case 9:
                                streetName = "燕罗";
                                break;
                            case 10:
                                streetName = "新桥";
                                break;
                        }
                        // Resetting these before loading makes the response replace the list
                        // instead of appending to the previous street's rows.
                        pageNo = 1;
                        hasMore = true;
                        needRefresh = true;
                        loadEvents(keyword, streetName);
                    }
                });
                break;
		}	
	}



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps always go through when no user info is stored. Otherwise only the first tap after
        // each onResume goes through, because the flag is cleared here.
        if(MyApplication.getUserInfo() == null || resumeFlag){
            resumeFlag = false;
            // The clicked position is shifted by one before indexing, so position 1 opens
            // events.get(0).
            NextAcitivityUtils.skipWSBS(1, events.get(i-1).getPermid(), HomeBsdtMoreActivity.this);
        }
    }
    
    @Override  
    protected void onResume() {  
        super.onResume();
        this.resumeFlag = true;
    } 


    @Override
    public void onLoadMore() {
        // Only this path sets loading, so scrolling and the loader callback cannot start a second
        // page request while one is pending.
        if (hasMore && !loading) {
            loading = true;
            pageNo++;
            loadEvents(keyword, streetName);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the last visible item takes the same guarded path as the loader's own load-more
        // callback.
        onLoadMore();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts from page 1; the old rows stay until the response arrives and needRefresh
        // clears them.
        hasMore = true;
        needRefresh = true;
        pageNo = 1;
        loadEvents(keyword,streetName);
    }
}
