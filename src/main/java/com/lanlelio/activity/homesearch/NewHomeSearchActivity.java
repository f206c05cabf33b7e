/*
 * Searches two in-memory lists with the keyword typed into HomeSearchView and shows the matches in
 * two lists: convenience service apps and service-hall events. loadData asks ServiceApi for both
 * sources; the callbacks fill csfwSource and bsdtSource later. It then registers this activity for
 * text changes and hands both adapters to the search view. Each text change runs filterResults,
 * which refills csfwResults and bsdtResults, toggles the sections and the no-result message, and
 * refreshes the adapters. Tapping a service row routes by its title to a screen, a web page or a
 * nearby search; tapping an event row opens the service hall.
 */
package com.lanlelio.activity.homesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lanlelio.activity.homesearch.adapter.DeptMoreAdapter;
import com.lanlelio.activity.homesearch.adapter.ServiceItemAdapter;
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
import com.lanlelio.activity.service.view.ServiceActivity2;
import com.lanlelio.activity.snapshot.SnapshotAppealActivity;
import com.lanlelio.activity.traffic.BusLineQueryActivity;
import com.lanlelio.activity.traffic.ParkMapSearchActivity;
import com.lanlelio.activity.venue.VenueLibraryHome;
import com.lanlelio.activity.venue.VenueNews;
import com.lanlelio.activity.venue.VenueVenueReservation;
import com.lanlelio.activity.venue.VenueVideoActivity;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.activity.wkxq.ItemTrianingQueryActivity;
import com.lanlelio.activity.wkxq.OrganizationQuery;
import com.lanlelio.activity.wkxq.VedioActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.homeseach.TjEventEntity;
import com.lanlelio.imp.model.homeseach.TjEventEntitys;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceApi;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.util.StringUtil;
import com.lanlelio.widget.ConfirmDialog2;
import com.lanviza.util.NextAcitivityUtils;
import com.lanviza.webhall.WSBSMainActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves three roles: the no-result text's click listener, the item click listener
 * for both result lists, and HomeSearchView's text listener.
 */
public class NewHomeSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HomeSearchView.SearchTextListener {

	/**
	 * Read once in onCreate to set queryText, and given focus plus the soft keyboard in onResume.
	 */
	EditText searchInput;
	private HomeSearchView searchView;

	private ServiceItemAdapter csfwAdapter;
	private DeptMoreAdapter bsdtAdapter;

	/**
	 * Null until the first filterResults call creates it; later calls clear and refill the same
	 * object rather than replacing it, and the adapter is built from it once.
	 */
	private List<TjEventEntity> bsdtResults;
	private List<ServiceAppItemInfo> csfwResults;

	private LinearLayout bsdtLayout;
	private LinearLayout csfwLayout;
	private TextView bsdtMoreText;
	private TextView csfwMoreText;
	private ListView csfwList;
	private ListView bsdtList;

	private LinearLayout noResultLayout;
	private TextView noDataText;

	/**
	 * The last non-null keyword that left a section empty; showNoDataIfEmpty puts it into the
	 * message.
	 */
	private String keyword;

	/**
	 * Every event entry received from loadEvents; searches filter it on the device instead of
	 * asking the server again.
	 */
	List<TjEventEntity> bsdtSource = new ArrayList<>();

	/**
	 * Copies of the service apps from loadServiceApps, replaced wholesale on each successful
	 * response that has data.
	 */
	List<ServiceAppItemInfo> csfwSource = new ArrayList<>();

