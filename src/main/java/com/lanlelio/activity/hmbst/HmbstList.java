/*
 * Shows the phone entries of the category chosen in HmbstHome and lets the user call one. onCreate
 * reads the "name", "icon_id" and "key" extras, and a non-empty key starts loadList, which asks
 * DefenseManager for the entries under that key and stores them in books. BookAdapter draws every
 * entry with the single icon from iconId. A tap opens a ContactsDialog whose call action dials
 * that entry's number. Pull-to-refresh and the base retry both rerun loadList.
 */
package com.lanlelio.activity.hmbst;

import android.content.Intent;
import android.net.Uri;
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
import com.lanlelio.imp.model.defense.DefenseManager;
import com.lanlelio.imp.model.defense.RstYellowBook;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.widget.ContactsDialog;

import java.util.List;

public class HmbstList extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private final class ListViewHolder {
		TextView nameView;
		TextView phoneView;
	}

	/**
	 * Adapter over books; getCount returns 0 while books is null, so the list is empty before the
	 * first load.
	 */
	private final class BookAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return books == null ? 0 : books.size();
		}

		@Override
		public final Object getItem(int position) {
			return books.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ListViewHolder holder;
			if (convertView == null) {
				holder = new ListViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_cul_calllist, null);
				holder.phoneView = (TextView) convertView
						.findViewById(R.id.phone);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ListViewHolder) convertView.getTag();
			}
			// The icon view is not cached in the holder, and every row shows the same iconId
			// drawable.
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			icon.setImageDrawable(getResources().getDrawable(iconId));
			holder.nameView.setText(books.get(position).getName());
			holder.phoneView.setText(books.get(position).getTel());
			return convertView;
		}
	}

	private BookAdapter adapter;

	private UIBackView backView;
	
	// 显示图标
	private int iconId;
	
	// 显示列表项
	private List<RstYellowBook> books;
	// 显示列表
	private UIPullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hmbst_list);
		backView = (UIBackView) findViewById(R.id.back);
		listView = (UIPullToRefreshListView) findViewById(R.id.hmbst_list);

		initFailureLayout();
		initRefreshLayout();
		
		backView.setAddActivty(this);
		backView.setTitleText(getIntent().getStringExtra("name"));
		// Falls back to the default list icon when the extra is absent.
		iconId = getIntent().getIntExtra("icon_id", R.drawable.hmicon_default);
		adapter = new BookAdapter();

		// Without a key no request is made, so the list stays empty.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("key"))) {
			loadList(getIntent().getStringExtra("key"));
		}
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);

	}

	private void loadList(String key) {
		DefenseManager.getInstance().getStreetCommunityList(null, null, key,
				new HttpCallback<MstJsonResp<List<RstYellowBook>>>() {
					// Shows loadingView for the duration of the request.
					public void onStart() {
						super.onStart();
						loadingView.show();
					};

					public void onFinish() {
						super.onFinish();
						listView.onRefreshComplete();
						loadingView.hide();
					};

					// Closes the refresh header and hides loadingView as onFinish does, then shows
					// the failure layout for retry.
					@Override
					public void onFailure(int errorNo, String strMsg,
							Throwable t) {
						showFailure();
						listView.onRefreshComplete();
						loadingView.hide();
					}

					@Override
					public void onSuccess(MstJsonResp<List<RstYellowBook>> t) {
						hideFailure();
						if (t != null) {
							// The empty view is toggled by size; for example, an empty list gives
							// toggleNoData(true) and a list of three gives false. The adapter is
							// set again on each success.
							books = t.getData();
							if (books != null && books.size()>0) {
								toggleNoData(false, listView);
							}else{
								toggleNoData(true, listView);
							}
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}

				});
	}
	
	@Override
	protected final void onRetry() {
		super.onRetry();
		if (!TextUtils.isEmpty(getIntent().getStringExtra("key"))) {
			loadList(getIntent().getStringExtra("key"));
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// 列表带有下拉刷新头部，位置需减一
		final ContactsDialog dialog = new ContactsDialog(HmbstList.this);
		dialog.show();
		dialog.setContentText(books.get(position-1).getTel());
		dialog.setCancelText("取消");
		dialog.setCallText("呼叫");
		// The listener reads books again when the call action fires, and ACTION_CALL dials
		// directly, which requires the CALL_PHONE permission.
		dialog.callListener = new ContactsDialog.OnCallListener() {
			@Override
			public void onCall() {
				String tel = books.get(position-1).getTel();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
				startActivity(intent);
			}
		};
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadList(getIntent().getStringExtra("key"));
	}

}
