/*
 * Searches training videos by keyword and shows the results page by page in a pull-to-refresh
 * list. A search from the keyboard or the button, and a pull-down, each reset page to 1, clear the
 * last-page flag and call loadVideos with replace true. Scrolling to the end advances page and
 * calls loadVideos with replace false. Typing filters the rows already loaded through the
 * adapter's filter, and tapping a row opens the video detail screen. The page and keyword fields
 * and pageInfo are state shared by each request and its callbacks.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.education.EducationalVideosDetailActivity;
import com.lanlelio.activity.medicine.adapter.VideoListAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.imp.model.education.ui.RtsVideos;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class MedicineVidoesSerachAcitivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private UIBackView backView;
	private TextView searchButton;
	EditText searchEdit;
	protected List<RstVideoInfoBean> videos;
	UIPullToRefreshListView videoListView;
	private VideoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_search);
		backView = (UIBackView) findViewById(R.id.back);
		videoListView = (UIPullToRefreshListView) findViewById(R.id.venue_search_list);
		searchEdit = (EditText) findViewById(R.id.search_venueEd);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a query. Returning false leaves the
				// event unconsumed, so the editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 搜索

					if (TextUtils.isEmpty(searchEdit.getText())) {
						showToast("请输入关键词");
					} else {
						keyword = searchEdit.getText().toString();

						page = 1;
						pageInfo.setCurPage(page);
						pageInfo.setLastPage(false);
						loadVideos(true);
					}
				}
				return false;
			}
		});
		backView.setAddActivty(this);
		backView.setTitleText("培训视频查询");
		// pageInfo is created before the first load because the request callbacks and the
		// load-more listener write to it.
		pageInfo = new PageInfo();
		// This first load runs before any search, while keyword is still null.
		loadVideos(true);
		searchEdit.addTextChangedListener(this);
		videoListView.setOnItemClickListener(this);
		videoListView.setOnRefreshListener(this);
		videoListView.setOnLoaderMoreListener(new UIPullToRefreshListView.LoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				
				// The page is advanced before the last-page check. From page 1, a load-more asks
				// for page 2 with replace false, and a failure puts it back to 1.
				page++;
				pageInfo.setCurPage(page);
				if (!pageInfo.isLastPage()) {
					loadVideos(false);
				}else {
					videoListView.finishLoadMore();
				}
				
			}
		});

	}

	PageInfo pageInfo;
	String keyword;
	int page=1;
	
	/**
	 * replace is handed to adapter.setVideos. The first successful response creates the adapter, and
	 * later responses update it.
	 */
	public void loadVideos(boolean replace) {
		// The page number is sent as a string together with the current keyword, and the other
		// arguments are fixed.
		EducationRequests.getInstance().searchVideos("27", page + "", null, null, null, null, keyword, "1", new HttpCallback() {
			
			@Override
			public void onSuccess(Object t) {
				MstJsonResp resp = (MstJsonResp) t;
				RtsVideos rst = (RtsVideos) resp.getData();
				// A null data payload marks the last page, so later load-more calls only close the
				// footer.
				if (rst == null) {
					pageInfo.setLastPage(true);
				} else {
					// videos holds just the newest page. The adapter is built from it once, and
					// later pages go to setVideos with the replace flag.
					videos = rst.getPageData();
					if (adapter == null) {
						adapter = new VideoListAdapter(
								MedicineVidoesSerachAcitivity.this, videos);
						videoListView.setAdapter(adapter);
					} else {
						adapter.setVideos(videos, replace);
					}
				}
			}

			@Override
			public void onStart() {
				loadingView.show();
				super.onStart();
			}
			
			@Override
			public void onFinish() {
				loadingView.dismiss();
				// The refresh and the load-more are completed on both finish and failure, so the
				// pull header and the footer reset either way.
				videoListView.onRefreshComplete();
				videoListView.finishLoadMore();
				super.onFinish();
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				// A failed load-more puts the page back, so the next one asks for it again.
				if (!replace) {
					page--;
					pageInfo.setCurPage(page);
				}
				loadingView.dismiss();
				videoListView.onRefreshComplete();
			}
		});
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The adapter exists only after the first successful response, so typing before then
		// filters nothing.
		if (adapter != null) {
			adapter.getFilter().filter(searchEdit.getText().toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this,
				EducationalVideosDetailActivity.class);
		// List positions are offset by one by the pull-to-refresh header. The adapter holds every
		// page loaded and the filter's rows.
		intent.putExtra("video", adapter.videos.get(arg2 - 1));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.searchBtn:
			// Same reset as the keyboard search: an empty keyword only shows the prompt toast, and
			// otherwise paging restarts at 1 and the list is replaced.
			keyword = searchEdit.getText().toString();
			if (TextUtils.isEmpty(keyword)) {
				showToast("请输入关键词");
			} else {
				page = 1;
				pageInfo.setCurPage(page);
				pageInfo.setLastPage(false);
				loadVideos(true);
			}
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down repeats the current keyword from page 1 and replaces the list.
		page = 1;
		pageInfo.setCurPage(page);
		pageInfo.setLastPage(false);
		loadVideos(true);
		
	}

}
