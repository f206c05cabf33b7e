/*
 * Shows a pull-to-refresh grid of casual-photo posts fetched page by page from CasualPatApi, in
 * one of two modes taken from the "who" extra: "share", or "shot" for any other value. onCreate
 * sets the title texts for the mode and loads page 1. A pull-to-refresh resets paging and replaces
 * the list, while reaching the last item requests the next page and appends it. The paging flags
 * and the casualPats list are shared by all requests, and the adapter reads casualPats through a
 * DataProvider. Tapping a post opens GalleryViewActivity for a result that bumps its like or
 * dislike count, and the action button needs login and real-name data.
 */
package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.activity.snapshot.adapter.SnapshotAdapter;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.casualpat.RtsCasualPats;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.UiUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshGridView;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.ContactsNewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 美图分享应用首页
 */
public class SnapshotHomeActivity extends BaseActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			PullToRefreshBase.OnLastItemVisibleListener,
			PullToRefreshBase.OnRefreshListener<GridView>,
			UIPullToRefreshGridView.GridLoaderListener, UITitleBackView.OnContainerClickListener {
	/**
	 * Cleared when a response holds fewer items than requested or carries no data, and set again
	 * only by pull-to-refresh; while false, load-more does nothing.
	 */
	boolean hasMore = true;
	/**
	 * When true, a successful response is appended to casualPats instead of replacing it;
	 * onLoadMore sets it and only onRefresh clears it.
	 */
	boolean loadingMore = false;
	/**
	 * One-based number of the most recently requested page; a failed load-more rolls it back.
	 */
	private int page = 1;
	/**
	 * Stops a second load-more from starting while one is in flight; onFinish clears it.
	 */
	private boolean requestingMore = false;

	// pullrefreshgrid
	UIPullToRefreshGridView imageGrid;
	protected LoadingDialog loadingDialog;
	SnapshotAdapter adapter;

	/**
	 * Filled in place, so the DataProvider handed to the adapter always returns this same list.
	 */
	List<RstCasualPat> casualPats = new ArrayList<RstCasualPat>();
	/**
	 * Every switch in this class acts only on the value 1.
	 */
	private int currentTab = 1;
	private RelativeLayout takePhotoLayout; // 拍照容器
	private TextView actionText; // 我要拍照/我要报料 文字显示
	private UITitleBackView titleBar;// 标题
	private String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_home);

		titleBar = (UITitleBackView) findViewById(R.id.sspbl_uib);
		titleBar.setAddActivty(this);
		titleBar.setRightContentVisbile(true);
		titleBar.setUndefineBtnVisiable(false);
		titleBar.setOnContainerClickListener(this);
		actionText = (TextView) findViewById(R.id.tv_action);

		imageGrid = (UIPullToRefreshGridView) findViewById(R.id.gv_img_list);

		takePhotoLayout = (RelativeLayout) findViewById(R.id.rl_takephoto);

		loadingDialog = new LoadingDialog(this);

		/**
		 * share--美图分享 shot--随手拍报料
		 */
		source = getIntent().getStringExtra("who");
		if ("share".equals(source)) {
			titleBar.setTitleText("美图分享");
			actionText.setText("我要拍照");
			titleBar.setRightTextView("我的美图");
		} else {
			// 进来的是其他地方时，默认为shot
			source = "shot";
			titleBar.setTitleText("随手拍报料");
			actionText.setText("我要报料");
			titleBar.setRightTextView("我的报料");
		}

		adapter = new SnapshotAdapter(getApplicationContext());

		imageGrid.setAdapter(adapter);

		loadPage(page);

		takePhotoLayout.setOnClickListener(this);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setOnLoaderMoreListener(this);
		imageGrid.setOnLastItemVisibleListener(this);
		imageGrid.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image :
				finish();
				break;
			case R.id.rl_takephoto :
				// 检查登录状态与实名信息
				if (MyApplication.getUserInfo() == null) {
					showToast("对不起，请登录后使用！");
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					RstMstUserInfo userInfo = MyApplication.getUserInfo();
					if (userInfo != null) {
						if (TextUtils.isEmpty(userInfo.getRealName())
								|| TextUtils.isEmpty(userInfo.getIdcardType())
								|| TextUtils.isEmpty(userInfo.getIdcardNum())) {
							final Intent intent = new Intent(
									SnapshotHomeActivity.this,
									UserInfoHomeDetailActivity.class);
							final String title = "提示";
							String content = getResources()
									.getString(R.string.realname_check_tips);
							String call = getResources().getString(
									R.string.checkname);

							final ContactsNewDialog contactsDialog = new ContactsNewDialog(
									this);
							contactsDialog.show();
							contactsDialog.setTitleText(title);
							contactsDialog.setContentText(content);
							contactsDialog.setCallText(call);
							contactsDialog.setCancelText("取消");
							contactsDialog.setCanceledOnTouchOutside(false);
							contactsDialog.callListener = new ContactsNewDialog.OnCallClickListener() {

								@Override
								public void onCall() {
									startActivity(intent);
								}
							};
							contactsDialog.cancelListener = new ContactsNewDialog.OnCancelClickListener() {

								@Override
								public void onCancel() {
									contactsDialog.dismiss();
								}
							};
							// Ends here so the share or appeal screen does not open until the
							// profile is complete; the dialog's confirm button opens the profile
							// editor.
							return;
						}
					}
					if ("share".equals(source)) {
						// 跳转到美图分享
						Intent intent = new Intent(
								SnapshotHomeActivity.this,
								SnapshotShareActivity.class);
						startActivity(intent);
					} else if ("shot".equals(source)) {
						Intent intent = new Intent(
								SnapshotHomeActivity.this,
								SnapshotAppealActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_all : // 全部
				if (currentTab != 1) {
					currentTab = 1;
					imageGrid.setAdapter(adapter);
					// Switching back to this tab reloads only when nothing has been loaded yet.
					if (casualPats == null || casualPats.size() == 0) {
						loadPage(page);
					}
				}
				break;
			default :
				break;
		}
	}

	/**
	 * 根据屏幕高度和图片高度计算一页加载的图片数量，并加载该页数据
	 * 
	 * @param pageNo 页码
	 */
	private void loadPage(int pageNo) {
		// The page size is the number of 110dp rows that fit below the title areas and margins,
		// plus one, times 3. Example at density 2 with a 100px title: surplus 50+200+38=288, row
		// 220, screen 1920 gives (1920-288)/220=7 rows, so pageSize is 3*8=24.
		int tvTitleH = getResources()
				.getDimensionPixelSize(R.dimen.home_menu_top_height);
		int marginTop = UiUtil.dpToPx(this, 25.0F);
		int marginBottom = 38;
		int surplusHeight = marginTop + tvTitleH * 2 + marginBottom;

		int itemPicH = UiUtil.dpToPx(this, 110.0F);

		int screenHeight = UiUtil.getDisplay(context).getHeight();
		int line = (screenHeight - surplusHeight) / itemPicH;
		int pageSize = 15;
		// If not even one row fits, the fixed size of 15 is used.
		if (line != 0) {
			pageSize = 3 * (line + 1);
		}
		// A final copy is needed for the callbacks because pageSize is reassigned above; the same
		// count decides when the list has ended.
		final int requestedSize = pageSize;
		if ("share".equals(source)) {
			// "1" requests the share category; the provider's mode 0 tells the adapter how to show
			// these items.
			CasualPatApi.getInstance().findCasualPats(String.valueOf(pageNo), "1", pageSize,
					new HttpCallback() {
						@Override
						public void onSuccess(final Object obj) {
							final RtsCasualPats rt = (RtsCasualPats) ((MstJsonResp) obj)
									.getData();

							if (rt != null) {

								// The end-of-list test uses the pageSize sent with the request.
								if (rt.getPageData().size() < requestedSize) {
									hasMore = false;
								}
								// A refresh or first load replaces the list, while a load-more
								// appends to it.
								if (!loadingMore) {
									casualPats.removeAll(casualPats);
								}
								casualPats.addAll(rt.getPageData());
								adapter.setDataProvider(new SnapshotAdapter.DataProvider() {

									@Override
									public List<RstCasualPat> getItems() {
										return casualPats;
									}

									@Override
									public int getMode() {
										return 0;
									}
								});
								adapter.notifyDataSetChanged();
								// Called here to clear requestingMore, stop the refresh indicator
								// and hide the dialog.
								onFinish();
							} else {
								hasMore = false;
							}

						}

						@Override
						public void onStart() {
							loadingDialog.show();
						}

						@Override
						public void onFinish() {
							requestingMore = false;
							imageGrid.onRefreshComplete();
							loadingDialog.dismiss();
						}

						@Override
						public void onFailure(int errorNo, final String strMsg,
								final Throwable t) {
							// Rolls page back so the next load-more asks for the failed page
							// again, but only if no later request has moved page. Example: a
							// failed request for page 3 sets page to 2, and the next load-more
							// requests 3 again.
							if (pageNo > 1 && page == pageNo) {
								page--;
							}
							imageGrid.onRefreshComplete();
							loadingDialog.dismiss();
						}
					});
		} else if ("shot".equals(source)) {
			// "2" requests the report category, shown by the adapter in mode 2.
			CasualPatApi.getInstance().findCasualPats(String.valueOf(pageNo), "2", pageSize,
					new HttpCallback() {
						@Override
						public void onSuccess(final Object obj) {
							final RtsCasualPats rt = (RtsCasualPats) ((MstJsonResp) obj)
									.getData();

							if (rt != null) {

								if (rt.getPageData().size() < requestedSize) {
									hasMore = false;
								}
								if (!loadingMore) {
									casualPats.removeAll(casualPats);
								}
								casualPats.addAll(rt.getPageData());
								adapter.setDataProvider(new SnapshotAdapter.DataProvider() {

									@Override
									public List<RstCasualPat> getItems() {
										return casualPats;
									}

									@Override
									public int getMode() {
										return 2;
									}
								});
								adapter.notifyDataSetChanged();
								onFinish();
							} else {
								hasMore = false;
							}

						}

						@Override
						public void onStart() {
							loadingDialog.show();
							super.onStart();
						}

						@Override
						public void onFinish() {
							requestingMore = false;
							imageGrid.onRefreshComplete();
							loadingDialog.dismiss();
						}

						@Override
						public void onFailure(int errorNo, final String strMsg,
								final Throwable t) {
							if (pageNo > 1 && page == pageNo) {
								page--;
							}
							imageGrid.onRefreshComplete();
							loadingDialog.dismiss();
						}
					});
		}
	}

	/**
	 * Resetting loadingMore and page here makes the page-1 response replace the whole list.
	 */
	@Override
	public final void onRefresh(
			final PullToRefreshBase<GridView> refreshView) {
		switch (currentTab) {
			case 1 :
				loadingMore = false;
				hasMore = true;
				page = 1;
				loadPage(page);
				break;
			default :
				break;
		}
	}

	@Override
	public final void onLastItemVisible() {
		switch (currentTab) {
			case 1 :
				// Scrolling to the end triggers the same path as an explicit load-more.
				if (hasMore) {
					onLoadMore();
				}
				break;
			default :
				break;
		}
	}

	@Override
	public final void onLoadMore() {
		switch (currentTab) {
			case 1 :
				if (hasMore) {
					if (requestingMore) {
						return;
					}
					requestingMore = true;
					page += 1;
					loadingMore = true;
					loadPage(page);
				} else {
					// Once the server runs out of items, the grid's loader is switched off.
					imageGrid.loadMoreEnabled = false;
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Passes the tab and position so the returned result can find the same item in casualPats.
		Intent intent = new Intent(SnapshotHomeActivity.this,
				GalleryViewActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("currutPage", currentTab);
		intent.putExtra("who", source);
		switch (currentTab) {
			case 1 :
				intent.putExtra("casualpat_item", casualPats.get(position));
				break;

			default :
				break;
		}

		startActivityForResult(intent, 0);
	}

	/**
	 * requestCode and resultCode are not checked; "caiOrzan" true adds one dislike to the item at
	 * the returned position, and false adds one like.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		if (data != null) {
			boolean hasChanged = data.getBooleanExtra("hasChanged", false);
			if (hasChanged) {
				boolean disliked = data.getBooleanExtra("caiOrzan", false);
				int position = data.getIntExtra("position", 0);
				int currutPage = data.getIntExtra("currutPage", 0);
				if (disliked) {
					switch (currutPage) {
						case 1 :
							casualPats.get(position).setCaiNum(
									casualPats.get(position).getCaiNum() + 1);
							adapter.notifyDataSetChanged();
							break;

						default :
							break;
					}
				} else {
					switch (currutPage) {
						case 1 :
							casualPats.get(position).setZanNum(
									casualPats.get(position).getZanNum() + 1);
							adapter.notifyDataSetChanged();
							break;

						default :
							break;
					}
				}
			}
		}
	}

	/**
	 * After a logged-in user is sent to the personal page with the same mode, this screen is
	 * finished.
	 */
	@Override
	public void openUserHome() {

		if (MyApplication.getUserInfo() == null) {
			showToast("对不起，请登录后使用！");
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			startActivity(new Intent(SnapshotHomeActivity.this, SnapshotUserHomeActivity.class)
			.putExtra("who", source));
			finish();
		}
	}
}
