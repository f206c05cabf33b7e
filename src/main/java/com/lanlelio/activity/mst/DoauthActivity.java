/*
 * Shows a one-row list for linking an external account and opens VolDoauthActivity when the row is
 * tapped. onCreate sets the title bar, fills the single itemData with an icon and a remark, then
 * attaches DoauthAdapter. The adapter reads that shared itemData for its row, so itemData must be
 * filled before setAdapter.
 */
package com.lanlelio.activity.mst;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class DoauthActivity extends BaseActivity {
	Context context;
	UIBackView backView;
	ListView listView;
	/**
	 * The one row's content, shared with DoauthAdapter. It is set once in onCreate and never
	 * changed afterwards.
	 */
	DoauthItem itemData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mst_doauth_list);
		context = getApplicationContext();
		backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("\u7ed1\u5b9a\u7b2c\u4e09\u65b9\u8d26\u53f7");
		
		listView = (ListView) findViewById(R.id.doauth_list);
		itemData = new DoauthItem();
		itemData.iconRes = R.drawable.vol_normal;
		itemData.remark = "\u5907\u6ce8:\u53ea\u80fd\u7ed1\u5b9a\u4e00\u4e2a\u666e\u901a\u4e49\u5de5\u8d26\u53f7\u548c\u7ba1\u7406\u5458";
		listView.setAdapter(new DoauthAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				/**
				 * intent 跳转页面
				 */
				Intent intent = new Intent(DoauthActivity.this,VolDoauthActivity.class);
				startActivity(intent);
			}
		});
	}

	final class DoauthItem {
		int iconRes;
		String remark;
	}

	final class ViewHolder {
		TextView icon;
		TextView remarks;
	}

	final class DoauthAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Always one row, so getView ignores position and every call renders the same
			// itemData.
			return 1;
		}

		@Override
		public Object getItem(int arg0) {
			// The click listener ignores position and id, so the null item and zero id are not
			// read in this activity.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// The row layout is inflated and its two TextViews looked up only for a fresh row. A
			// recycled row gets its cached ViewHolder back from the tag, which avoids calling
			// findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.mst_doauth_item,
						null);
				holder.icon = (TextView) convertView
						.findViewById(R.id.doauth_icon);
				holder.remarks = (TextView) convertView
						.findViewById(R.id.doauth_remarks);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The icon view is a TextView, so the drawable is set as its background rather than as
			// an image.
			holder.icon.setBackgroundResource(itemData.iconRes);
			holder.remarks.setText(itemData.remark);
			return convertView;
		}
	}
}
