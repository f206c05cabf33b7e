/*
 * Searches bus lines and stations by a typed key and lists what is found. The search button trims
 * and upper-cases the key and passes it to searchLines, which works out the key's type, signs the
 * request and sends it. The callback flattens the response into lineList and stationList, then
 * shows lines if there are any and stations otherwise. showLines records which list the adapter
 * holds, so onItemClick reads the same list and opens TrafficDetailActivity with type 0 for a line
 * or 1 for a station. onRetry runs the search again with the current box text.
 */
package com.lanlelio.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.traffic.BeanListAdapter;
import com.lanlelio.imp.model.traffic.LineBean;
import com.lanlelio.imp.model.traffic.LineStationListBean;
import com.lanlelio.imp.model.traffic.StationBean;
import com.lanlelio.imp.model.traffic.TrafficApi;
import com.lanlelio.imp.model.traffic.TrafficBean;
import com.lanlelio.imp.model.traffic.TrafficDataBean;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.Md5Utils;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.MyEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公交线路查询
 */
public class BusLineQueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private MyEditText searchEdit;	// 搜索文本输入框
	private Button searchButton;   // 搜索按钮
	private ListView resultList;   // 搜索结果列表
	private UIBackView backView;   // 头部返回布局
	private BeanListAdapter adapter;    // 数据适配器
	private TextView descText;  // 查找到的线路或站点信息描述
	private LinearLayout tipsLayout; // 搜索提示信息
	/**
	 * Set in the success callback together with the adapter; onItemClick relies on it to pick the
	 * list that the rows came from.
	 */
	private boolean showLines = true; // 是否显示线路
	/**
	 * Both lists are cleared and refilled on each response rather than replaced, and the adapter
	 * gets these same objects, so a row position is also an index into the list.
	 */
	private List<LineBean> lineList = new ArrayList<LineBean>();    // 公交线路集合
	private List<StationBean> stationList = new ArrayList<StationBean>();  // 公交站点集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_info);

		searchEdit = (MyEditText) findViewById(R.id.auto_complete_ed);
		descText = (TextView) findViewById(R.id.desc);
		searchButton = (Button) findViewById(R.id.search_imagebtn);
		resultList = (ListView) findViewById(R.id.ed_degree_inquire_list);
		backView = (UIBackView) findViewById(R.id.back);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);

		initRefreshLayout();
		initFailureLayout();

		backView.setAddActivty(this);
		backView.setTitleText("公交查询");

		searchButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);

		// 应用统计初始化
		StatisticManager.getInstance(this);
		// Stores the screen's start time; onDestroy then records the usage through the same
		// manager.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		// 应用统计记录
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_imagebtn:  // 搜索按钮
				// For example, " b12 " becomes "B12"; an empty result shows the box's hint as a
				// toast and sends no request.
				String key = searchEdit.getText().toString().trim().toUpperCase();
				if (TextUtils.isEmpty(key)) {
					showToast(searchEdit.getHint().toString());
					return;
				} else {
					searchLines(key);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 搜索公交线路
	 */
	private void searchLines(String key) {
		// Needed for onRetry, which calls this with whatever the box holds, including nothing.
		if (TextUtils.isEmpty(key)) {
			return;
		}

		int type = -1;

		// 判断键值类型（公交或站点）
		Pattern pattern = Pattern.compile("[0-9]*"); // 是否全为数字
		Matcher isNum = pattern.matcher(key);
		Pattern pattern1 = Pattern.compile("[a-zA-Z]"); // 是否为单个字母
		Matcher isLetter = pattern1.matcher(key);
		Pattern pattern2 = Pattern.compile("[\u4e00-\u9fa5]"); // 是否为单个汉字
		Matcher isChinese = pattern2.matcher(key);

		// Worked cases: "12" matches all digits, giving type 1; "B" is one letter, giving 2; a
		// single Chinese character gives 0; anything else, such as two Chinese characters or
		// "B12", falls through to 2.
		if (isNum.matches()) {
			type = 1;
		} else if (isLetter.matches()) {
			type = 2;
		} else if (isChinese.matches()) {
			type = 0;
		} else {
			type = 2;
		}

		// The millisecond timestamp is sent as t and also goes into the sign, so every request
		// carries a different signature.
		long time = Calendar.getInstance().getTimeInMillis();

		TrafficApi trafficApi = TrafficApi.getInstance();
		String t = String.valueOf(time);

		HttpCallback callback = new HttpCallback() {

			@Override
			public void onSuccess(Object object) {
				TrafficBean trafficBean = (TrafficBean) object;

				// Clears any earlier failure layout before this result is shown.
				hideFailure();

				// A null bean or an empty data list shows the no-data state and returns before the
				// old lists are cleared.
				if (trafficBean != null && trafficBean.getData().size() != 0) {
					tipsLayout.setVisibility(View.GONE);
					resultList.setVisibility(View.VISIBLE);
				} else {
					toggleNoData(true, resultList);
					return;
				}

				lineList.clear();
				stationList.clear();

				List<TrafficDataBean> trafficDataBeen = trafficBean.getData();

				for (int i = 0; i < trafficDataBeen.size(); i++) {
					TrafficDataBean trafficDataBean = trafficDataBeen.get(i);
					List<LineStationListBean> lineStationListBeen = trafficDataBean.getLineStationList();
					for (int j = 0; j < lineStationListBeen.size(); j++) {
						LineStationListBean lineStationListBean = lineStationListBeen.get(j);
						// Null entries are skipped; the lines and stations of every other entry
						// are appended in response order.
						if (lineStationListBean != null) {
							lineList.addAll(lineStationListBean.getLinesList());
							stationList.addAll(lineStationListBean.getStationsList());
						}
					}
				}

				// Lines take priority: if a response holds both lines and stations, only the lines
				// are listed.
				if (lineList != null && lineList.size() > 0) {
					showLines = true;
					descText.setVisibility(View.VISIBLE);
					descText.setText("查找到以下线路：");
					toggleNoData(false, resultList);
				} else if (stationList != null && stationList.size() > 0) {
					showLines = false;
					descText.setVisibility(View.VISIBLE);
					descText.setText("查找到以下站点：");
					toggleNoData(false, resultList);
				} else {
					descText.setVisibility(View.GONE);
					toggleNoData(true, resultList);
					return;
				}

				if (showLines) {
					adapter = new BeanListAdapter<LineBean>(BusLineQueryActivity.this, lineList, 0);
				} else {
					adapter = new BeanListAdapter<StationBean>(BusLineQueryActivity.this, stationList, 1);
				}

				resultList.setAdapter(adapter);
			}

			@Override
			public void onStart() {
				super.onStart();

				loadingView.show();	// 显示加载动画
			}

			@Override
			public void onFinish() {
				super.onFinish();

				loadingView.hide();	// 隐藏加载动画
			}

			@Override
			public void onFailure(int errorNo, String message, Throwable e) {
				// This callback does not call super, so it hides the loading view itself before
				// showing the failure layout.
				loadingView.hide();	// 隐藏加载动画
				showFailure();
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityName", "深圳市");
		params.put("key", key);
		params.put("jtzsIdentity", "YOUR_JTZS_IDENTITY");
		params.put("t", t);
		params.put("type", String.valueOf(type));
		params.put("accessParty", "YOUR_ACCESS_PARTY");
		// MD5 of identity, timestamp, secret and access party joined in that order, with the hex
		// lowercased after hashing.
		params.put("sign", Md5Utils.md5("YOUR_JTZS_IDENTITY" + t + "YOUR_APP_SECRET" + "YOUR_ACCESS_PARTY").toLowerCase());

		// The callback is an anonymous subclass, so its TrafficBean type argument is kept in the
		// class and can be read by reflection.
		trafficApi.httpClient.request(ServerConfig.busUrl + "api/v1/Bus/QueryLinesAndStations?", params, new JsonCallback<TrafficBean>(callback) {});
	}

	@Override
	protected final void onRetry() {
		super.onRetry();

		// Retry searches with the typed key, prepared the same way as in onClick.
		searchLines(searchEdit.getText().toString().trim().toUpperCase());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;

		if (showLines) {
			// The position indexes the list chosen by showLines, the same list the current adapter
			// shows.
			LineBean lineBean = lineList.get(position);

			intent = new Intent(this, TrafficDetailActivity.class)
					.putExtra("name", lineBean.getLineName())
					.putExtra("title", "实时线路")
					.putExtra("type", 0);
		} else {
			StationBean stationBean = stationList.get(position);

			intent = new Intent(this, TrafficDetailActivity.class)
					.putExtra("name", stationBean.getStationName())
					.putExtra("title", "站点信息")
					.putExtra("type", 1);
		}

		startActivity(intent);
	}
}