	/**
	 * Captured from the input in onCreate and sent to loadEvents on every load, including retries;
	 * it is not updated while the user types.
	 */
	private String queryText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home_search);

		csfwLayout = (LinearLayout) findViewById(R.id.csfw_ll);
		bsdtLayout = (LinearLayout) findViewById(R.id.bsdt_all_ll);
		csfwMoreText = (TextView) findViewById(R.id.csfw_more_txt);
		bsdtMoreText = (TextView) findViewById(R.id.bsdt_more_txt);
		csfwList = (ListView) findViewById(R.id.list_csfw);
		bsdtList = (ListView) findViewById(R.id.list_bsdt);
		bsdtList.setOnItemClickListener(this);
		csfwList.setOnItemClickListener(this);
		searchView = (HomeSearchView) findViewById(R.id.home_search_layout);
		searchInput = (EditText) findViewById(R.id.search_et_input);
		queryText = searchInput.getText().toString();

		noResultLayout = (LinearLayout) findViewById(R.id.nodata_ll);
		noDataText = (TextView) findViewById(R.id.nodata_text);
		noDataText.setOnClickListener(this);
		// The failure layout must be ready before loadData runs, because loadData hides it and a
		// failed event request shows it.
		initFailureLayout();
		loadData();

	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		loadData();
	}

	/**
	 * The first call only creates the empty result lists and the adapters, with no filtering and
	 * no visibility changes. Later calls refill both lists from the sources: services whose
	 * modelName contains the trimmed keyword, and events accepted by StringUtil.containsAllChars.
	 * A null keyword gives empty lists and hides both sections without showing the no-result
	 * message.
	 */
	private void filterResults(String keyword) {
		if (csfwResults == null) {
			csfwResults = new ArrayList<>();
		} else {
			csfwResults.clear();
			// The keyword != null test is part of the loop condition, so a null keyword ends the
			// loop at once and leaves the list empty.
			for (int i = 0; keyword != null && i < csfwSource.size(); i++) {
				if (csfwSource.get(i).getModelName().contains(keyword.trim())) {
					csfwResults.add(csfwSource.get(i));
				}
			}

			// bsdtResults is refilled only further down, so the check made here sees the event
			// matches from the previous call; the event branch repeats the check after its own
			// refill.
			if (csfwResults.size() == 0) {
				if (keyword != null) {
					this.keyword = keyword;
					showNoDataIfEmpty();
				}
				csfwMoreText.setVisibility(View.GONE);
				csfwLayout.setVisibility(View.GONE);
			} else {
				// The service "more" link needs more than three matches: 4 matches show it, 3 hide
				// it.
				if(csfwResults.size()<=3){
					csfwMoreText.setVisibility(View.GONE);
					
				}else{
					csfwMoreText.setVisibility(View.VISIBLE);
					
				}
			csfwLayout.setVisibility(View.VISIBLE);
			// Any service match hides the no-result message, whatever the event section holds.
			noResultLayout.setVisibility(View.GONE);
			}
		}
		// The adapter is created once; afterwards only its keyword field is updated and it is told
		// to redraw from the refilled list.
		if (csfwAdapter == null) {
			csfwAdapter = new ServiceItemAdapter(this, csfwResults, keyword);
		} else {
			csfwAdapter.keyword = keyword;
			csfwAdapter.notifyDataSetChanged();
		}
		if (bsdtResults == null) {
			bsdtResults = new ArrayList<>();
		} else {
			bsdtResults.clear();
			// Each event is tested on sxzxname first and on deptname only if that fails, so the
			// else-if adds a matching event at most once.
			for (int i = 0; keyword != null && i < bsdtSource.size(); i++) {
				if (StringUtil.containsAllChars(bsdtSource.get(i).getSxzxname(),
						keyword.trim())) {
					bsdtResults.add(bsdtSource.get(i));
				} else if (StringUtil.containsAllChars(bsdtSource.get(i)
						.getDeptname(), keyword.trim())) {
					bsdtResults.add(bsdtSource.get(i));
				}
			}

			if (bsdtResults.size() == 0) {
				if (keyword != null) {
					this.keyword = keyword;
					showNoDataIfEmpty();
				}
				bsdtMoreText.setVisibility(View.GONE);
				bsdtLayout.setVisibility(View.GONE);
			} else {
				// The event section uses a lower threshold than the service section: 3 matches
				// show its "more" link, 2 hide it.
				if(bsdtResults.size()<=2){
					bsdtMoreText.setVisibility(View.GONE);
					
				}else{
					bsdtMoreText.setVisibility(View.VISIBLE);
					
				}
				
				bsdtLayout.setVisibility(View.VISIBLE);
				noResultLayout.setVisibility(View.GONE);
			}
		}
		if (bsdtAdapter == null) {
			bsdtAdapter = new DeptMoreAdapter(this, bsdtResults, keyword);
		} else {
			bsdtAdapter.keyword = keyword;
			bsdtAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Passed unchanged to loadEvents as its third argument.
	 */
	private final String eventRows = "1549";
	/**
	 * Both requests are asynchronous, so the two filterResults(null) calls below run before any
	 * response arrives. Registering the listener and adapters comes last because the adapters only
	 * exist once the first filterResults call has created them.
	 */
	private void loadData() {

		// 获取便民服务数据
		ServiceApi.getInstance().loadServiceApps(new HttpCallback() {
			@Override
			public final void onSuccess(Object object) {
				// The response data is assumed to be a List of ServiceAppItemInfo; the cast is
				// unchecked.
				final MstJsonResp jsonResp = (MstJsonResp) object;
				final List<ServiceAppItemInfo> list = (List<ServiceAppItemInfo>) jsonResp
						.getData();
				if (list != null) {
					// Clearing happens only when data is present, so a response with null data
					// keeps the previous items.
					csfwSource.clear();
					for (int i = 0; i < list.size(); i++) {
						// Each item is rebuilt field by field through the constructor, storing a
						// new object per entry rather than the received one.
						csfwSource.add(new ServiceAppItemInfo(list.get(i)
								.getCategoryId(), list.get(i).getModelIco(),
								list.get(i).getModelIco2(), list.get(i)
										.getModelId(), list.get(i)
										.getModelName(), list.get(i)
										.getModelRemark(), list.get(i)
										.getModelUrl(), list.get(i)
										.getOrderNum(), list.get(i)
										.getParentId(), list.get(i)
										.getParentItemId(), list.get(i)
										.getParentItemName(), list.get(i)
										.getItemPosition(), list.get(i).getTitleIconUrl(), list.get(i).getDoubleTitle()));
					}
				}
			}
		});
		// On the first load this creates the lists and adapters; on a reload it empties the shown
		// results and hides both sections.
		filterResults(null);
		hideFailure();
		// Reset before the request so that the first page response replaces bsdtSource instead of
		// appending to the old entries.
		firstPage = true;
		// 获取办事大厅数据，存入内存中，每次查询的时候从内存中取数据，再自行过滤
		ServiceApi.getInstance().loadEvents("" + pageIndex, queryText, eventRows,
				null, new HttpCallback() {
					TjEventEntitys response;

					@Override
					public final void onSuccess(Object object) {
						final MstJsonResp jsonResp = (MstJsonResp) object;
						response = (TjEventEntitys) jsonResp.getData();
						
						// A null payload ends paging and leaves bsdtSource untouched.
						if (response == null) {

							hasMore = false;
						} else {
							if (firstPage) {
								bsdtSource.clear();

								firstPage = false;
							}
							// A page shorter than 10 entries marks the last page. An empty first
							// page returns before addAll, leaving bsdtSource empty after the clear
							// above.
							if (response.getPageData().size() < 10) {
								hasMore = false;
								if (response.getPageData().size() == 0
										&& pageIndex == 1) {

									return;
								}
							}

							bsdtSource.addAll(response.getPageData());
						}

					}

					@Override
					public final void notifyUpdate() {
						super.notifyUpdate();
					}

					@Override
					public final void onFinish() {
						super.onFinish();

					}

					@Override
					public final void onFailure(int errorNo, String strMsg,
							Throwable t) {
						// Shows the server message and the failure layout, whose retry action
						// leads back to loadData through onRetry.
						showToast(strMsg);
						showFailure();

					}
				});
		// The lists exist by now, so this clears both result lists and hides both sections; data
		// arriving later is shown only after the next text change.
		filterResults(null);
		//注册事件
		searchView.setSearchViewListener(this);
		searchView.setAutoCompleteAdapter(csfwAdapter);
		searchView.setAutoCompleteBsdtAdapter(bsdtAdapter);
	}

	/**
	 * Paging state for loadEvents: set false when a response is null or has fewer than 10 entries.
	 */
	boolean hasMore = true;
	boolean firstPage = true;
	/**
	 * The page number sent to loadEvents; the value 1 also identifies the first page in the
	 * empty-response check.
	 */
	int pageIndex = 1;

	@Override
	public final void onSearchTextChanged(String keyword) {
		filterResults(keyword);
	}

	/**
	 * The message appears only when both result lists are empty, for example "abc" matching no
	 * service and no event; one match in either list hides it.
	 */
	private void showNoDataIfEmpty() {
		if (bsdtResults.size() == 0 && csfwResults.size() == 0) {
			noResultLayout.setVisibility(View.VISIBLE);
			noDataText.setText("无“" + keyword + "”相关办事事项");
		} else {
			noResultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Alias of this activity, usable as a Context inside the anonymous callbacks below.
	 */
	final Activity activity = this;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Service rows are routed by an exact match on modelName; the first matching branch acts
		// and returns, and a title matching none falls through to openLuckdraw with the row's own
		// URL.
		if (parent == csfwList) {
			String  title= csfwResults.get(position).getModelName();
			String url = csfwResults.get(position).getModelUrl();
			boolean doubleTitle = csfwResults.get(position).getDoubleTitle();
			// This title returns without opening anything.
			if(title.equals("智慧药房")){
				return;
			}
			if(title.equals("消防安全检查")){
				// Needs a logged-in user; the address is built from the login phone, the
				// URL-encoded real name and the ID number, and any exception while building it
				// shows the incomplete-info toast instead.
				if (MyApplication.getUserInfo() == null){
					startActivity(new Intent(activity, LoginActivity.class));
				}else{
					RstMstUserInfo userInfo = MyApplication.getUserInfo();
					try {
						String url2 = "http://203.0.113.10:8017/Account/default.ashx?phone="
								+ userInfo.getLoginPhone()
								+ "&Name="
								+ URLEncoder
										.encode(userInfo.getRealName(), "utf-8")
								+ "&IDNum=" + userInfo.getIdcardNum();
						openLuckdraw(activity, url2,title, doubleTitle);
					} catch (Exception e) {
						showToast("用户信息不完整，无法打开");
					}
				}
				
				return;
				
			}
				if(title.equals("培训项目查询")){
					startActivity(new Intent(activity,
							ItemTrianingQueryActivity.class));
					return;
				}
				
				if(title.equals("机构查询")){
					startActivity(new Intent(activity,
							OrganizationQuery.class));
					return;
					
				}
				
				if(title.equals("教育视频")){
					startActivity(new Intent(activity,
							EducationalVideosActivity.class));
					return;
				}
				
				if(title.equals("智慧消防")){
					openWeb(url, title);
					return;
				}
				if(title.equals("房屋学位")){
					startActivity(new Intent(activity, EducationDegreeTakeUpQuery.class));
					return;
				}
				if(title.equals("教育资讯")){
					startActivity(new Intent(activity,
							EducationInformation.class));
					return;
				}
				// EducationWebHome opens only when VolunteerAuthHelper calls notifyUpdate on this
				// stub after its school auth check.
				if(title.equals("宝安家校")){
					VolunteerAuthHelper.getInstance().ensureSchoolAuth(activity,
							new CallbackStub() {

								@Override
								public final void notifyUpdate() {
									super.notifyUpdate();
									startActivity(new Intent(activity,
											EducationWebHome.class));

								}
							});
					return;
				}
				if(title.equals("号码百事通")){
					HotlineInfo homeServiceItem = new HotlineInfo("号码百事通");
					HomeServiceMenu.getInstance().openService(this,
							homeServiceItem);
					return;
				}
				if(title.equals("随手拍报料")){
					startActivity(new Intent(activity, SnapshotActivity.class));
					return;
				}
				if(title.equals("培训资讯")){
					startActivity(new Intent(activity,
							MoreNewsHome.class));
					return;
				}
				if(title.equals("微课视频")){
					startActivity(new Intent(activity,
							VedioActivity.class));
					return;
				}
				if(title.equals("学区查询")){
					startActivity(new Intent(activity,
							EducationDegree.class));
					return;
				}
				if(title.equals("学校查询")){
					startActivity(new Intent(activity,
							EduSchoolQueryActivity.class));
					return;
				}
				
				if(title.equals("信息查询")){
					startActivity(new Intent(activity,
							MedicineInfoQuery.class));
					return;
				}
				if(title.equals("预约挂号")){
					startActivity(new Intent(activity,
							MedicineAppointment.class));
					return;
				}
				if(title.equals("健康百科")){
					startActivity(new Intent(activity,
							MedicneHealthBaike.class));
					return;
				}
				if(title.equals("检验结果")){
					startActivity(new Intent(activity,
							MedicineCheckHospitalActivity.class));
					return;
				}
				if(title.equals("视频课堂")){
					startActivity(new Intent(activity,MedicineViedoes.class));
					return;
				}
				if(title.equals("活动资讯")){
					// The extras ("id", and "channeId" below) are passed as string values for the
					// target screen to read.
					startActivity(new Intent(activity,VenueNews.class).putExtra("id", "41"));
					return;
				}
				if(title.equals("运动课堂")){
					startActivity(new Intent(activity,VenueVideoActivity.class).putExtra("channeId", "20"));
					return;
				}
				if(title.equals("公益培训报名")){
					openWeb("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://weixin.training.example/cultivate/weixin/publicCultivate.do?type=2&response_type=code&scope=snsapi_base&state=1#wechat_redirect",title);
					return;
				}
				if(title.equals("体育场馆查询")){
					startActivity(new Intent(activity,VenueVenueReservation.class));
					return;
				}
				
				// These application forms append a path to ServerConfig.rootUrl and open it in
				// WebHome, which receives only the URL.
				if(title.equals("小场地建设申请")){
					String webUrl = ServerConfig.rootUrl
							+ "wap/apply/toAddYardBuildApply.do?";
					openWebHome(activity, webUrl);return;
				}
				
				if(title.equals("公益电影申请")){
					String webUrl = ServerConfig.rootUrl + "wap/apply/toAddFilmApply.do?";
					openWebHome(activity, webUrl);
					return;
				}
				
				if(title.equals("公益演出申请")){
					String webUrl = ServerConfig.rootUrl
							+ "wap/apply/toAddPerformApply.do?";
					openWebHome(activity, webUrl);
					return;
				}
				
				if(title.equals("文艺课堂")){
					startActivity(new Intent(activity,VenueVideoActivity.class).putExtra("channeId", "21"));
					return;
				}
				if(title.equals("义工")){
					startActivity(new Intent(activity,NewVolHome.class));
					return;
				}
				if(title.equals("运动资讯")){
					startActivity(new Intent(activity,VenueNews.class).putExtra("id", "17"));
					return;
				}
				if(title.equals("掌上图书馆")){
					startActivity(new Intent(activity,VenueLibraryHome.class));
					return;
				}
				if(title.equals("公交")){
					startActivity(new Intent(activity,BusLineQueryActivity.class));
					return;
				}
				
				if(title.equals("停车位")){
					startActivity(new Intent(activity,ParkMapSearchActivity.class));
					return;
				}
				
				// Login-gated items send users without stored user info to LoginActivity;
				// otherwise they open the row's URL in LuckdrawWebActivity.
				if(title.equals("企业服务")){
					if (MyApplication.getUserInfo() == null){
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}else{
						openLuckdraw(activity, url, title, doubleTitle);
					}
					return;
				}
				if(title.equals("三防")){
					startActivity(new Intent(activity, DefenseHome.class));

					return;
				}
				if(title.equals("税信通")){
					String url2 = ServerConfig.rootUrl + "pages/gs/index.jsp?";
					openLuckdraw(activity, url2, title, doubleTitle);
					return;
				}
				if(title.equals("金融超市")){
					if (MyApplication.getUserInfo() == null){
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}else{
						openLuckdraw(activity, url, title, doubleTitle);
					}
					return;
				}
				if(title.equals("社康服务")){
					startActivity(new Intent(activity, MedicCommServiceHomeActivity.class));
					return;
				}
				if(title.equals("智慧安监")){
					openLuckdraw(activity, url, title, doubleTitle);
					return;
				}
				if(title.equals("走进宝安")){
					startActivity(new Intent(activity, CultureMenuActivity.class));
					return;
				}
				
				if(title.equals("号码百事通")){
					startActivity(new Intent(activity, HmbstHome.class));
					return;
				}
				
				
				// Nearby items open a dedicated nearby screen or NearbyActivity with a search
				// keyword.
				if(title.equals("图书馆")){
					startActivity(new Intent(activity, LibraryNearActivity.class));
					return;
				}
				if(title.equals("医疗机构")){
					// Here the keyword passed is a different word from the row title.
					startNearby(activity, "医院");
					return;
				}
				if(title.equals("社保终端机")){
					startActivity(new Intent(activity, TerminalNearActivity.class));
					return;
				}
				if(title.equals("公共自行车")){
					startActivity(new Intent(activity, BicycleNearActivity.class));
					return;
				}
				if(title.equals("社区工作站")){
					startActivity(new Intent(activity, CommWorkstationNearActivity.class));
					return;
				}
				if(title.equals("免费wifi")){
					startActivity(new Intent(activity, WifiNearActivity.class));
					return;
				}
				if(title.equals("企业信用查询")){
					openWeb("http://credit.district.example/wx/district/index.html",title);
					return;
				}
			
				if(title.equals("我要报料")){
					if (MyApplication.getUserInfo() == null) {
						startActivity(new Intent(activity, LoginActivity.class));
					} else {
						startActivity(new Intent(activity, SnapshotAppealActivity.class));
					}
					return;
				}
				if(title.equals("我要报料")){
					if (MyApplication.getUserInfo() == null) {
						startActivity(new Intent(activity, LoginActivity.class));
					} else {
						startActivity(new Intent(activity, SnapshotAppealActivity.class));
					}
					return;
				}
				if(title.equals("办事大厅")){
					startActivity(new Intent(activity, WSBSMainActivity.class));
					return;
				}
				// Three outcomes: no user or an empty token opens login with a toast; a logged-in
				// user without real-name auth gets a confirm dialog whose confirm button requests
				// the real-name URL; an authenticated user opens the authorize page.
				if(title.equals("个人信用查询")){
					final RstMstUserInfo userInfo = MyApplication.getUserInfo();
					if (userInfo == null
							|| TextUtils.isEmpty(userInfo.getToken())) {// 未登录
						activity.startActivity(new Intent(activity,
								LoginActivity.class));
						Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
					} else {
						if (!userInfo.isRealUserAuth()) {// 未实名认证，去实名认证
							ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
							confirmDialog.show();
							confirmDialog.setTitleText("查询个人信用信息需进行实名认证!");
							confirmDialog.setMessageText("是否进行实名认证?");
							confirmDialog.setCancelText("否");
							confirmDialog.setConfirmText("是");
							confirmDialog.onConfirmListener = new ConfirmDialog2.OnConfirmListener() {

								@Override
								public final void onConfirm() {
									ServiceActivity2.requestRealPersonalUrl(NewHomeSearchActivity.this);
								}
							};
						} else {// 已实名
							ServiceActivity2.openAuthorizeWeb(NewHomeSearchActivity.this, title);
						}
					}
					return;

				}
				// These items open the row's own URL in WebActivity under the row title.
				if(title.equals("美食")){
					openWeb(url,title);
					return;
				}
				if(title.equals("话费流量")){
					openWeb(url,title);
					return;
				}
				if(title.equals("团购")){
					openWeb(url,title);
					return;
				}
				if(title.equals("快递100")){
					openWeb(url,title);
					return;
				}
				if(title.equals("家政")){
					openWeb(url,title);
					return;
				}
				
				if(title.equals("医疗机构")){
					startNearby(activity, title);
					return;
				}
				if(title.equals("公园")){
					startNearby(activity, title);
					return;
				}
				if(title.equals("银行/ATM")){
					startNearby(activity, title);
					return;
				}
				if(title.equals("公厕")){
					startNearby(activity, title);
					return;
				}
				if(title.equals("加油站")){
					startNearby(activity, title);
					return;
				}
				// Fallback for any title not matched above.
				openLuckdraw(this, url, title, doubleTitle);


		} else {

			// An event row opens the service hall only when no user is stored, or on the first tap
			// after onResume. A logged-in user's first tap after resuming clears justResumed and
			// opens the hall; further taps do nothing until the next resume.
			if (MyApplication.getUserInfo() == null || justResumed) {
				justResumed = false;
				NextAcitivityUtils.skipWSBS(1,
						bsdtResults.get(position).getPermid(), this);
			}

		}

	
	}

	/**
	 * NearbyActivity receives the search word in the "keyword" extra.
	 */
	private static void startNearby(final Activity activity,String str) {
		Intent intent = new Intent(activity, NearbyActivity.class);
		intent.putExtra("keyword", str);
		activity.startActivity(intent);
	}

	/**
	 * Wraps the URL and title in a fresh ServiceAppItemInfo that putAppItemInfo attaches to the
	 * intent, and opens WebActivity with it.
	 */
	private void openWeb(String webUrl,String title){
		Intent intent = new Intent(activity, WebActivity.class);
		ServiceAppItemInfo _appInfo = new ServiceAppItemInfo();
		_appInfo.setModelUrl(webUrl);
		_appInfo.setModelName(title);
		putAppItemInfo(intent, _appInfo);
		startActivity(intent);

	}
	/**
	 * Passes url, title and doubleTitle as separate extras to LuckdrawWebActivity.
	 */
	private static void openLuckdraw(final Activity activity,String webUrl,String title,boolean doubleTitle) {
		Intent intent = new Intent(activity, LuckdrawWebActivity.class);
		intent.putExtra("url", webUrl);
		intent.putExtra("title", title);
		intent.putExtra("doubleTitle", doubleTitle);
		activity.startActivity(intent);
	}
	private static void openWebHome(Activity activity, String webUrl){
		Intent intent = new Intent(activity, WebHome.class);
		intent.putExtra("url", webUrl);
		activity.startActivity(intent);
	
	}

	/**
	 * Focus is requested right away; the keyboard is shown 998 ms later from the Timer's own
	 * thread, and the timer cancels itself after that single run. Each resume also rearms
	 * justResumed for the event-row gate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取焦点
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// 显示输入法
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchInput, 0);
				timer.cancel();
			}
		}, 998);
		justResumed = true;
	}

	/**
	 * Set by onResume and cleared by the first event-row tap that passes the gate in onItemClick.
	 */
	private boolean justResumed;

	@Override
	public void onClick(View v) {
		// Only the no-result text is handled: tapping it reloads both sources and shows a
		// confirmation toast.
		switch (v.getId()) {
		case R.id.nodata_text:
			// 点击无数据提示后重新加载
			loadData();
			showToast("已点击");

			break;

		}
	}

}
