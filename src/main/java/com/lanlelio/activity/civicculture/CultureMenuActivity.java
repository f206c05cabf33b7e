/*
 * Shows the first level of the manual's chapters as a grid of cover images with names, and opens
 * the screen that matches each tapped chapter. onCreate wires the views and calls loadChapters.
 * The callback of loadChapters fills the shared chapters list and attaches a fresh MenuAdapter,
 * which reads that list on every call. onItemClick reads the same list by position. Retry after a
 * failure and pull-to-refresh both run loadChapters again, and the screen's start and exit are
 * reported to StatisticManager.
 */
package com.lanlelio.activity.civicculture;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.widget.GridViewForScrollView;

import java.util.List;

/**公民素质手册*/
public class CultureMenuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private ImageView backImage; /** 返回 */
	private TextView titleText; /** 标题 */

	/**
	 * Null until the first successful load and replaced on each reload; MenuAdapter and
	 * onItemClick read it live, not a copy.
	 */
	private List<RstManualChapters> chapters;
	private MenuAdapter adapter;

	private GridViewForScrollView menuGrid;
	private boolean refreshing = false;

	/**
	 * 当首次进入Activity时，该方法会被调用
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_culture);

		initRefreshLayout();
		initFailureLayout();

        titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText("走进宝安");
        backImage=(ImageView)findViewById(R.id.back_image);
		menuGrid = (GridViewForScrollView) findViewById(R.id.culture_menu_gv);
		// A transparent selector removes the grid's default pressed highlight behind items.
		menuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		loadChapters();

        backImage.setOnClickListener(this);
		menuGrid.setOnItemClickListener(this);
		StatisticManager.getInstance(this);
		// Stores the screen's start time, in seconds, in the static field shared through
		// StatisticManager.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		// On the way out, reports event 4 with a tag made of the icon key and the page title
		// joined by '#'.
		StatisticManager.getInstance(this).handleEvent(4, "iv_shzx_normal#" + "走进宝安");
		super.onDestroy();
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Retry path from the base class; loads the first-level chapters again from scratch.
		loadChapters();
	}

	/**
	 * 获取第一层章节
	 */
	private void loadChapters() {
		// Clears any earlier failure view so a retry or refresh starts from the normal layout.
		hideFailure();
		// Passes a null id, while the child screens pass the chapter id they were started with.
		ManualApi.getInstance().listChapters(0, null, new HttpCallback() {
			@Override
			public final void onStart() {
				loadingView.show();
			}

			@Override
			public final void onSuccess(Object data) {
				MstJsonResp resp = (MstJsonResp) data;
				// With a non-null response the no-data view is hidden. An adapter is attached only
				// when the list has at least one chapter, and then onFinish is called directly to
				// dismiss the loading dialog.
				if (resp != null) {
					toggleNoData(false, menuGrid);
					chapters = (List<RstManualChapters>) resp.getData();
					if (chapters != null && chapters.size() > 0) {
						adapter = new MenuAdapter();
						menuGrid.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						onFinish();
					}
				} else {
					// A null response shows the no-data view over the grid and dismisses the
					// loading dialog.
					toggleNoData(true, menuGrid);
					onFinish();
				}

			}

			@Override
			public final void onFinish() {
				loadingView.dismiss();
			}

			@Override
			public final void onFailure(int errorNo, String msg, Throwable e) {
				loadingView.dismiss();
				showFailure();
			}
		});
	}

	final class MenuAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			// Reads the activity's chapters field on each call, so the count follows whatever list
			// the last load stored.
			return chapters.size();
		}

		@Override
		public final Object getItem(int position) {//返回根据position获取相关联的item数据
			return chapters.get(position);
		}

		@Override
		public final long getItemId(int id) {//返回在列表中项的行ID
			// The row id is simply the position.
			return id;
		}

		@Override
		public final View getView(int id, View convertView, ViewGroup parent) {//返回一个View对象
			MenuViewHolder holder;
			// A row is inflated only when no recycled view is given. A recycled row gets its
			// holder back from the tag, so the findViewById calls run once per row.
			if (convertView == null) {
				holder = new MenuViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_list_culture_menu, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
				holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_item_pic);
				convertView.setTag(holder);
			} else {
				holder = (MenuViewHolder) convertView.getTag();
			}
			// Joining with an empty string turns a null name into the text "null" instead of
			// throwing.
			holder.titleText.setText("" + chapters.get(id).getName());//目录名称显示
			ImageLoader.loadImage(CultureMenuActivity.this, chapters.get(id).getCover(), holder.coverImage);//从服务端获取图片
			return convertView;
		}
	}

	/**
	 * 内部列表视图类
	 * */
	final class MenuViewHolder {
		TextView titleText;
		ImageView coverImage;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {//根据选择的View的Id做区分
            case R.id.back_image:
                finish();
                break;
            default:
                break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A leaf chapter opens its detail page with its id and name; any other chapter is routed
		// by its listType.
		RstManualChapters bean = chapters.get(position);
		if (bean.isLeaf()) {//叶子节点查看详情
			Intent intent = new Intent(this, CultureDetailActivity.class);
			intent.putExtra("id", bean.getId());//获取选择的目录ID
			intent.putExtra("name", bean.getName());//获取选择目录的标题名称
			startActivity(intent);
		} else {
			// 根据listType设置展示类型
			String type = bean.getListType();
			// A null or empty listType counts as 1, and a non-numeric one makes parseInt throw
			// NumberFormatException. For example "3" opens ImageThumbnail, and "7" falls to the
			// default, which opens CultureCatalogActivity just as 2 does.
			switch (Integer.parseInt(TextUtils.isEmpty(type)?"1":type)) {
				case 1:
					Intent intent1 = new Intent(this, CultureHomeActivity.class);
					// Type 1 passes the whole chapter object under "bean" instead of separate id
					// and name extras.
					intent1.putExtra("bean",bean);
					new StringBuilder().append(bean.getName()).append(":1");
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(this, CultureCatalogActivity.class);
					intent2.putExtra("id", bean.getId());//获取选择的目录ID
					intent2.putExtra("name", bean.getName());//获取选择目录的标题名称
					new StringBuilder().append(bean.getName()).append(":2");
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(this, ImageThumbnail.class);
					intent3.putExtra("id", bean.getId());//获取选择的目录ID
					intent3.putExtra("name", bean.getName());//获取选择目录的标题名称
					new StringBuilder().append(bean.getName()).append(":3");
					startActivity(intent3);
					break;
				case 4:
					Intent intent4 = new Intent(this, TabIntroduceActivity.class);
					intent4.putExtra("id", bean.getId());//获取选择的目录ID
					intent4.putExtra("name", bean.getName());//获取选择目录的标题名称
					new StringBuilder().append(bean.getName()).append(":4");
					startActivity(intent4);
					break;
				default:
					Intent intent5 = new Intent(this, CultureCatalogActivity.class);
					intent5.putExtra("id", bean.getId());//获取选择的目录ID
					intent5.putExtra("name", bean.getName());//获取选择目录的标题名称
					startActivity(intent5);

			}
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Marks a refresh as running, then reloads the same first-level chapters.
		refreshing = true;
		loadChapters();
	}

}
