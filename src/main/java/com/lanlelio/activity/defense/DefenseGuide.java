/*
 * Lists defense-guide articles from ArticleApi page by page and opens a detail screen when a row
 * is tapped. loadArticles fetches page pageNo of a fixed category and appends the rows, or
 * replaces them when a pull-to-refresh has set refreshing; a page shorter than 30 ends paging.
 * Three flags tie the flow together: loading blocks overlapping load-more requests, hasMore stops
 * paging, and refreshing tells the next successful load to clear old rows. Failures show the base
 * activity's failure layout, and onRetry repeats the same page.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RstPictureUrl;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DefenseGuide extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener {
	private UIBackView backView;
	private UIPullToRefreshListView listView;
	private List<RstArticle> articles = new ArrayList<RstArticle>();
	private ArticleAdapter adapter;

	private String categoryId = "23";
	/**
	 * Pages start at 1 and are sent as a string; refresh resets the page to 1 and load-more
	 * increments it before fetching.
	 */
	private int pageNo = 1;
	private boolean hasMore = true;
	/**
	 * Stays true until a load returns data, so after a failed refresh the next successful load
	 * still clears the list.
	 */
	private boolean refreshing = false;
	/**
	 * True from loadArticles until onFinish or onFailure; only onLoadMore checks it.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_guide);

		initRefreshLayout(); // 初始化刷新控件
		initFailureLayout();

		backView = (UIBackView) findViewById(R.id.back);
		listView = (UIPullToRefreshListView) findViewById(R.id.defense_guide_list);

		backView.setAddActivty(DefenseGuide.this);
		backView.setTitleText("防御指引");
		// The first fetch starts before the adapter exists; onSuccess creates and sets one if it
		// finds adapter still null.
		loadArticles();
		// 加内容到listview
		adapter = new ArticleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnLoaderMoreListener(this);// 加载更多监听
		listView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Retries the current pageNo, so a failed load-more is retried at the page it had already
		// advanced to.
		loadArticles();
	}

	private void loadArticles() {
		// The failure layout is hidden at the start of every attempt.
		hideFailure();
		loading = true;
		ArticleApi.getInstance().fetchArticles(null, "" + pageNo, categoryId,
				null, new HttpCallback() {
					@Override
					public final void onSuccess(Object t) {
						MstJsonResp resp = (MstJsonResp) t;
						RtsArticles result = (RtsArticles) resp.getData();

						// A null result shows the no-data view and ends paging, but leaves the
						// current rows and the refreshing flag as they are.
						if (result == null) {
							toggleNoData(true, listView);
							hasMore = false;
						} else {
							toggleNoData(false, listView);
							// 获取的数据不足30条时，没有更多数据
							if (result.getPageData().size() < 30) {
								// Example: a full page of 30 keeps hasMore true, so one more
								// request is allowed and may return fewer rows or none.
								hasMore = false;
							}
							// Old rows are dropped only once the refreshed page has arrived, so
							// the list stays filled while the request runs.
							if (refreshing) {
								refreshing = false;
								articles.clear();
							}
							articles.addAll(result.getPageData());
							if (adapter == null) {
								adapter = new ArticleAdapter();
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public final void onStart() {
						super.onStart();
						loadingView.show();
					}

					@Override
					public final void onFinish() {
						super.onFinish();
						loading = false;
						// Ends the pull indicator for refresh and load-more requests alike.
						listView.onRefreshComplete();
						loadingView.dismiss();
					}

					@Override
					public final void onFailure(int errorNo, String strMsg,
							Throwable t) {
						// Resets the same state as onFinish and also shows the failure layout,
						// from which onRetry re-sends the same page.
						loading = false;
						listView.onRefreshComplete();
						loadingView.dismiss();
						showFailure();
					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are offset by one: position 1 maps to articles[0].
		RstArticle guide = articles.get(position - 1);

		Intent detail = new Intent(this, DefenseNoticeDetail.class);
		detail.putExtra("articId", guide.getId());
		detail.putExtra("articTitle", guide.getTitle());
		// The detail screen receives the article id, its title and a fixed who value of notice.
		detail.putExtra("who", "notice");

		startActivity(detail);
	}

	// 下拉刷新
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		// Resets paging; the current rows stay visible until the reply, where refreshing triggers
		// the clear.
		pageNo = 1;
		hasMore = true;
		loadArticles();
	}

	// 上拉加载更多
	@Override
	public final void onLoadMore() {
		// Gated on hasMore and on no request running. Both load-more and last-item-visible land here.
		if (hasMore && !loading) {
			pageNo++;
			loadArticles();
		}
	}

	@Override
	public final void onLastItemVisible() {
		// Reaching the last row counts as a load-more request with the same gating.
		onLoadMore();
	}

	/**
	 * Cached row views, stored as the row's tag so recycled rows skip findViewById.
	 */
	final class ViewHolder {
		TextView titleView;
		ImageView imageView;
	}

	final class ArticleAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return articles.size();
		}

		@Override
		public final Object getItem(int position) {
			return articles.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(),
						R.layout.item_defen_guide, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_guide_title);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_guide_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleView.setText(articles.get(position).getTitle());

			List<RstPictureUrl> urls = articles.get(position).getPictureList();
			// Visibility is set in both branches because rows are recycled; only the first
			// picture's URL is loaded.
			if (urls != null && urls.size() > 0) {
				holder.imageView.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(DefenseGuide.this,
						urls.get(0).getUrl(100), holder.imageView);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}

			return convertView;
		}

	}
}
