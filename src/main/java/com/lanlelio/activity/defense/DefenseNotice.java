/*
 * Shows a paged, pull-to-refresh list of either articles or notes, choosing the mode from the
 * "who" intent extra in onCreate. That mode sets listType, which picks the adapter, the request
 * made in loadData and the extras sent to the detail screen on item click. The refresh, load-more
 * and last-item callbacks share page, hasMore and loading: they set page before calling loadData,
 * and the HTTP callbacks append results, clear hasMore at the last page and reset loading. The
 * "inner" mode also shows a button that opens another instance of this activity in "unit" mode.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.defense.DefenseManager;
import com.lanlelio.imp.model.defense.RstNotes;
import com.lanlelio.imp.model.defense.RtsNotes;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RstPictureUrl;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三防快讯  该activity复用在通知公告 内部 以及单位通知
 */
public class DefenseNotice extends BaseActivity implements OnClickListener, OnItemClickListener, OnLastItemVisibleListener, OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener {

	private String who;	//who==notice--通知公告 who==inner--内部通知 who==unit--单位通知
	
	private ArticleAdapter articleAdapter; 
	private NoteAdapter noteAdapter; 

	/**
	 * Holds page size 10 and the current page; for notes it also receives the total row count used
	 * to detect the last page.
	 */
	private PageInfo pageInfo; 
	/**
	 * Backing lists for the two adapters; only the one matching listType is ever filled.
	 */
	private List<RstArticle> articles = new ArrayList<RstArticle>(); 
	private List<RstNotes> notes = new ArrayList<RstNotes>(); 

	private ImageView backImage; //返回 
	private TextView titleView; //标题
	private UIPullToRefreshListView listView; //列表 
	
	private String channelId; // 通知公告类型

	/**
	 * Starts at 0 and is set in loadData before each note request.
	 */
	private int noteType; //内部通知=1 单位通知=2
	
	private TextView rightView;//右上角按钮
	
	private int listType = 1;	//列表类型 通知公告=1  内部通知=2 单位通知=3
	
