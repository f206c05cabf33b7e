/*
 * Shows the people registered for one activity, whose id comes from the intent extra "actId".
 * loadNames fetches the list with findNamesByActId and replaces the names field. JoinNamesAdapter
 * reads that field on every call, so notifyDataSetChanged makes the new list visible.
 * Pull-to-refresh sets the loading flag and calls loadNames again. Each row shows a 1-based
 * number, the real name and a volunteer id.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.RstJoinInInfo;
import com.lanlelio.imp.model.vol.RtsJoinIns;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class VolJoinNamesActivity extends BaseActivity implements OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private TextView titleText;

	private ImageView backImage;

	private UIPullToRefreshListView listView;

	private JoinNamesAdapter adapter;

	/**
	 * The list is replaced by reference on each successful load rather than filled in place. The
	 * adapter works because it reads this field directly.
	 */
	private List<RstJoinInInfo> names = new ArrayList<RstJoinInInfo>();

	/**
	 * Set only by pull-to-refresh. The next successful load with a reply clears the current list
	 * before it is replaced.
	 */
	private boolean loading = false;

	private String actId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vol_join_names);

		titleText = (TextView) this.findViewById(R.id.title_txt);

		backImage = (ImageView) this.findViewById(R.id.back_image);
		listView = (UIPullToRefreshListView) findViewById(R.id.join_names_lv);

		backImage.setOnClickListener(this);
		listView.setOnRefreshListener(this);

		titleText.setText("报名名单");

		actId = this.getIntent().getStringExtra("actId");

		loadNames(actId);
		adapter = new JoinNamesAdapter();

		listView.setAdapter(adapter);

	}

	private void loadNames(String actId) {

		VolActivityService.getInstance().findNamesByActId(actId, new HttpCallback() {
			@Override
			public void onSuccess(Object t) {
				// The reply is cast straight to RtsJoinIns, with no MstJsonResp wrapper to unwrap
				// as other screens do.
				RtsJoinIns rstJoinIns = (RtsJoinIns) t;
				if (loading) {
					listView.onRefreshComplete();
					if (rstJoinIns != null) {
						names.clear();
					}
					loading = false;
				}
				if (rstJoinIns != null) {
					// A null reply leaves the previous list unchanged.
					names = rstJoinIns.getData();
					adapter.notifyDataSetChanged();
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
				// The refresh indicator is stopped here and again in onFailure, so it ends whether
				// or not the request succeeds.
				listView.onRefreshComplete();
				super.onFinish();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				loadingView.dismiss();
				listView.onRefreshComplete();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			this.finish();
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		loading = true;
		loadNames(actId);
	}

	final class ViewHolder {
		TextView idText;
		TextView nameText;
		TextView volIdText;
	}

	final class JoinNamesAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return names.size();
		}

		@Override
		public Object getItem(int position) {

			return names.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused. A new row is inflated only when there is none to recycle, and its
			// view lookups are cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(), R.layout.item_scannames, null);
				holder.idText = (TextView) convertView.findViewById(R.id.tv_scan_id);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_scan_name);
				holder.volIdText = (TextView) convertView.findViewById(R.id.tv_scan_vol_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RstJoinInInfo info = names.get(position);
			// The number is evaluated left to right: position 0 becomes 0+1=1, then "1".
			holder.idText.setText(position + 1 + "");
			// Appending "" turns a null name or id into the text "null" instead of throwing.
			holder.nameText.setText(info.getRealName() + "");
			holder.volIdText.setText(info.getLoveId() + "");
			return convertView;
		}

	}

}
