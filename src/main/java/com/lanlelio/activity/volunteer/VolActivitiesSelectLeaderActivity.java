/*
 * Lets the user search for volunteer leaders, tick the ones to attach to an activity and hand the
 * ticked leaders back to the caller. onCreate reads the activity id and any earlier selection from
 * the launching intent, then binds the search form and wires the click handlers. The query button
 * checks the form and posts a search. Its callback replaces leaderList, copies noId over from
 * earlier selections and refreshes LeaderAdapter. Row taps flip each leader's ck flag. Leaving
 * through the back icon or the back key returns the ticked leaders with result code 1.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstLeaderUser;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.imp.model.vol.PrincipalListRequest;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择活动领队
 * 
 */
public class VolActivitiesSelectLeaderActivity extends BaseActivity implements
		OnClickListener,OnItemClickListener {
	/**
	 * Rows of the most recent search. The adapter, row taps and getCheckedLeaders all index into
	 * this list, and the ck flag on each element holds the selection state.
	 */
	protected List<RstLeaderUser> leaderList;
	private ImageView backImage;
	private TextView titleText;
	private ScrollView scrollView;
	private EditText loveIdEdit, nameEdit, phoneEdit;
	private Button queryButton;
	private ListViewForScrollView leaderListView;
	private LinearLayout queryResultLayout;
	private String[] centerNames;
	private String[] centerValues;
	/**
	 * Sent as the departmentid search parameter.
	 */
	private String departmentId;
	/**
	 * Comes from the launching intent's "id" extra, or 0 when that extra is absent. It is returned
	 * unchanged on exit and compared with each leader's noId to pre-tick rows.
	 */
	private int activityId;

	/**
	 * Suppresses the warning for the unchecked cast of the serializable "leadlist" extra to a
	 * leader list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_activities_publish_select_leader);

		Intent intent = getIntent();
		activityId = intent.getIntExtra("id", 0);
		selectedLeaders = (ArrayList<RstLeaderUser>) intent.getSerializableExtra("leadlist");
		// A missing "leadlist" extra becomes an empty list, so the matching loop in the search
		// callback can iterate it without a null check.
		if(selectedLeaders == null){
			selectedLeaders = new ArrayList<RstLeaderUser>();
		}

		loadingView = new LoadingDialog(this);
		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		scrollView = (ScrollView) findViewById(R.id.vol_home_scroll);
		loveIdEdit = (EditText) findViewById(R.id.et_loveid_txt);
		loveIdEdit.clearFocus();
		nameEdit = (EditText) findViewById(R.id.et_lovename_txt);
		nameEdit.clearFocus();
		phoneEdit = (EditText) findViewById(R.id.et_lovephone_txt);
		phoneEdit.clearFocus();
		queryButton = (Button) findViewById(R.id.query);
		queryResultLayout = (LinearLayout) findViewById(R.id.query_result);
		leaderListView = (ListViewForScrollView) findViewById(R.id.leaderListView);

		// 设置标题栏
		loadCenters();
		
		queryButton.setOnClickListener(this);
		leaderListView.setOnItemClickListener(this);
		backImage.setOnClickListener(this);
	}

	/**
	 * Sets the title, scrolls to the top and fills centerNames and centerValues in parallel from
	 * the "centers" dictionary entries. With no entries, each array gets one element: an empty
	 * name paired with the value "-1".
	 */
	private void loadCenters() {
		titleText.setText("选择活动领队");
		scrollView.smoothScrollTo(0, 0);
		List<ItemValue> items = VolDictionary.getInstance().getItemValues("centers");
		if (items != null && items.size() != 0) {
			centerNames = new String[items.size()];
			centerValues = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				centerNames[i] = items.get(i).getName();
				centerValues[i] = items.get(i).getValue();
			}
		} else {
			centerNames = new String[1];
			centerNames[0] = "";
			centerValues = new String[1];
			centerValues[0] = "-1";
		}
	}

	/**
	 * Toggles the tapped row's checkbox and copies the new state into the leader's ck flag, which
	 * getView redraws from and getCheckedLeaders collects. The checkbox is looked up through the
	 * parent's child at the same index as the adapter position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox cb = (CheckBox) parent.getChildAt(position).findViewById(R.id.result_leader_cb_choose);
		if (!cb.isChecked()) {
			cb.setChecked(true);
			leaderList.get(position).setCk(true);
		} else {
			cb.setChecked(false);
			leaderList.get(position).setCk(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query:
			String loveid = loveIdEdit.getText().toString() + "";
			String name = nameEdit.getText().toString() + "";
			String mobile = phoneEdit.getText().toString() + "";
			// At least one of the three fields must be filled. A name needs two or more
			// characters. A mobile shorter than 11 characters is rejected only when it starts with
			// "1", so "138" shows the toast while "238" is sent as it is.
			if (TextUtils.isEmpty(loveid) && TextUtils.isEmpty(name) && TextUtils.isEmpty(mobile)) {
				showToast("请输入至少一个查询条件");
			} else if (!TextUtils.isEmpty(name) && name.length() < 2) {
				showToast("输入姓名不应少于两个字");
			} else if (!TextUtils.isEmpty(mobile) && mobile.length() < 11 && mobile.startsWith("1")) {
				showToast("请输入正确手机号");
			} else {
				VolActivityService service = VolActivityService.getInstance();
				HttpCallback findLeaderCallBack = new HttpCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object content) {
						MstJsonResp resp = (MstJsonResp) content;
						// The old list is cleared before the reference is replaced by the response
						// data.
						if (leaderList != null) {
							leaderList.clear();
						}
						leaderList = (List<RstLeaderUser>) resp.getData();
						// Copies noId from each matching previously selected leader (matched by
						// equals) onto the fresh result, and marks it checked when that noId
						// equals activityId.
						for (int i = 0; i < leaderList.size(); i++) {
							for (int j = 0; j < selectedLeaders.size(); j++) {
								if (leaderList.get(i).equals(selectedLeaders.get(j))) {
								leaderList.get(i).setNoId(selectedLeaders.get(j).getNoId());
								if (leaderList.get(i).getNoId() == activityId) {
									leaderList.get(i).setCk(true);
								}
								}
							}
						}
						// Dismisses the loading dialog through this callback's own onFinish.
						if (leaderList != null) {
							onFinish();
						}
						// A non-empty result shows the result panel and attaches the adapter.
						// Otherwise the adapter is refreshed and a no-data toast is shown.
						if (leaderList != null && leaderList.size() > 0) {
							queryResultLayout.setVisibility(View.VISIBLE);
							leaderListView.setAdapter(leaderAdapter);
							leaderAdapter.notifyDataSetChanged();
						} else {
							leaderAdapter.notifyDataSetChanged();
							Toast.makeText(getApplicationContext(), "没有查询到相关数据!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
					}

					@Override
					public void onFailure(int errorNo, String strMsg, Throwable t) {
						onFinish();
					}

				};
				// The search sends the three form fields, the department id and the volunteer
				// access token. The response reaches findLeaderCallBack through a
				// PrincipalListRequest built on the service.
				String url = ServerConfig.BASE_URL + "ajaxFindActivityLeader.do?";
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("loveid", loveid);
				params.put("realname", name);
				params.put("mobile", mobile);
				params.put("departmentid", departmentId);
				params.put("accessToken", UserManager.getInstance().getVolAccessToken());
				service.httpClient.request(url, params, new PrincipalListRequest(service, findLeaderCallBack));
			}
			break;
		case R.id.back_image:
			// Gives the same result as onBackPressed: the ticked leaders under "leadlist" and
			// activityId under "id", with result code 1.
			Intent intent = new Intent();
			intent.putExtra("leadlist", (Serializable) getCheckedLeaders());
			intent.putExtra("id", activityId);
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Created once as a field, so the same adapter instance is reattached and refreshed after each
	 * search.
	 */
	private LeaderAdapter leaderAdapter = new LeaderAdapter();
	/**
	 * Leaders passed in by the caller. This list is never null after onCreate, and it is used only
	 * to copy noId onto matching search results.
	 */
	private List<RstLeaderUser> selectedLeaders;

	private List<Object> items = new ArrayList<Object>();

	/**
	 * Keeps a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	final class LeaderViewHolder {
		TextView nameView;
		TextView idView;
		TextView phoneView;
		TextView centerView;
		CheckBox checkBox;
	}

	/**
	 * Returns the ticked leaders instead of plainly finishing, so the system back key and the back
	 * icon give the caller the same result.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("leadlist", (Serializable) getCheckedLeaders());
		intent.putExtra("id", activityId);
		setResult(1, intent);
		finish();
	}
	
	/**
	 * Collects the leaders whose ck flag is set, taken from the latest search only. Before any
	 * search it returns an empty list. The returned list is always non-null, so it can go straight
	 * into the result intent.
	 */
	private List<RstLeaderUser> getCheckedLeaders() {
		List<RstLeaderUser> checkedLeaders = new ArrayList<RstLeaderUser>();
		if (leaderList != null) {
			int size = leaderList.size();
			for (int i = 0; i < size; i++) {
				if (leaderList.get(i).isCk()) {
					checkedLeaders.add(leaderList.get(i));
				}
			}
		}
		return checkedLeaders;
	}

	/**
	 * Binds leaderList to rows. getCount reads leaderList directly, so the list must be set before
	 * the adapter is attached.
	 */
	final class LeaderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return leaderList.size();
		}

		@Override
		public Object getItem(int position) {
			return leaderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LeaderViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new LeaderViewHolder();
				// inflate is View's static method, so calling it through convertView builds a
				// fresh row from resultleader_list_item whatever convertView holds.
				convertView = convertView.inflate(getApplicationContext(), R.layout.resultleader_list_item, null);
				viewHolder.centerView = (TextView) convertView.findViewById(R.id.result_leader_center);
				viewHolder.phoneView = (TextView) convertView.findViewById(R.id.result_leader_phone);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.result_leader_name);
				viewHolder.idView = (TextView) convertView.findViewById(R.id.result_leader_id);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.result_leader_cb_choose);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (LeaderViewHolder) convertView.getTag();
			}
			RstLeaderUser leader = leaderList.get(position);
			if (!TextUtils.isEmpty(leader.getRealname())) {
				viewHolder.nameView.setText(leader.getRealname());
			}
			// A 10-character loveid keeps its first two and last four characters, so "AB12345678"
			// shows as "AB****5678". Other lengths leave the view unchanged.
			if (!TextUtils.isEmpty(leader.getLoveid()) && leader.getLoveid().length() == 10) {
				String identity = leader.getLoveid().substring(0, 2) + "****" + leader.getLoveid().substring(6, 10);
				viewHolder.idView.setText(identity);
			}
			// An 11-character mobile keeps its first three and last four characters, so
			// "13812345678" becomes "138****5678". Any other value shows the no-number
			// placeholder.
			if (!TextUtils.isEmpty(leader.getMobile()) && leader.getMobile().length() == 11) {
				String mobile = leader.getMobile().substring(0, 3) + "****" + leader.getMobile().substring(7, 11);
				viewHolder.phoneView.setText("手机号:" + mobile);
			} else {
				viewHolder.phoneView.setText("手机号:暂无");
			}
			if (!TextUtils.isEmpty(leader.getDepartment())) {
				viewHolder.centerView.setText(leader.getDepartment());
			}
			if (selectedLeaders != null) {
				// A row is ticked exactly when the leader's ck flag is set.
				if (leader.isCk()) {
					viewHolder.checkBox.setChecked(true);
				} else {
					viewHolder.checkBox.setChecked(false);
				}
			} else {
				viewHolder.checkBox.setChecked(false);
			}
			return convertView;
		}
	}

}
