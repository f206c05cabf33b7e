/*
 * Lists who signed in to one activity, whose id comes from the "actId" intent extra. The list is
 * fetched from signInList.do with that id and the volunteer access token, and the JSON is read as
 * RtsSignIns. Each success replaces signInList with the returned data. The adapter reads that
 * field on every call, so it sees the new list after notifyDataSetChanged. Pulling the list down
 * sets the refreshing flag and runs the same request again.
 */
package com.lanlelio.activity.volunteer;

import com.lanlelio.callback.JsonCallback;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstSignInInfo;
import com.lanlelio.imp.model.vol.RtsSignIns;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VolScanNamesActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>{

	private TextView titleView;
	private ImageView backImage;
	private UIPullToRefreshListView listView;
	private ScanNamesAdapter adapter;
	private String actId;
	/**
	 * Replaced as a whole by each successful load rather than appended to; the adapter always
	 * reads this field, never a copy.
	 */
	private List<RstSignInInfo> signInList = new ArrayList<RstSignInInfo>();
	/**
	 * Set by onRefresh and cleared in onSuccess, where it makes the old rows go away before the
	 * new data is applied.
	 */
	private boolean refreshing=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vol_scan_names);
		titleView = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		listView = (UIPullToRefreshListView) findViewById(R.id.scan_names_lv);
		
		backImage.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		
		titleView.setText("签到名单");
		actId = getIntent().getStringExtra("actId");
		loadSignInList(actId);
		adapter = new ScanNamesAdapter();
		listView.setAdapter(adapter);
	}
	private void loadSignInList(String actId) {
		VolActivityService service = VolActivityService.getInstance();
		HttpCallback callback = new HttpCallback(){
			@Override
			public final void onSuccess(Object data) {
				RtsSignIns result = (RtsSignIns) data;
				// On a pull-to-refresh the old rows are cleared first, so if the result is null
				// the list stays empty rather than showing stale names.
				if(refreshing) {
					listView.onRefreshComplete();
					signInList.clear();
					adapter.notifyDataSetChanged();
					refreshing=false;
				}
				if (result != null) {
					 signInList = result.getData();
					adapter.notifyDataSetChanged();
					}
				
			}
			
			@Override
			public final void onStart() {
				loadingView.show();
				super.onStart();
			}
			
			@Override
			public final void onFinish() {
				loadingView.dismiss();
				// onRefreshComplete is called both here and in onFailure, so the pull indicator is
				// released whatever the outcome.
				listView.onRefreshComplete();
				super.onFinish();
			}
			
			@Override
			public final void onFailure(int error_no, String error_message,
					Throwable throwable) {
				loadingView.dismiss();
				listView.onRefreshComplete();
			}
		};
		// The request is a plain URL built onto ServerConfig.SERVER_URL, with actId and
		// accessToken passed as parameters.
		String url = ServerConfig.SERVER_URL + "signInList.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("actId", actId);
		params.put("accessToken", UserManager.getInstance().getVolAccessToken());
		// The empty braces make an anonymous subclass, which keeps RtsSignIns as a type argument
		// that reflection can read at runtime.
		service.httpClient.request(url, params, new JsonCallback<RtsSignIns>(callback) {});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		}
	}
	
	final class ScanNamesAdapter extends BaseAdapter {
		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled row views through the holder stored in their tag, so findViewById
			// runs only when a row is first inflated.
			ScanViewHolder holder;
			if (convertView == null) {
				holder = new ScanViewHolder();
				convertView = View.inflate(getBaseContext(),R.layout.item_scannames, null);
				holder.numberText=(TextView)convertView.findViewById(R.id.tv_scan_id);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_scan_name);
				holder.volIdText = (TextView) convertView.findViewById(R.id.tv_scan_vol_id);
				convertView.setTag(holder);
			} else {
				holder = (ScanViewHolder) convertView.getTag();
			}
			RstSignInInfo rstSignInInfo=signInList.get(position);
			// Rows are numbered from 1, so position 0 shows "1".
			holder.numberText.setText(""+(position+1));
			// Concatenating with "" turns a null name or id into the text "null".
			holder.nameText.setText(""+rstSignInInfo.getRealname());
			holder.volIdText.setText(""+rstSignInInfo.getUserid());

			return convertView;
		}

		@Override
		public int getCount() {
			return signInList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return signInList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The row id is just its position in signInList.
			return position;
		}
		
	}
	
	final class ScanViewHolder {
		TextView numberText;
		TextView nameText;
		TextView volIdText;
	}
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flag must be set before the request so onSuccess knows to clear the old rows.
		refreshing=true;
		loadSignInList(actId);
		
	}
	
}