	/**
	 * 1-based page to request; incremented before a load-more and restored if that load fails.
	 */
	private int page = 1;
	/**
	 * Cleared once a response shows the last page; only a pull-to-refresh sets it back to true.
	 */
	private boolean hasMore = true;
	/**
	 * True while a request is in flight, so that overlapping load-more triggers are dropped.
	 */
	private boolean loading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_notice);

		pageInfo = new PageInfo();
		pageInfo.setPageSize(10);
		pageInfo.setCurPage(page);
		pageInfo.setLastPage(false);


		backImage = (ImageView) findViewById(R.id.back_image);
		titleView = (TextView) findViewById(R.id.title_txt);
		rightView = (TextView) findViewById(R.id.right_txt);
		listView = (UIPullToRefreshListView) findViewById(R.id.notice_list);

		backImage.setOnClickListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnLastItemVisibleListener(this);

		who = getIntent().getStringExtra("who");	//标识从哪个页面来的
		
		// Mode selection: notice uses ArticleAdapter with channel "16", while inner and unit share
		// NoteAdapter. If who matches no mode, no adapter is set and listType stays 1.
		if ("notice".endsWith(who)) {
			listType = 1;
			titleView.setText("通知公告");
			channelId = "16";
			rightView.setVisibility(View.GONE);
			articleAdapter = new ArticleAdapter();
			listView.setAdapter(articleAdapter);
		}else if ("inner".equals(who)) {
			listType = 2;
			titleView.setText("内部通知");
			rightView.setVisibility(View.VISIBLE);
			rightView.setText("单位通知");
			// Starts a new instance of this same activity in unit mode, stacked on top of this
			// one.
			rightView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DefenseNotice.this,DefenseNotice.class);
					intent.putExtra("who", "unit");
					startActivity(intent);
				}
			});
			noteAdapter = new NoteAdapter();
			listView.setAdapter(noteAdapter);
		}else if ("unit".equals(who)) {
			listType = 3;
			titleView.setText("单位通知");
			rightView.setVisibility(View.GONE);
			noteAdapter = new NoteAdapter();
			listView.setAdapter(noteAdapter);
		}
		
		// First load uses refresh=false, so results are appended to the still-empty list.
		loadData(listType, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicked positions are one ahead of the list index, so position 1 opens element 0. Both
		// note modes open the detail screen in "inner" mode, which shows the sender and the
		// receivers.
		switch (listType) {
		case 1:	//通知公告
			RstArticle article = articles.get(position - 1);
			Intent intent = new Intent(this, DefenseNoticeDetail.class);
			intent.putExtra("articId", article.getId());
			intent.putExtra("articTitle", article.getTitle());
			intent.putExtra("createBy", article.getAuthor());
			intent.putExtra("who", "notice");
			startActivity(intent);
			break;
		case 2:	//内部通知
		case 3:	//单位通知
			RstNotes note = notes.get(position - 1);
			Intent intent2 = new Intent(this, DefenseNoticeDetail.class);
			intent2.putExtra("articId", note.getId());
			intent2.putExtra("articTitle", note.getTitle());
			intent2.putExtra("createBy", note.getCreateBy());
			intent2.putExtra("createBy", note.getCreateBy());
			intent2.putExtra("createTime", note.getCreateTime());
			// The detail screen reads this list back with getStringArrayListExtra.
			intent2.putExtra("receiverName",(ArrayList<String>) note.getReceiverName());
			intent2.putExtra("who", "inner");
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	 //滑到最后一项时加载更多
	@Override
	public final void onLastItemVisible() {
		// Delegates to onLoadMore, which also applies the in-flight guard.
		if (hasMore) { 
			onLoadMore(); 
		} 
	}

	@Override
	public final void onLoadMore() {
		// A request is already running; this trigger is ignored rather than queued.
		if (loading) {
			return;
		}
		if (hasMore) { 
			// Advance before loading: after page 2 has loaded, the next call requests page 3.
			page++; 
			pageInfo.setCurPage(page); 
			loadData(listType, false); 
		} else { 
			// Nothing left to fetch, so only the load-more indicator is stopped.
			listView.finishLoadMore(); 
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts paging from page 1. loadData with refresh=true clears the old rows only when
		// the response arrives, so they stay visible until then.
		page = 1; 
		pageInfo.setCurPage(page); 
		pageInfo.setLastPage(false); 
		hasMore = true; 
		loadData(listType, true);
	}
	
	/**
	 * 加载数据
	 * @param type 类型
	 */
	private void loadData(int type, final boolean refresh) {
		// Set before the request is sent; cleared again in both onFinish and onFailure.
		loading = true;
		switch (type) {
		case 1:	//通知公告
			// Articles are requested by page number (as a string) and channelId. The page size is
			// not sent; the check below compares against pageInfo's size of 10.
			ArticleApi.getInstance().fetchArticles(null, page + "", channelId, null, new HttpCallback() {

				@Override
				public void onSuccess(Object data) {

					MstJsonResp<RtsArticles> response = (MstJsonResp<RtsArticles>) data;
					RtsArticles rts = response.getData();
					// A null payload ends paging and leaves the list unchanged.
					if (rts == null) {
						pageInfo.setLastPage(true);
						hasMore = false;
					} else {
						// A short page marks the end: with page size 10, a page of 7 items clears
						// hasMore, so no further page is requested.
						if (rts.getPageData().size() < pageInfo.getPageSize()) {
							pageInfo.setLastPage(true);
							hasMore = false;
						}	
						// Cleared only on refresh, so that a load-more appends after the existing
						// rows.
						if(refresh)	articles.clear();
						articles.addAll(rts.getPageData());
						articleAdapter.notifyDataSetChanged();
					}
				}

				public void onStart() {
					super.onStart();
					loadingView.show();
				}
				
				public void onFinish() {
					super.onFinish();
					loading = false;
					listView.onRefreshComplete();
					listView.finishLoadMore();
					loadingView.dismiss();
				}
				@Override
				public void onFailure(int errCode, String responseMsg, Throwable t) {
					// A failed load-more undoes the page++ made in onLoadMore, so the next attempt
					// asks for the same page again.
					loading = false;
					if (!refresh) {
						page--;
						pageInfo.setCurPage(page);
					}
					listView.onRefreshComplete();
					listView.finishLoadMore();
					loadingView.dismiss();
				}
			});
			break;
		case 2:	//内部通知
			// Case 2 falls through into case 3. Inner sets noteType to 1 and the check below keeps
			// it; unit enters case 3 directly and gets 2.
			noteType = 1;
		case 3:	//单位通知
			if(noteType!=1) noteType = 2;
			// Notes are requested by type, with a page size of 10 and the current page.
			DefenseManager.getInstance().getNoteList(noteType, 10, page, new HttpCallback() {
						
						@Override
						public void onSuccess(Object data) {
							MstJsonResp<RtsNotes> jsonResp = (MstJsonResp<RtsNotes>) data;
							RtsNotes notePage = jsonResp.getData();
							if (notePage == null) {// 异常情况
								hasMore = false;
							}else{
								// On refresh the list is cleared just before the new page is
								// appended, and only when a page actually arrived.
								if (refresh) {
									notes.clear();
								}
								// The total row count goes into pageInfo, whose page count then
								// marks the end: when the current page equals it, hasMore is
								// cleared.
								pageInfo.setNumCount(notePage.getMaxRowCount());// 总条数
								if (page == pageInfo.getPageCount()) {// 已加载到最后一页
									pageInfo.setLastPage(true);
									hasMore = false;
								}
								notes.addAll(notePage.getPageData());
								noteAdapter.notifyDataSetChanged();
							}
						};

						public void onStart() {
							loadingView.show();
							super.onStart();
						};
						
						public void onFinish() {
							loading = false;
							listView.onRefreshComplete();
							listView.finishLoadMore();
							loadingView.dismiss();
							super.onFinish();
						};
						@Override
						public void onFailure(int errCode, String responseMsg, Throwable arg2) {
							loading = false;
							if (!refresh) {
								page--;
								pageInfo.setCurPage(page);
							}
							listView.onRefreshComplete();
							listView.finishLoadMore();
							loadingView.dismiss();
						}
					});
			break;
		default:
			break;
		}
	}
	
	/**
	 * 通知公告
	 */
	final class ArticleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return articles.size();
		}

		@Override
		public Object getItem(int position) {
			return articles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View holder pattern: a holder is created together with each freshly inflated row and
			// stored as its tag, so recycled rows skip the findViewById lookups.
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = View.inflate(getBaseContext(), R.layout.item_defen_news, null);
				holder.title = (TextView) convertView.findViewById(R.id.defen_title);
				holder.time = (TextView) convertView.findViewById(R.id.defen_time);
				holder.image = (ImageView) convertView.findViewById(R.id.defen_img);
				holder.image1 = (ImageView) convertView.findViewById(R.id.defen_img1);
				holder.image2 = (ImageView) convertView.findViewById(R.id.defen_img2);
				holder.image3 = (ImageView) convertView.findViewById(R.id.defen_img3);
				holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			// Layout depends on picture count. None hides both image areas; one or two shows the
			// first picture in the single view; three or more fills the three-image row. Each
			// branch sets visibility, so a recycled row never keeps the previous row's images.
			List<RstPictureUrl> imgList = articles.get(position).getPictureList();
			if (imgList == null || imgList.size() == 0) {
				holder.image.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
			} else {
				if (imgList.size() < 3) {
					holder.image.setVisibility(View.VISIBLE);
					holder.imageLayout.setVisibility(View.GONE);
					ImageLoader.loadImage(DefenseNotice.this, imgList.get(0).getUrl(100), holder.image);
				} else {
					holder.image.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.image1.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(DefenseNotice.this, imgList.get(0).getUrl(100), holder.image1);
					holder.image2.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(DefenseNotice.this, imgList.get(1).getUrl(100), holder.image2);
					holder.image3.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(DefenseNotice.this, imgList.get(2).getUrl(100), holder.image3);
				}
			}

			holder.title.setText(articles.get(position).getTitle());
			holder.time.setText(articles.get(position).getCreateTime());
			return convertView;
		}
	}
	
	/**
	 * 内部通知，单位通知
	 */
	final class NoteAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return notes.size();
		}

		@Override
		public Object getItem(int position) {
			return notes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Note rows reuse the article row layout but bind only title and time; their image
			// views keep the visibility the layout defines.
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = View.inflate(getBaseContext(), R.layout.item_defen_news, null);
				holder.title = (TextView) convertView.findViewById(R.id.defen_title);
				holder.time = (TextView) convertView.findViewById(R.id.defen_time);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			holder.title.setText(notes.get(position).getTitle());
			holder.time.setText(notes.get(position).getCreateTime());
			return convertView;
		}
	}
	
	/**
	 * Shared by both adapters; in note rows the image fields stay null.
	 */
	final class ItemHolder {
		TextView title;
		TextView time;
		ImageView image;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		LinearLayout imageLayout;
	}

	
}
