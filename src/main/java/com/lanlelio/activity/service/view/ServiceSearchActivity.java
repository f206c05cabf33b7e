/*
 * Shows a search screen for the app's services: a flow of hot-search buttons plus a
 * keyword-filtered suggestion list, both of which launch the chosen service. loadHotSearches
 * issues two requests. One builds a button per hot item in the flow layout. The other refills
 * allItems, the full catalogue that filterSuggestions narrows into filteredItems, the list shared
 * with the adapter and read by onItemClick. Both the buttons and the list rows end in
 * handleServiceClick, which picks a target screen by matching the service's display name exactly.
 */
package com.lanlelio.activity.service.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.SnapshotActivity;
import com.lanlelio.activity.WebHome;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.civicculture.CultureMenuActivity;
import com.lanlelio.activity.defense.DefenseHome;
import com.lanlelio.activity.education.EduSchoolQueryActivity;
import com.lanlelio.activity.education.EducationDegree;
import com.lanlelio.activity.education.EducationDegreeTakeUpQuery;
import com.lanlelio.activity.education.EducationInformation;
import com.lanlelio.activity.education.EducationWebHome;
import com.lanlelio.activity.education.EducationalVideosActivity;
import com.lanlelio.activity.hmbst.HmbstHome;
import com.lanlelio.activity.medicine.MedicineAppointment;
import com.lanlelio.activity.medicine.MedicineCheckHospitalActivity;
import com.lanlelio.activity.medicine.MedicineInfoQuery;
import com.lanlelio.activity.medicine.MedicineViedoes;
import com.lanlelio.activity.medicine.MedicneHealthBaike;
import com.lanlelio.activity.medicine.community.view.MedicCommServiceHomeActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.mst.WebActivity;
import com.lanlelio.activity.nearby.BicycleNearActivity;
import com.lanlelio.activity.nearby.CommWorkstationNearActivity;
import com.lanlelio.activity.nearby.LibraryNearActivity;
import com.lanlelio.activity.nearby.NearbyActivity;
import com.lanlelio.activity.nearby.TerminalNearActivity;
import com.lanlelio.activity.nearby.WifiNearActivity;
import com.lanlelio.activity.news.MoreNewsHome;
import com.lanlelio.activity.snapshot.SnapshotAppealActivity;
import com.lanlelio.activity.traffic.BusLineQueryActivity;
import com.lanlelio.activity.traffic.ParkMapSearchActivity;
import com.lanlelio.activity.venue.VenueLibraryHome;
import com.lanlelio.activity.venue.VenueNews;
import com.lanlelio.activity.venue.VenueVenueReservation;
import com.lanlelio.activity.venue.VenueVideoActivity;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.activity.wkxq.FlowLayout;
import com.lanlelio.activity.wkxq.ItemTrianingQueryActivity;
import com.lanlelio.activity.wkxq.OrganizationQuery;
import com.lanlelio.activity.wkxq.VedioActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceApi;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.util.UiUtil;
import com.lanlelio.widget.ConfirmDialog2;
import com.lanlelio.widget.ConfirmDialog2.OnConfirmListener;
import com.lanviza.webhall.WSBSMainActivity;

import org.json.JSONException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** 应用服务搜索 */
public class ServiceSearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener, SearchView.SearchQueryListener {

	/**
	 * Custom search widget. This activity registers as its query listener and hands it the
	 * suggestion adapter after each filtering pass.
	 */
	private SearchView searchView;
	private EditText inputEditText;
	private ListView tipsListView;
	private TextView noDataText;// 无数据
	private View noDataLine;
	private Button backButton;
	/**
	 * Created once on the first filterSuggestions call and reused afterwards. It keeps a reference
	 * to filteredItems, so that list instance must never be replaced, only cleared and refilled.
	 */
	private ServiceAppAdapter autoCompleteAdapter;
	/**
	 * Subset of allItems whose model name contains the trimmed keyword. Positions here match list
	 * rows, which onItemClick relies on.
	 */
	private List<ServiceAppItemInfo> filteredItems;
	/**
	 * Full service catalogue from loadServiceApps. It is filled asynchronously, so filtering
	 * before that response arrives yields no matches.
	 */
	List<ServiceAppItemInfo> allItems = new ArrayList<ServiceAppItemInfo>();

