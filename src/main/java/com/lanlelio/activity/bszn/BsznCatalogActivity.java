/*
 * Shows one level of the chapter tree as a list. The screen reads the "id" and "name" extras,
 * requests the child chapters of that id and lists their names once the response arrives. The
 * `chapters` field is filled by the request callback and then read both by the adapter and by the
 * tap handler. Tapping a leaf opens the detail screen. Tapping any other chapter opens another
 * instance of this same screen for the next level down, so each level sits on the back stack.
 */
package com.lanlelio.activity.bszn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.view.UIBackView;

import java.util.List;

/**
 * 业务指南目录
 */
public class BsznCatalogActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleView;					//标题栏标题
	/**
	 * Stays null until a successful response with data arrives. The adapter is only attached after
	 * that, so the list never asks for rows before this is set.
	 */
	List<RstManualChapters> chapters;				//业务指南目录
	ListView listView;							//目录列表
	private UIBackView backView;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cul_catalog);

		titleView = (TextView) findViewById(R.id.title_txt);
		findViewById(R.id.liner_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_menus);
		listView.setOnItemClickListener(this);
		backView = (UIBackView) findViewById(R.id.back);
		// The title is replaced only when a non-empty "name" extra was passed; otherwise the
		// layout's own title text stays.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
			titleView.setText(getIntent().getStringExtra("name"));
		}
		backView.setAddActivty(this);

		// The "id" extra is passed as the parent whose children are listed. The menu screen passes
		// null here instead to get the top level.
		ManualApi.getInstance().listChapters(1, getIntent().getStringExtra("id"), new HttpCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				MstJsonResp response = (MstJsonResp) data;
				if (response != null) {
					if (response.getData() != null) {
						// A null response or null data leaves the list without an adapter, so it
						// stays empty.
						chapters = (List<RstManualChapters>) response.getData();
						CatalogAdapter adapter = new CatalogAdapter();
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
					}
					
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();
			}


		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_back: {
			finish();
			break;
		}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes the same list the adapter draws from, because item positions
		// and list indices match one to one.
		RstManualChapters chapterInfo = chapters.get(position);
		if (chapterInfo.isLeaf()) {
			Intent intent = new Intent(BsznCatalogActivity.this, BsznDetailActivity.class);
			intent.putExtra("id", chapterInfo.getId());
			intent.putExtra("name", chapterInfo.getName());
			startActivity(intent);
		} else {
			// A non-leaf chapter reopens this activity with its own id, so deeper levels are
			// reached recursively and Back returns one level at a time.
			Intent intent = new Intent(BsznCatalogActivity.this, BsznCatalogActivity.class);
			intent.putExtra("id", chapterInfo.getId());
			intent.putExtra("name", chapterInfo.getName());
			startActivity(intent);
		}

	}
	
	
	/**
	 * Reads the outer `chapters` field directly rather than a copy of it.
	 */
	final class CatalogAdapter extends BaseAdapter {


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
			CatalogViewHolder holder;
			// A row view is inflated only when none is recycled. Its holder is stored in the
			// view's tag, so recycled rows skip the `findViewById` lookup.
			if (convertView == null) {
				holder = new CatalogViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_bszn_img, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.cont);
				convertView.setTag(holder);
			} else {
				holder = (CatalogViewHolder) convertView.getTag();
			}
			// Appending "" always passes a String to `setText`, even when the name is null.
			holder.titleView.setText(chapters.get(position).getName()+"");
			return convertView;
		}

	}

	final class CatalogViewHolder {
		TextView titleView;
	}
}
