/*
 * Top-level service-guide menu shown as a grid of chapters, each with an icon chosen by its name.
 * On start it checks connectivity and either requests the root chapters or shows the failure
 * layout with the grid hidden. A successful, non-empty response hides the failure layout, shows
 * the grid and binds the adapter, which reads the shared `chapters` list. A failed request shows
 * the failure layout again, and both retry and refresh call the same loader. Tapping a leaf
 * chapter opens the detail screen; tapping any other chapter opens the catalog screen for that
 * chapter.
 */
package com.lanlelio.activity.bszn;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.util.ConnectivityUtil;
import com.lanlelio.widget.GridViewForScrollView;

import java.util.List;

/**
 * 办事指南菜单
 */
public class BsznMenuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private TextView titleView;					//标题签标题
	private GridViewForScrollView menuGrid;		//菜单GridView
	/**
	 * Null until the first response arrives, and replaced on each later load. The adapter and the
	 * tap handler read it live.
	 */
	private List<RstManualChapters> chapters;				//办事指南菜单
	private MenuAdapter adapter;				//办事指南菜单Adapter
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bszn);

		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText("办事指南");
		findViewById(R.id.liner_back).setOnClickListener(this);
		menuGrid = (GridViewForScrollView) findViewById(R.id.culture_menu_gv);
		menuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Runs before the connectivity check because the offline branch calls `showFailure` right
		// away.
		initFailureLayout();
		if (ConnectivityUtil.isNetworkAvailable(context)) {
			loadMenus();
		} else {
			showFailure();
			// Offline, the grid is hidden so that only the failure layout is visible.
			menuGrid.setVisibility(View.GONE);
		}


		menuGrid.setOnItemClickListener(this);
	}

	private void loadMenus() {

		// Passes no parent id, where the catalog screen passes the tapped chapter's id; the result
		// is shown as the top level.
		ManualApi.getInstance().listChapters(1, null, new HttpCallback() {


			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				MstJsonResp response = (MstJsonResp) data;
				if (response != null) {
					// The list is assigned before it is checked. A null or empty result leaves the
					// grid and failure layout as they were.
					chapters = (List<RstManualChapters>) response.getData();
					if (chapters != null && chapters.size() > 0) {
						hideFailure();
						menuGrid.setVisibility(View.VISIBLE);
						// A new adapter is bound on every successful load, so a retry or refresh
						// redraws from the new list.
						adapter = new MenuAdapter();
						menuGrid.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onFailure(int errorNo, String errMsg, Throwable error) {
				// The grid is hidden and the failure layout shown, from which a retry calls
				// `loadMenus` again.
				loadingView.dismiss();
				showFailure();
				menuGrid.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
			}

		});
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		loadMenus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_back: {
			onBackPressed();
			break;
		}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps can only happen after a successful load has filled the grid, so `chapters` is set
		// and the position is within range.
		RstManualChapters chapter = chapters.get(position);
		// A leaf opens its content directly. Any other chapter goes to the catalog screen, which
		// lists that chapter's children by id.
		if (chapter.isLeaf()) {
			Intent intent = new Intent(BsznMenuActivity.this, BsznDetailActivity.class);
			intent.putExtra("id", chapter.getId());
			intent.putExtra("name", chapter.getName());
			startActivity(intent);
		} else {
			Intent intent = new Intent(BsznMenuActivity.this, BsznCatalogActivity.class);
			intent.putExtra("id", chapter.getId());
			intent.putExtra("name", chapter.getName());
			startActivity(intent);
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMenus();
	}

	final class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return chapters.size();
		}

		@Override
		public Object getItem(int position) {
			return chapters.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuViewHolder holder;
			// A row view is inflated only when none is recycled. The holder in its tag keeps both
			// child views, so reused cells skip `findViewById`.
			if (convertView == null) {
				holder = new MenuViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_list_bszn_menu, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.bszn_item_title);
				holder.iconView = (ImageView) convertView.findViewById(R.id.bszn_item_img);
				convertView.setTag(holder);
			} else {
				holder = (MenuViewHolder) convertView.getTag();
			}
			String name = chapters.get(position).getName();
			holder.titleView.setText(name);
			// The icon is picked by exact match on the chapter name; for example "教育" gets bszn_jy
			// and "社会救助" gets bszn_jz. Any other name sets no background here.
			if (name.equals("户籍")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_hj);
			}else if (name.equals("教育")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_jy);
			}else if (name.equals("就业")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_job);
			}else if (name.equals("社保")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_sb);
			}else if (name.equals("婚姻")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_hy);
			}else if (name.equals("住房")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_zf);
			}else if (name.equals("医疗")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_yl);
			}else if (name.equals("生育收养")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_sy);
			}else if (name.equals("文化体育")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_wt);
			}else if (name.equals("民族宗教")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_zj);
			}else if (name.equals("社会救助")) {
				holder.iconView.setBackgroundResource(R.drawable.bszn_jz);
			}
			return convertView;
		}

	}

	/**
	 * Caches the title and icon views of one grid cell; it is created once per inflated cell.
	 */
	final class MenuViewHolder {
		TextView titleView;
		ImageView iconView;
	}
}