	/**
	 * Container for the hot-search buttons. It is filled in loadHotSearches' success callback.
	 */
	FlowLayout flowLayout;
	/**
	 * One margin object shared by every hot-search button. Margins are converted from dp, so
	 * spacing scales with screen density.
	 */
	ViewGroup.MarginLayoutParams itemLayoutParams;
	/**
	 * Explicit reference to this activity, passed to the static open helpers and used as the
	 * context for intents built in handleServiceClick.
	 */
	private final Activity activity = this;
	
	/**
	 * Binds the views and registers the listeners, starts loading the hot searches and the
	 * catalogue, then prepares the margins used when hot-search buttons are added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_search);

		tipsListView = (ListView) findViewById(R.id.search_lv_tips);
		tipsListView.setOnItemClickListener(this);

		searchView = (SearchView) findViewById(R.id.main_search_layout);
		searchView.setSearchViewListener(this);

		inputEditText = (EditText) findViewById(R.id.search_et_input);
		noDataText = (TextView) findViewById(R.id.no_data);
		noDataLine = findViewById(R.id.line_nodata);
		backButton = (Button) findViewById(R.id.search_btn_back);
		backButton.setOnClickListener(this);
		
		// 设置失败布局
		initFailureLayout();

		// Starts both network requests and the initial empty filtering pass. It runs before
		// flowLayout is looked up on the next line.
		loadHotSearches();
		flowLayout = (FlowLayout) findViewById(R.id.search_flowLayout);
		
		// Children wrap their content. The margins below give 10dp horizontally and 5dp
		// vertically, for example 20px and 10px on a 2x-density screen.
		ViewGroup.LayoutParams params_child = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemLayoutParams = new ViewGroup.MarginLayoutParams(params_child);

		itemLayoutParams.leftMargin = UiUtil.dpToPx(this, 10);
		itemLayoutParams.rightMargin = UiUtil.dpToPx(this, 10);
		itemLayoutParams.topMargin = UiUtil.dpToPx(this, 5);
		itemLayoutParams.bottomMargin = UiUtil.dpToPx(this, 5);
	}

	/**
	 * Called from the failure layout's retry action. It reruns the whole loading sequence, both
	 * requests included.
	 */
	@Override
	protected final void onRetry() {
		super.onRetry();
		loadHotSearches();
	}

