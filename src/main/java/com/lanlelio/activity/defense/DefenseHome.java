/*
 * Home screen for the defense section: it shows a pull-to-refresh list of notice articles fetched
 * through ArticleApi, and opens the service and internal-affairs menus as ListDialogs. onCreate
 * wires the views, starts the first fetch and stores a statistics start time, and onDestroy
 * records the usage. The shared articles list is filled by the fetch callback and read by
 * NoticeAdapter and onItemClick, so adapter positions are article indices. A pull-to-refresh sets
 * refreshing, so the next successful fetch replaces the list instead of appending to it.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.defense.adapter.GridMenuAdapter;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.activity.snapshot.SnapshotAppealActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RstPictureUrl;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshScrollView;
import com.lanlelio.widget.ContactsNewDialog;
import com.lanlelio.widget.ListDialog;
import com.lanlelio.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三防主页
 */
public class DefenseHome extends BaseActivity implements View.OnClickListener
		,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ScrollView> {

	private UIBackView backView;
	private ImageView snapView, serviceView, innerView;
	private TextView moreView;// 通知更多
	private NoticeAdapter noticeAdapter;
	private ListViewForScrollView noticeListView;
	private UIPullToRefreshScrollView scrollView;

	// 应急服务item数组
	private String[] menuTitles = new String[] { "避险场所", "防御指引", "三防值班及急救电话",
			"易涝点分布图", "看视频长知识" };
	/**
	 * Icons run parallel to menuTitles, index for index. GridMenuAdapter receives both arrays, and
	 * the service dialog's switch relies on the same order, so all three must change together.
	 */
	private int[] menuIcons = new int[] { R.drawable.defense_service_splace,
			R.drawable.defense_service_giuad,
			R.drawable.defense_service_call, R.drawable.defense_service_map,
			R.drawable.defense_service_video };
	// 内部事务item数组
	private String[] innerMenuTitles = new String[] { "内部通知", "部门处置" };
	/**
	 * Runs parallel to innerMenuTitles: position 0 opens internal notices and position 1 the
	 * department page in the inner dialog's switch.
	 */
	private int[] innerMenuIcons = new int[] { R.drawable.defense_inner_notice,
			R.drawable.defense_inner_handle };

	/**
	 * Notice rows shared by NoticeAdapter, onItemClick and the fetch callback; only the callback
	 * adds to or clears this list.
	 */
	private List<RstArticle> articles = new ArrayList<RstArticle>();;

	/**
	 * Page size and page index are passed to fetchArticles as strings; pageIndex is never changed
	 * in this class, so each fetch asks for page 1 with 16 items.
	 */
	private String pageSize = "16";
	private int pageIndex = 1;
	/**
	 * Set by onRefresh and cleared only when a fetch returns non-null data; at that point the old
	 * rows are dropped before the new ones are added.
	 */
	private boolean refreshing = false; // 是否刷新标记，用来重置列表数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_home);
		
		initRefreshLayout();
		initFailureLayout();
		
		backView = (UIBackView) findViewById(R.id.back);
		snapView = (ImageView) findViewById(R.id.iv_public_snap);
		serviceView = (ImageView) findViewById(R.id.iv_service);
		innerView = (ImageView) findViewById(R.id.iv_inner);
		noticeListView = (ListViewForScrollView) findViewById(R.id.defense_notice_home_list);
		scrollView = (UIPullToRefreshScrollView) findViewById(R.id.sv_defese_home);
		moreView = (TextView) findViewById(R.id.tv_more);
		
		// Only a logged-in user whose info reports isSfAdm gets the selector image and the click
		// listener on the inner-affairs view; for other users this activity registers no listener
		// on it.
		if (MyApplication.getUserInfo() != null
				&& MyApplication.getUserInfo().isSfAdm()) {
			innerView.setImageDrawable(getResources().getDrawable(R.drawable.defense_inner_selector));
			innerView.setClickable(true);
			innerView.setOnClickListener(this);
		}
		
		backView.setAddActivty(this);
		backView.setTitleText("三防");
		
		// Starts the first page fetch; its results reach the list through articles and
		// noticeAdapter inside the callback.
		loadArticles();
		
		noticeAdapter = new NoticeAdapter();
		noticeListView.setAdapter(noticeAdapter);

		snapView.setOnClickListener(this);
		serviceView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		noticeListView.setOnItemClickListener(this);
		scrollView.setOnRefreshListener(this);
		
		// 初始化统计并记录开始时间
		StatisticManager.getInstance(this);
		// Stores the start time that pairs with the usage record made in onDestroy.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	/**
	 * Records this screen's service usage with the appItemInfo inherited from BaseActivity before
	 * the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		// 记录统计
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The snapshot flow has three outcomes. A user who is not logged in sees a toast and the
		// login screen. A logged-in user missing any identity field sees a confirm dialog. Anyone
		// else gets SnapshotAppealActivity with isDefense set to true.
		case R.id.iv_public_snap:// 公共抓拍
			if (MyApplication.getUserInfo() == null) {
				showToast("对不起，请登录后使用！");
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// 检测是否实名
			RstMstUserInfo userInfo = MyApplication.getUserInfo();
			// Any single empty field triggers the dialog; for example, a user with a real name and
			// ID card type but no ID card number still has to complete their details.
			if (userInfo != null && (TextUtils.isEmpty(userInfo.getRealName())
					|| TextUtils.isEmpty(userInfo.getIdcardType())
					|| TextUtils.isEmpty(userInfo.getIdcardNum()))) {
				Intent intent = new Intent(this,UserInfoHomeDetailActivity.class);
				String message=getResources().getString(R.string.realname_check_tips);
				String call=getResources().getString(R.string.checkname);
				ContactsNewDialog dialog = new ContactsNewDialog(this);
				dialog.show();
				dialog.setTitleText("提示");
				dialog.setContentText(message);
				dialog.setCallText(call);
				dialog.setCancelText("取消");
				dialog.setCanceledOnTouchOutside(false);
				// The call button opens UserInfoHomeDetailActivity so the user can fill in their
				// details, while the cancel button only dismisses the dialog; touches outside the
				// dialog do not close it.
				dialog.callListener = new CallIntentListener(this, intent);
				dialog.cancelListener = new DismissDialogListener(this, dialog);
			} else {
				startActivity(new Intent(this, SnapshotAppealActivity.class)
						.putExtra("isDefense", true));
			}
			break;
			
		case R.id.iv_service:// 弹出应急服务窗口
			// The dialog is declared final so the anonymous item listener can dismiss it before
			// opening the chosen screen.
			final ListDialog dialog = new ListDialog(this);
			dialog.adapterFactory = new ListDialog.AdapterFactory() {
				// The cast to T is unchecked: a GridMenuAdapter is returned whatever T the caller
				// asks for.
				public final <T extends BaseAdapter> T createAdapter() {
					return (T) new GridMenuAdapter(getBaseContext(), menuTitles,
							menuIcons);
				}
			};
			dialog.itemListener = new ListDialog.ItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dialog.dismiss();

					// Positions follow the menuTitles order: 0 shelters, 1 defense guide, 2 duty
					// and emergency phones, 3 flood-prone map, 4 videos. Any other position does
					// nothing.
					switch (position) {
					case 0:
						openActivity(DefenseSafeSplaceActivity.class);
						break;
					case 1:
						openActivity(DefenseGuide.class);
						break;
					case 2:
						openActivity(DefensePhoneList.class);
						break;
					case 3:
						openActivity(DefenseFloodedSplaceActivity.class);
						break;
					case 4:
						openActivity(DefenseVideos.class);
						break;
					}
				}
			};
			dialog.show();

			break;
		case R.id.iv_inner:// 弹出内部事务窗口
			final ListDialog innerDialog = new ListDialog(this);
			innerDialog.adapterFactory = new ListDialog.AdapterFactory() {
				public final <T extends BaseAdapter> T createAdapter() {
					return (T) new GridMenuAdapter(getBaseContext(),
							innerMenuTitles, innerMenuIcons);
				}
			};
			innerDialog.itemListener = new ListDialog.ItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					innerDialog.dismiss();

					switch (position) {
					case 0:// 内部通知
						// Each item checks login again when tapped; without user info the login
						// screen opens and nothing else happens.
						if (MyApplication.getUserInfo() == null) {
							startActivity(new Intent(DefenseHome.this,
									LoginActivity.class));
							return;
						}
						// The who extra is "inner" here and "notice" from the more link, so both
						// paths open DefenseNotice with different values.
						startActivity(new Intent(DefenseHome.this,
								DefenseNotice.class).putExtra("who", "inner"));
						break;
					case 1:// 部门处置
						if (MyApplication.getUserInfo() == null) {
							startActivity(new Intent(DefenseHome.this,
									LoginActivity.class));
							return;
						}
						openActivity(DefenseDepartment.class);
						break;
					}
				}
			};
			innerDialog.show();
			break;
		case R.id.tv_more:// 通知更多
			startActivity(new Intent(this, DefenseNotice.class).putExtra("who",
					"notice"));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes articles directly, matching NoticeAdapter, whose rows map position
		// to articles.get(position).
		RstArticle article = articles.get(position);

		Intent intent = new Intent(this, DefenseNoticeDetail.class); 
		intent.putExtra("articId", article.getId());// 文章Id
		intent.putExtra("articTitle", article.getTitle());
		intent.putExtra("createBy", article.getAuthor());
		intent.putExtra("who", "notice");
		startActivity(intent);
	}
	
	/**
	 * A retry after a failure reruns loadArticles, which hides the failure view again. Because
	 * refreshing is not set here, a successful retry adds to the current rows.
	 */
	@Override
	protected final void onRetry() {
		super.onRetry();
		loadArticles();
	}
	
	/**
	 * 通知数据适配器
	 * 
	 */
	final class NoticeAdapter extends BaseAdapter {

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
			// The row id is the position itself, not the article id.
			return position;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows reuse convertView with a ViewHolder kept in its tag. Every branch below
			// therefore sets visibility explicitly, so a reused row does not keep the layout of
			// the article it showed before.
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = View.inflate(getBaseContext(),
						R.layout.item_defen_news, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.defen_title);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.defen_time);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.defen_img);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.defen_img1);
				holder.imageView2 = (ImageView) convertView
						.findViewById(R.id.defen_img2);
				holder.imageView3 = (ImageView) convertView
						.findViewById(R.id.defen_img3);
				holder.imageLayout = (LinearLayout)convertView.findViewById(R.id.ll_imgs);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			List<RstPictureUrl> pics = articles.get(position).getPictureList();
			// With no pictures both image areas are hidden. With one or two, only the first
			// picture shows, in the single image. With three or more, the first three fill the
			// strip; for example, five pictures show indices 0 to 2 and skip 3 and 4.
			if (pics != null && pics.size() != 0) {
				if (pics.size() < 3) {
					holder.imageView.setVisibility(View.VISIBLE);
					holder.imageLayout.setVisibility(View.GONE);
					ImageLoader.loadImage(DefenseHome.this, pics.get(0).getUrl(100), holder.imageView);
				} else {
					holder.imageView.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.imageView1.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(DefenseHome.this, pics.get(0).getUrl(100), holder.imageView1);
					holder.imageView2.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(DefenseHome.this, pics.get(1).getUrl(100), holder.imageView2);
					holder.imageView3.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(DefenseHome.this, pics.get(2).getUrl(100), holder.imageView3);
				}
			} else {
				holder.imageView.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
			}

			holder.titleView
					.setText(articles.get(position).getTitle());
			holder.timeView.setText(articles.get(position).getCreateTime());
			return convertView;
		}

	}

	/**
	 * 通知项视图
	 * 
	 */
	final class ViewHolder {
		TextView titleView;
		TextView timeView;
		ImageView imageView;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		LinearLayout imageLayout;
	}

	private void loadArticles() {
		// Hides any earlier failure view so it is not shown while the new request runs.
		hideFailure();
		// The first and fourth arguments are null; the page index and page size are sent as
		// strings.
		ArticleApi.getInstance().fetchArticles(null, String.valueOf(pageIndex),
				pageSize, null, new HttpCallback() {
					@Override
					public final void onSuccess(Object rst) {
						MstJsonResp resp = (MstJsonResp) rst;
						RtsArticles articleData = (RtsArticles) resp.getData();
						// Null data shows the empty state and leaves both articles and the
						// refreshing flag unchanged.
						if (articleData == null) {
							toggleNoData(true,noticeListView);
						} else {
							toggleNoData(false,noticeListView);
							// Clearing just before addAll means a refresh replaces the list only
							// once new data has arrived. A plain load appends instead, so 16 rows
							// plus another 16 gives 32.
							if (refreshing) {
								articles.clear();
								refreshing = false;
							}
							articles.addAll(articleData.getPageData());
							noticeAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public final void onStart() {
						super.onStart();
						loadingView.showLoading();
					}

					@Override
					public final void onFinish() {
						super.onFinish();
						
						// Both finish and failure stop the pull indicator and hide the loading
						// view, so neither path leaves them showing.
						scrollView.onRefreshComplete();
						loadingView.hideLoading();
					}

					@Override
					public final void onFailure(int errorNo, String strMsg,
							Throwable t) {
						showFailure();
						
						scrollView.onRefreshComplete();
						loadingView.hideLoading();
					}
				});
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Marks the next successful fetch to replace articles instead of appending to them.
		refreshing = true;
		loadArticles();
	}
}