	/**
	 * Fetches the hot-search list and the service catalogue in parallel. Each success handler
	 * updates a different part of the screen, and only the hot-search request shows loading or
	 * failure UI.
	 */
	private void loadHotSearches() {
		// 隐藏失败布局
		hideFailure();

		final ServiceApi serviceApi = ServiceApi.getInstance();
		String url = ServerConfig.minshengClientUrl + "appModel/doHotSearch.do?flag=1";
		// No parameters are sent. The response body arrives as a raw string and is parsed here
		// rather than by the client.
		serviceApi.httpClient.request(url, null, new HttpCallback<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					// Pulls the data field out of the JSON envelope and maps it to items. A
					// malformed body surfaces as JSONException and is only printed.
					List<ServiceAppItemInfo> appList = JSON.parseArray(JsonUtils.getDataField(t), ServiceAppItemInfo.class);
					// A null list is treated as a network problem. An empty list simply adds no
					// buttons.
					if (appList == null) {
						showToast("网络异常，请检查网络~~~~~~~~~~~~~~~~~~");

					} else {
						// Each hot item becomes a styled button. Its name, URL and double-title
						// flag are captured as finals so the click listener can use them later.
						for (int i = 0; i < appList.size(); i++) {
							Button button = new Button(ServiceSearchActivity.this);
							final String modelName = appList.get(i).getModelName();
							final String modelUrl = appList.get(i).getModelUrl();
							final boolean doubleTitle = appList.get(i).getDoubleTitle();
							button.setText(modelName);
							button.setTextSize(15);
							// setPadding takes raw pixels, so unlike the dp-based margins this
							// padding does not scale with density.
							button.setPadding(10, 5, 10, 5); // 设置内边距，左上右下4个参数的int类型值
							button.setTextColor(Color.parseColor("#333333"));
							// 设置按钮背景
							button.setBackgroundDrawable(getResources().getDrawable(R.drawable.category_text_shape1));

							// Hot-search buttons use the same dispatch as suggestion rows, so a
							// hot item and a catalogue item with the same name open the same
							// screen.
							button.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									handleServiceClick(modelName, modelUrl, doubleTitle);
								}
							});

							// Adds the button with the shared margin params. The flow layout wraps
							// buttons onto new lines as the width fills.
							flowLayout.addView(button, itemLayoutParams);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Ties the request's loading state to the base activity's loading view.
			@Override
			public void showLoading() {
				// 显示加载布局
				super.showLoading();
				loadingView.show();
			}

			@Override
			public void hideLoading() {
				// 隐藏加载布局
				super.hideLoading();
				loadingView.hide();
			}

			// On failure it shows the server message and the failure layout, then opens a dialog
			// whose only button closes the whole screen.
			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				// 显示失败布局
				showToast(strMsg);
				showFailure();

				new AlertDialog.Builder(ServiceSearchActivity.this).setMessage("连接服务器失败")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
			}
		});
		// Loads the catalogue used for suggestions. There is no failure handler here, so a failed
		// load leaves allItems as it was and suggestions stay empty.
		ServiceApi.getInstance().loadServiceApps(new HttpCallback() {

			@Override
			public void onSuccess(Object t) {
				// The client delivers a parsed response object, cast here to a list-carrying
				// response.
				List<ServiceAppItemInfo> appList = ((MstJsonResp<List<ServiceAppItemInfo>>) t).getData();
				// A null data field keeps the previous catalogue. Otherwise the list is cleared so
				// a retry does not duplicate entries.
				if (appList != null) {
					allItems.clear();
					for (int i = 0; i < appList.size(); i++) {
						// Copies every field of each item into a fresh ServiceAppItemInfo instead
						// of storing the parsed objects directly.
						allItems.add(new ServiceAppItemInfo(appList.get(i).getCategoryId(), appList.get(i).getModelIco(), appList
								.get(i).getModelIco2(), appList.get(i).getModelId(), appList.get(i).getModelName(), appList
								.get(i).getModelRemark(), appList.get(i).getModelUrl(), appList.get(i).getOrderNum(), appList
								.get(i).getParentId(), appList.get(i).getParentItemId(), appList.get(i).getParentItemName(), appList
								.get(i).getItemPosition(), appList.get(i).getTitleIconUrl(), appList.get(i).getDoubleTitle()));

					}
				}
			}
		});

		// 没有关键字的时候
		filterSuggestions(null);
	}

	/**
	 * 根据关键字过滤推荐提示列表
	 * 
	 * @param keyword
	 */
	private void filterSuggestions(final String keyword) {
		// The first call only creates the empty list and skips filtering. Since loadHotSearches
		// makes that call with null, the keyword is ignored then.
		if (filteredItems == null) {
			filteredItems = new ArrayList<ServiceAppItemInfo>();

		} else {
			// A null keyword leaves the list empty, which clears the suggestions.
			filteredItems.clear();
			
			if (keyword != null) {
				for (int i = 0; i < allItems.size(); i++) {
					// Substring match on the trimmed keyword. For example, " 公" becomes "公" and
					// matches both "公交" and "公园". An all-blank keyword trims to "" and matches
					// every item.
					if (allItems.get(i).getModelName().contains(keyword.trim())) {
						filteredItems.add(allItems.get(i));
					}
				}
			}
		}

		// The adapter gets the keyword so rows can use it. On later calls only the keyword
		// changes, because the adapter already shares filteredItems.
		if (autoCompleteAdapter == null) {
			autoCompleteAdapter = new ServiceAppAdapter(this, filteredItems, keyword);
		} else {
			autoCompleteAdapter.keyword = keyword;
			autoCompleteAdapter.notifyDataSetChanged();
		}

		// Re-set after every pass, so the search view always holds the current adapter.
		searchView.setAutoCompleteAdapter(autoCompleteAdapter);
	}

	/**
	 * Runs the filter for each query change, then shows the "no data" text and divider only when
	 * nothing matched, which includes a null keyword.
	 */
	@Override
	public void onQueryChanged(String keyword) {
		filterSuggestions(keyword);
		if (filteredItems.size() > 0) {
			noDataText.setVisibility(View.GONE);
			noDataLine.setVisibility(View.GONE);
		} else {
			noDataText.setVisibility(View.VISIBLE);
			noDataLine.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Only the back button is handled. It empties the input and hides the "no data" text, but does
	 * not close the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn_back:
			inputEditText.setText("");
			noDataText.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * index is the clicked row's position. It indexes filteredItems directly, since that list
	 * backs the adapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
		handleServiceClick(filteredItems.get(index).getModelName(), filteredItems.get(index).getModelUrl(), filteredItems.get(index).getDoubleTitle());
	}
	
	/**
	 * Opens the nearby-places screen with the given keyword as its search term.
	 */
	private static void openNearby(Activity activity, String keyword) {
		Intent intent = new Intent(activity, NearbyActivity.class);
		intent.putExtra("keyword", keyword);
		activity.startActivity(intent);
	}

	/**
	 * Packs the URL and title into a ServiceAppItemInfo and attaches it through putAppItemInfo,
	 * unlike the other helpers, which use separate extras.
	 */
	private void openWebPage(String url, String SubjectName) {
		Intent intent = new Intent(activity, WebActivity.class);
		ServiceAppItemInfo appInfo=new ServiceAppItemInfo();
		appInfo.setModelUrl(url);
		appInfo.setModelName(SubjectName);
		putAppItemInfo(intent, appInfo);
		startActivity(intent);
	}

	/**
	 * Opens a web screen with the URL, title and double-title flag as extras. handleServiceClick
	 * uses it for login-gated pages and as its fallback.
	 */
	private static void openLuckdrawWeb(Activity activity, String url, String title, boolean doubleTitle) {
		Intent intent = new Intent(activity, LuckdrawWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("doubleTitle", doubleTitle);
		activity.startActivity(intent);
	}

	/**
	 * Opens a web screen with only the URL. The title is not passed.
	 */
	private static void openWebHome(Activity activity, String url) {
		Intent intent = new Intent(activity, WebHome.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
	
	/**
	 * Chooses a destination by exact string comparison on modelName, testing the branches in order
	 * so the first match wins. A native screen, a web page or a login prompt can result. A name
	 * matching no branch falls through to the web view with the server-supplied modelUrl.
	 */
	private void handleServiceClick(String modelName, String modelUrl, boolean doubleTitle){
		String linkUrl;
		// This name matches but its branch is empty, so selecting it does nothing.
		if (modelName.equals("智慧药房")) {

		} else if (modelName.equals("消防安全检查")) {
			// Without a logged-in user this opens the login screen and stops, so the page does not
			// open on return.
			if (MyApplication.getUserInfo() == null) {
				Intent intent_login = new Intent(activity, LoginActivity.class);
				startActivity(intent_login);
			} else {
				RstMstUserInfo userInfo = MyApplication.getUserInfo();
				try {
					// Builds the URL from the user's phone, real name and ID number. Only the name
					// is URL-encoded as UTF-8; a null name makes encode throw, which lands in the
					// catch below.
					String URL2 = "http://203.0.113.10:8017/Account/default.ashx?phone=" + userInfo.getLoginPhone() + "&Name="
							+ URLEncoder.encode(userInfo.getRealName(), "utf-8") + "&IDNum=" + userInfo.getIdcardNum();
					openLuckdrawWeb(activity, URL2, modelName, doubleTitle);
				} catch (Exception e) {
					// Any failure while building the URL or opening the page shows the
					// incomplete-profile toast instead.
					e.printStackTrace();
					Toast.makeText(activity, "用户信息不完整，无法打开", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (modelName.equals("培训项目查询")) {
			Intent intent = new Intent(activity, ItemTrianingQueryActivity.class);
			startActivity(intent);
		} else if (modelName.equals("机构查询")) {
			Intent intent = new Intent(activity, OrganizationQuery.class);
			startActivity(intent);
		} else if (modelName.equals("教育视频")) {
			Intent intent = new Intent(activity, EducationalVideosActivity.class);
			startActivity(intent);
		} else if (modelName.equals("智慧消防")) {
			openWebPage(modelUrl, modelName);
		} else if (modelName.equals("房屋学位")) {
			Intent intent = new Intent(activity, EducationDegreeTakeUpQuery.class);
			startActivity(intent);
		} else if (modelName.equals("教育资讯")) {
			Intent intent = new Intent(activity, EducationInformation.class);
			startActivity(intent);
		} else if (modelName.equals("号码百事通")) {
			// Opens the service through the shared home menu instead of an intent.
			HomeServiceMenu.getInstance().openService(this, new HotlineInfo("号码百事通"));
		} else if (modelName.equals("宝安家校")) {
			// EducationWebHome opens only from the helper's notifyUpdate callback, after the
			// school authorization check.
			VolunteerAuthHelper.getInstance().ensureSchoolAuth(activity, new CallbackStub(){

				@Override
				public void notifyUpdate() {
					super.notifyUpdate();
					startActivity(new Intent(activity, EducationWebHome.class));
				}
			});
		} else if (modelName.equals("培训资讯")) {
			Intent intent = new Intent(activity, MoreNewsHome.class);
			startActivity(intent);
		} else if (modelName.equals("微课视频")) {
			Intent intent = new Intent(activity, VedioActivity.class);
			startActivity(intent);
		} else if (modelName.equals("学区查询")) {
			Intent intent = new Intent(activity, EducationDegree.class);
			startActivity(intent);
		} else if (modelName.equals("学校查询")) {
			Intent intent = new Intent(activity, EduSchoolQueryActivity.class);
			startActivity(intent);
		} else if (modelName.equals("信息查询")) {
			Intent infoQuery = new Intent(activity, MedicineInfoQuery.class);
			startActivity(infoQuery);
		} else if (modelName.equals("预约挂号")) {
			Intent intent = new Intent(activity, MedicineAppointment.class);
			startActivity(intent);
		} else if (modelName.equals("健康百科")) {
			Intent intent = new Intent(activity, MedicneHealthBaike.class);
			startActivity(intent);
		} else if (modelName.equals("检验结果")) {
			Intent intent = new Intent(activity, MedicineCheckHospitalActivity.class);
			startActivity(intent);
		} else if (modelName.equals("视频课堂")) {
			Intent intent = new Intent(activity, MedicineViedoes.class);
			startActivity(intent);
		} else if (modelName.equals("活动资讯")) {
			// VenueNews receives its id as a String extra. The screens for activity news and sport
			// news differ only in this value.
			Intent intent = new Intent(activity, VenueNews.class).putExtra("id", "41");
			startActivity(intent);
		} else if (modelName.equals("运动课堂")) {
			// VenueVideoActivity is told which channel to show through the "channeId" extra. The
			// arts class branch uses a different value.
			Intent intent = new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "20");
			startActivity(intent);
		} else if (modelName.equals("随手拍报料")) {
			Intent bl = new Intent(activity, SnapshotActivity.class);
			startActivity(bl);

		} else if (modelName.equals("公益培训报名")) {
			// A fixed authorization URL with the redirect page embedded, opened in WebActivity.
			// The server-supplied modelUrl is ignored.
			String URL = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://training.example/cultivate/weixin/publicCultivate.do?type=2&"
					+ "response_type=code&scope=snsapi_base&state=1#wechat_redirect";
			openWebPage(URL, modelName);
		} else if (modelName.equals("体育场馆查询")) {
			Intent intent = new Intent(activity, VenueVenueReservation.class);
			startActivity(intent);
		} else if (modelName.equals("小场地建设申请")) {
			// These application forms are built from ServerConfig.rootUrl and open in WebHome, not
			// in the luckdraw web screen.
			linkUrl = ServerConfig.rootUrl + "wap/apply/toAddYardBuildApply.do?";
			openWebHome(activity, linkUrl);
		} else if (modelName.equals("公益电影申请")) {
			linkUrl = ServerConfig.rootUrl + "wap/apply/toAddFilmApply.do?";
			openWebHome(activity, linkUrl);
		} else if (modelName.equals("公益演出申请")) {
			linkUrl = ServerConfig.rootUrl + "wap/apply/toAddPerformApply.do?";
			openWebHome(activity, linkUrl);
		} else if (modelName.equals("文艺课堂")) {
			Intent intent = new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "21");
			startActivity(intent);
		} else if (modelName.equals("义工")) {
			Intent intent = new Intent(activity, NewVolHome.class);
			startActivity(intent);
		} else if (modelName.equals("运动资讯")) {
			Intent intent = new Intent(activity, VenueNews.class).putExtra("id", "17");
			startActivity(intent);
		} else if (modelName.equals("掌上图书馆")) {
			Intent intent = new Intent(activity, VenueLibraryHome.class);
			startActivity(intent);
		} else if (modelName.equals("公交")) {
			Intent intent = new Intent(activity, BusLineQueryActivity.class);
			startActivity(intent);
		} else if (modelName.equals("停车位")) {
			Intent intent = new Intent(activity, ParkMapSearchActivity.class);
			startActivity(intent);
		} else if (modelName.equals("企业服务")) {
			// Shows the server URL only to logged-in users. Anyone else is sent to the login
			// screen.
			if (MyApplication.getUserInfo() == null) {
				Intent intent_login = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent_login);
			} else {
				openLuckdrawWeb(activity, modelUrl, modelName, doubleTitle);
			}
		} else if (modelName.equals("三防")) {

			Intent intent = new Intent(activity, DefenseHome.class);
			startActivity(intent);
		} else if (modelName.equals("税信通")) {
			// The URL is built locally from rootUrl instead of using modelUrl. No login is
			// required.
			linkUrl = ServerConfig.rootUrl + "pages/gs/index.jsp?";
			openLuckdrawWeb(activity, linkUrl, modelName, doubleTitle);
		} else if (modelName.equals("金融超市")) {
			if (MyApplication.getUserInfo() == null) {
				Intent intent_login = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent_login);
			} else {
				openLuckdrawWeb(activity, modelUrl, modelName, doubleTitle);
			}
		} else if (modelName.equals("社康服务")) {
			Intent intent = new Intent(activity, MedicCommServiceHomeActivity.class);
			startActivity(intent);
		} else if (modelName.equals("智慧安监")) {
			openLuckdrawWeb(activity, modelUrl, modelName, doubleTitle);
		} else if (modelName.equals("走进宝安")) {
			Intent intent = new Intent(activity, CultureMenuActivity.class);
			startActivity(intent);
		} else if (modelName.equals("号码百事通")) {
			Intent intent = new Intent(activity, HmbstHome.class);
			startActivity(intent);
		} else if (modelName.equals("图书馆")) {
			Intent intent = new Intent(activity, LibraryNearActivity.class);
			activity.startActivity(intent);
		} else if (modelName.equals("社保终端机")) {
			Intent intent = new Intent(activity, TerminalNearActivity.class);
			activity.startActivity(intent);
		} else if (modelName.equals("医疗机构")) {
			// Maps this service name to a different nearby search keyword.
			openNearby(activity, "医院");
		} else if (modelName.equals("公共自行车")) {
			Intent intent = new Intent(activity, BicycleNearActivity.class);
			activity.startActivity(intent);
		} else if (modelName.equals("社区工作站")) {
			Intent intent = new Intent(activity, CommWorkstationNearActivity.class);
			activity.startActivity(intent);
		} else if (modelName.equals("免费wifi")) {
			Intent intent = new Intent(activity, WifiNearActivity.class);
			activity.startActivity(intent);
		} else if (modelName.equals("企业信用查询")) {
			String URL2 = "http://credit.district.example/wx/district/index.html";
			openWebPage(URL2, modelName);
		} else if (modelName.equals("我要报料")) {
			if (MyApplication.getUserInfo() == null) {
				Intent intent_login = new Intent(activity, LoginActivity.class);
				startActivity(intent_login);
			} else {
				Intent bl = new Intent(activity, SnapshotAppealActivity.class);
				startActivity(bl);
			}
		} else if (modelName.equals("我要报料")) {
			if (MyApplication.getUserInfo() == null) {
				Intent intent_login = new Intent(activity, LoginActivity.class);
				startActivity(intent_login);
			} else {
				Intent bl = new Intent(activity, SnapshotAppealActivity.class);
				startActivity(bl);
			}
		} else if (modelName.equals("办事大厅")) {
			Intent intent = new Intent(activity, WSBSMainActivity.class);
			startActivity(intent);
		} else if (modelName.equals("个人信用查询")) {
			RstMstUserInfo userInfo = MyApplication.getUserInfo();
			// Requires both a user object and a non-empty token. A user with no token is treated
			// as logged out.
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
				// Verified users go straight to the authorization page. Others are asked whether
				// to start real-name verification first.
				if(userInfo.isRealUserAuth()){
					ServiceActivity2.openAuthorizeWeb(ServiceSearchActivity.this, modelName);
				}else{
					// The dialog is shown before its texts are set. Only the confirm button gets a
					// listener here.
					final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
					confirmDialog.show();
					confirmDialog.setTitleText("查询个人信用信息需进行实名认证!");
					confirmDialog.setMessageText("是否进行实名认证?");
					confirmDialog.setCancelText("否");
					confirmDialog.setConfirmText("是");
					// Confirming starts the real-name verification request through
					// ServiceActivity2, with this activity as context.
					confirmDialog.confirmListener = new OnConfirmListener() {
						@Override
						public void onConfirm() {
							ServiceActivity2.requestRealPersonalUrl(ServiceSearchActivity.this);
						}
					};
				}

			} else {
				// The login screen is started and the toast is shown on top of it.
				Intent intent_login = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent_login);
				Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
			}
		} else if (modelName.equals("办事大厅")) {
			Intent intent = new Intent(activity, WSBSMainActivity.class);
			startActivity(intent);
		} else if (modelName.equals("美食") || modelName.equals("话费流量") || modelName.equals("团购") || modelName.equals("快递100") || modelName.equals("家政")) {
			openWebPage(modelUrl, modelName);
		} else if (modelName.equals("医疗机构") || modelName.equals("公园") || modelName.equals("银行/ATM") || modelName.equals("公厕") || modelName.equals("加油站")) {
			openNearby(activity, modelName);
		} else {
			// Any unmatched name opens the server-supplied URL with the item's own title and
			// double-title flag.
			openLuckdrawWeb(this, modelUrl, modelName, doubleTitle);
		}
	}
}
