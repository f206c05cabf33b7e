/*
 * Shows search results for a keyword taken from the launching intent, in two sections: city
 * service apps and matching service matters (events). Each section is fetched through ServiceApi
 * with asynchronous callbacks. Each callback refills its list, sets its section and "more" link
 * visibility, and then calls showNoDataIfEmpty, which combines serviceCount and eventCount to show
 * or hide the no-result view. The event list is paged through pageIndex, hasMore and firstPage;
 * loadEvents, onLoadMore, onRefresh and the district picker all share these fields, and every path
 * except onLoadMore resets them before reloading. A tap on a service item is routed by the item's
 * model name to a native screen, a web page or the login screen; a tap on an event item passes its
 * permid to NextAcitivityUtils.
 */
package com.lanlelio.activity.homesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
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
import com.lanlelio.activity.homesearch.adapter.DeptAdapter;
import com.lanlelio.activity.homesearch.adapter.ServiceSuggestAdapter;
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
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.homeseach.TjEventEntity;
import com.lanlelio.imp.model.homeseach.TjEventEntitys;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceApi;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.widget.ConfirmDialog2;
import com.lanviza.util.NextAcitivityUtils;
import com.lanviza.webhall.WSBSMainActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click, item-click, pull-to-refresh and load-more listener; both load-more
 * callbacks end in onLoadMore, and refresh restarts paging at page 1.
 */
public class HomeSearchResult extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, UIPullToRefreshListView.LoadMoreListener{
	
	private RelativeLayout newServiceLayout;
	private ImageButton backButton,speakButton;
	private TextView cancelText,streetText,bsdtMoreText,csfwTitle;
	TextView csfwMoreText,resultTitle;
	private EditText searchEdit;
	ListView csfwList;
	private ListView bsdtList;
	ServiceSuggestAdapter csfwAdapter;
	private RelativeLayout bsdtRelative;
	private DeptAdapter eventAdapter;
	String keyword;
	LinearLayout csfwLayout,noResultLayout;
	private LinearLayout	bsdtLayout;
	private String	csfwEmptyHint,bsdtEmptyHint;
	protected LoadingDialog progressView;
	/**
	 * Picker labels; a picked position indexes this array, and position 0 (all districts) maps to
	 * a null area.
	 */
	private String[]			districts	= { "全部", "新安", "西乡", "福永", "沙井", "松岗", "石岩", "航城", "福海", "燕罗", "新桥" };
	/**
	 * Null means loadEvents sends no district filter; otherwise it holds one district name from
	 * the array above.
	 */
	String			area		= null;
	// 城市服务、办事事项的结果数
	int serviceCount, eventCount;
	
	/**城市服务列表数据*/
	List<ServiceAppItemInfo>	serviceItems	= new ArrayList<ServiceAppItemInfo>();
	/**
	 * Lets the anonymous callbacks below refer to the activity, where this would mean the inner
	 * class.
	 */
	final Activity activity = this;
										
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search_result);
		noResultLayout			= (LinearLayout) findViewById(R.id.nodata_ll);
		backButton				= (ImageButton) findViewById(R.id.home_back_arrow);
		speakButton				= (ImageButton) findViewById(R.id.home_new_search_speak_img);
		searchEdit				= (EditText) findViewById(R.id.home_new_service_search_edit);
		// Without focus the field cannot be edited here, so a tap reaches onClick, which opens
		// NewHomeSearchActivity to type a new search.
		searchEdit.setFocusable(false);
		cancelText				= (TextView) findViewById(R.id.home_search_tv);
		cancelText.setText("取消");
		backButton.setOnClickListener(this);
		speakButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		newServiceLayout		= (RelativeLayout) findViewById(R.id.home_new_service_rl);
		newServiceLayout.setOnClickListener(this);

		progressView				= new LoadingDialog(this);
		streetText					= (TextView) findViewById(R.id.home_street_txt);
		csfwList					= (ListView) findViewById(R.id.list_csfw);
		csfwTitle					= (TextView) findViewById(R.id.csfw_title);
		bsdtRelative			= (RelativeLayout) findViewById(R.id.bsdt_rl);
		resultTitle				= (TextView) findViewById(R.id.result_title);
		bsdtLayout				= (LinearLayout) findViewById(R.id.bsdt_all_ll);
		csfwLayout				= (LinearLayout) findViewById(R.id.csfw_ll);
		bsdtList					= (ListView) findViewById(R.id.list_bsdt);
		bsdtList.setOnItemClickListener(this);
		csfwMoreText			= (TextView) findViewById(R.id.csfw_more_txt);
		bsdtMoreText			= (TextView) findViewById(R.id.bsdt_more_txt);
		csfwMoreText.setOnClickListener(this);
		bsdtMoreText.setOnClickListener(this);
		streetText.setOnClickListener(this);
		csfwList.setOnItemClickListener(this);
		csfwEmptyHint				= "无“" + keyword + "”相关城市服务";
		bsdtEmptyHint				= "无“" + keyword + "”相关办事事项";
		// Reads the keyword and starts both loads; onNewIntent goes through the same path.
		handleIntent(this.getIntent());
	}
	
	private void handleIntent(Intent intent) {
		// The keyword arrives in the "result" extra; the two "more" links pass it on under the
		// same key.
		keyword = intent.getStringExtra("result");
		searchEdit.setHint(keyword);
		/**加载城市服务 */
		ServiceApi.getInstance().loadAppsByModel(keyword, new HttpCallback() {

			@Override
			public void onSuccess(Object t) {
				// The cast relies on loadAppsByModel returning a list-typed response; any other
				// payload fails here with a ClassCastException.
				MstJsonResp<List<ServiceAppItemInfo>> resp = (MstJsonResp<List<ServiceAppItemInfo>>) t;
				// Clearing first makes a repeated search, e.g. from onNewIntent, replace the old
				// results instead of appending to them.
				if ( serviceItems.size() != 0) {
					serviceItems.clear();
				}
				serviceItems.addAll(resp.getData());
				serviceCount = serviceItems.size();
				new StringBuilder().append(serviceCount);
				// Visibility by count: 0 hides the section, 1 to 3 show it without the "more"
				// link, and 4 or more also show the link; e.g. 5 items leaves both visible.
				if (serviceItems.size() == 0) {
					csfwLayout.setVisibility(View.GONE);
					csfwMoreText.setVisibility(View.GONE);
				} else if (serviceItems.size() <=  3) {
					csfwLayout.setVisibility(View.VISIBLE);
					csfwMoreText.setVisibility(View.GONE);
				} else {
					csfwLayout.setVisibility(View.VISIBLE);
					csfwMoreText.setVisibility(View.VISIBLE);
				}
				// The adapter is built once over serviceItems itself, so later loads only refresh
				// its keyword and notify it of the changed list.
				if ( csfwAdapter == null) {
					csfwAdapter = new ServiceSuggestAdapter(HomeSearchResult.this, serviceItems, keyword);
					csfwList.setAdapter( csfwAdapter);
				}else{
					 csfwAdapter.keyword = keyword;
				}
				 csfwAdapter.notifyDataSetChanged();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				// Both callbacks run this check on finish, so the no-result view always reflects
				// the latest count from each section.
				showNoDataIfEmpty();
				super.onFinish();
				
			}

			@Override
			public void onFailure(int t, String strMsg, Throwable error) {
				// On failure serviceCount keeps its previous value, so the no-result check in
				// onFinish uses the old service count.
				showToast(strMsg);
			}
		});
		//加载办事事项
		loadEvents(keyword, area);
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent to this activity reruns the search with that intent's keyword.
		handleIntent(intent);
	}

	private void loadEvents(String keyword, String area) {
		// Page numbers are sent as strings; the page size is fixed at "10", and the check below
		// compares against the same 10.
		ServiceApi.getInstance().loadEvents( "" + pageIndex, keyword, "10", area, new HttpCallback() {
			public void onSuccess(Object t) {
				MstJsonResp<TjEventEntitys> resp = (MstJsonResp<TjEventEntitys>) t;
				TjEventEntitys entitys = resp.getData();
				// Each successful response empties the list, so it holds only the page just
				// returned.
				if (eventItems.size() != 0) {
					eventItems.clear();
				}
				// A null payload ends paging and leaves the list empty, with layout and eventCount
				// unchanged.
				if (entitys == null) {
					hasMore = false;
				} else {
					// firstPage is set by refresh and by a district change, so the adapter sees an
					// empty list once before the new results arrive.
					if (firstPage) {
						eventItems.clear();
						if (eventAdapter != null) {
							eventAdapter.notifyDataSetChanged();
						}
						firstPage = false;
					}
						eventItems.addAll(entitys.getPageData());
						// A short page marks the end; e.g. 7 items sets hasMore to false, so
						// onLoadMore stops asking for further pages.
						if (entitys.getPageData().size() < 10) {
							hasMore = false;
						}
						// Thresholds here are 0 hidden, 1 to 2 shown without the "more" link, and
						// 3 or more with the link.
						if (eventItems.size() == 0) {
							bsdtLayout.setVisibility(View.GONE);
							bsdtMoreText.setVisibility(View.GONE);
						} else if(eventItems.size()<=2){
							bsdtLayout.setVisibility(View.VISIBLE);
							bsdtMoreText.setVisibility(View.GONE);
						}else{
							bsdtLayout.setVisibility(View.VISIBLE);
							bsdtMoreText.setVisibility(View.VISIBLE);
						}
						// showNoDataIfEmpty reads this count in onFinish.
						eventCount = eventItems.size();
						new StringBuilder().append(eventCount);
					// Built once over eventItems; it uses the activity's keyword field, not this
					// method's parameter, which holds the same value on every call shown.
					if (eventAdapter == null) {
						eventAdapter = new DeptAdapter(HomeSearchResult.this, eventItems,HomeSearchResult.this.keyword);
						bsdtList.setAdapter(eventAdapter);
					} else {
						eventAdapter.keyword = HomeSearchResult.this.keyword;
					}
					eventAdapter.notifyDataSetChanged();
				}
				
			}

			@Override
			public void onStart() {
				// Only event loads show the loading dialog; service loads run without one.
				progressView.show();
				super.onStart();
			}

			@Override
			public void onFinish() {
				progressView.dismiss();
				showNoDataIfEmpty();
				super.onFinish();

			}

			@Override
			public void onFailure(int t, String strMsg, Throwable error) {
				progressView.dismiss();
			}
		});
	}
	
	/**
	 * The no-result view appears only when both sections are empty; e.g. 2 services and 0 events
	 * keep it hidden.
	 */
	private void showNoDataIfEmpty() {
		if (eventCount == 0 && serviceCount == 0) {
			noResultLayout.setVisibility(View.VISIBLE);
			resultTitle.setText("无“"+keyword+"”相关办事事项");
		}else{
			noResultLayout.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_street_txt:
			// The picker lists the districts array; its callback gets the chosen position as the
			// ItemValue's string value.
			new PickerDialogHelper( this, districts, streetText, new CallbackStub() {
				@Override
				public void onItemValue(ItemValue itemValue) {
					super.onItemValue(itemValue);
					// parseInt throws NumberFormatException on a non-numeric value; positions 1 to
					// 10 map to the names at the same array indexes, and any other number keeps
					// the previous area.
					areaIndex = Integer.parseInt( itemValue.getValue());
					switch (areaIndex) {
					case 0:
						area = null;
						break;
					case 1:
						area = "新安";
						break;
					case 2:
						area = "西乡";
						break;
					case 3:
						area = "福永";
						break;
					case 4:
						area = "沙井";
						break;
					case 5:
						area = "松岗";
						break;
					case 6:
						area = "石岩";
						break;
					case 7:
						area = "航城";
						break;
					case 8:
						area = "福海";
						break;
					case 9:
						area = "燕罗";
						break;
					case 10:
						area = "新桥";
						break;
					default:
						break;
					}
					// Paging restarts at page 1 so the new district filter does not continue from
					// an old page number.
					pageIndex = 1;
					hasMore = true;
					firstPage = true;
					loadEvents( keyword, area);
				}
			});
			break;
		case R.id.csfw_more_txt:
			// Both "more" screens get the current keyword in the "result" extra.
			Intent intent = new Intent(this, HomeCsfwMoreActivity.class);
			intent.putExtra("result", keyword);
			startActivity(intent);
			break;
		case R.id.bsdt_more_txt:
			Intent intent1 = new Intent(this, HomeBsdtMoreActivity.class);
			intent1.putExtra("result", keyword);
			startActivity(intent1);
			break;
		case R.id.home_back_arrow:
			finish();
			break;
		case R.id.home_search_tv:
			// Cancel opens Home instead of finishing this screen.
			Intent homeIntent = new Intent(this,Home.class);
			startActivity(homeIntent);
				break;
		case R.id.home_new_search_speak_img:
			Intent speakIntent = new Intent(this, HomeSpeakActivity.class);
			startActivity(speakIntent);;
			break;
		case R.id.home_new_service_search_edit:
			Intent searchEditIntent = new Intent(this, NewHomeSearchActivity.class);
			startActivity(searchEditIntent);
			break;
		case R.id.home_new_service_rl:
			Intent searchLayoutIntent = new Intent(this, NewHomeSearchActivity.class);
			startActivity(searchLayoutIntent);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Set in onResume and cleared by the first event-item tap that follows.
	 */
	private boolean resumed;
	/**
	 * True until the next successful load with data; marks that the list must be emptied before
	 * showing new results.
	 */
	boolean firstPage = true;
	private List<TjEventEntity> eventItems = new ArrayList<>();
	int areaIndex = 0;
	/**
	 * One-based page number sent to loadEvents; only onLoadMore increments it.
	 */
	int pageIndex = 1;
	/**
	 * Cleared when a page is short or has no data; restored by refresh and by a district change.
	 */
	boolean hasMore = true;
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		if (arg0 == csfwList) {
			String modeName = serviceItems.get(pos).getModelName();
			String modelUrl = serviceItems.get(pos).getModelUrl();
			boolean doubleTitle = serviceItems.get(pos).getDoubleTitle();
			// The model names are checked in order and the first match wins; any name not listed
			// falls through to openLuckdraw with the item's own URL.
			if (modeName.equals("智慧药房")) {
			}else if (modeName.equals("消防安全检查")) {
			// Without a logged-in user this opens login; otherwise it builds a URL from the user's
			// phone, URL-encoded real name and ID number.
			if (MyApplication.getUserInfo() == null) {
				Intent intent = new Intent(activity, LoginActivity.class);
				startActivity(intent);
			} else {
				RstMstUserInfo user = MyApplication.getUserInfo();
				String postUrl;
				// Any exception while the URL is built, including from encoding the name, shows a
				// toast instead of opening the page.
				try {
					postUrl = "http://203.0.113.10:8017/Account/default.ashx?" + "phone=" + user.getLoginPhone() + "&Name=" + URLEncoder.encode(user.getRealName(), "utf-8") + "&IDNum=" + user.getIdcardNum();
					openLuckdraw(activity, postUrl, modeName, doubleTitle);
				} catch (Exception e) {
					Toast.makeText(activity, "用户信息不完整，无法打开", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (modeName.equals("培训项目查询")) {
			Intent intent = new Intent(activity, ItemTrianingQueryActivity.class);
			startActivity(intent);
		} else if (modeName.equals("机构查询")) {
			Intent intent = new Intent(activity, OrganizationQuery.class);
			startActivity(intent);
		} else if (modeName.equals("教育视频")) {
			startActivity(new Intent(activity, EducationalVideosActivity.class));
		} else if (modeName.equals("智慧消防")) {
			openWeb(modelUrl, modeName);
		} else if (modeName.equals("房屋学位")) {
			startActivity(new Intent(activity, EducationDegreeTakeUpQuery.class));
		} else if (modeName.equals("教育资讯")) {
			startActivity(new Intent(activity, EducationInformation.class));
		} else if (modeName.equals("宝安家校")) {

			VolunteerAuthHelper.getInstance();
			// EducationWebHome opens only when the helper calls notifyUpdate on this callback.
			VolunteerAuthHelper.ensureSchoolAuth( activity, new CallbackStub() {

				@Override
				public void notifyUpdate() {
					super.notifyUpdate();
					startActivity(new Intent(activity, EducationWebHome.class));
				}

			});
		} else if (modeName.equals("培训资讯")) {
			Intent intent = new Intent(activity, MoreNewsHome.class);
			startActivity(intent);
		} else if (modeName.equals("微课视频")) {
			Intent intent = new Intent(activity, VedioActivity.class);
			startActivity(intent);
		} else if (modeName.equals("随手拍报料")) {
			Intent intent = new Intent(activity, SnapshotActivity.class);
			startActivity(intent);
		} else if (modeName.equals("学区查询")) {
			startActivity(new Intent(activity, EducationDegree.class));
		} else if (modeName.equals("号码百事通")) {
			HomeServiceMenu.getInstance().openService(this, new HotlineInfo("号码百事通"));
		} else if (modeName.equals("学校查询")) {
			startActivity(new Intent(activity, EduSchoolQueryActivity.class));
		} else if (modeName.equals("信息查询")) {
			startActivity(new Intent(activity, MedicineInfoQuery.class));
		} else if (modeName.equals("预约挂号")) {
			startActivity(new Intent(activity, MedicineAppointment.class));
		} else if (modeName.equals("健康百科")) {
			startActivity(new Intent(activity, MedicneHealthBaike.class));
		} else if (modeName.equals("检验结果")) {
			startActivity(new Intent(activity, MedicineCheckHospitalActivity.class));
		} else if (modeName.equals("视频课堂")) {
			startActivity(new Intent(activity, MedicineViedoes.class));
		}

		// 体育
		else if (modeName.equals("活动资讯")) {
			// The fixed "id" and "channeId" extras tell the target screens which content to show;
			// the same screens are reused for other names below.
			startActivity(new Intent(activity, VenueNews.class).putExtra("id", "41"));
		} else if (modeName.equals("运动课堂")) {
			startActivity(new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "20"));
		} else if (modeName.equals("公益培训报名")) {
			openWeb("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://training.example/cultivate/weixin/publicCultivate.do?type=2&response_type=code&scope=snsapi_base&state=1#wechat_redirect", modeName);
		} else if (modeName.equals("体育场馆查询")) {
			startActivity(new Intent(activity, VenueVenueReservation.class));
		} else if (modeName.equals("小场地建设申请")) {
			// Relative paths are appended to ServerConfig.rootUrl and opened in WebHome, which
			// gets no title.
			String url = ServerConfig.rootUrl + "wap/apply/toAddYardBuildApply.do?";
			openWebHome(activity, url);
		} else if (modeName.equals("公益电影申请")) {
			String url = ServerConfig.rootUrl + "wap/apply/toAddFilmApply.do?";
			openWebHome(activity, url);
		} else if (modeName.equals("公益演出申请")) {
			String url = ServerConfig.rootUrl + "wap/apply/toAddPerformApply.do?";
			openWebHome(activity, url);
		} else if (modeName.equals("文艺课堂")) {
			startActivity(new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "21"));
		}

		// 志愿者
		else if (modeName.equals("义工")) {
			Intent intent = new Intent(activity, NewVolHome.class);
			startActivity(intent);
		} else if (modeName.equals("运动资讯")) {
			startActivity(new Intent(activity, VenueNews.class).putExtra("id", "17"));
		} else if (modeName.equals("掌上图书馆")) {
			Intent intent = new Intent(activity, VenueLibraryHome.class);
			startActivity(intent);
		} else if (modeName.equals("公交")) {
			startActivity(new Intent(activity, BusLineQueryActivity.class));
		} else if (modeName.equals("停车位")) {
			startActivity(new Intent(activity, ParkMapSearchActivity.class));
		} else if (modeName.equals("企业服务")) {
			// Requires a logged-in user; after login the item's model URL opens in
			// LuckdrawWebActivity.
			if (MyApplication.getUserInfo() == null) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				openLuckdraw(activity, modelUrl, modeName, doubleTitle);
			}
		} 
				else if (modeName.equals("三防")) {
					startActivity(new Intent(activity, DefenseHome.class));
				} 
					else if(modeName.equals("税信通"))	{
					String postUrl = ServerConfig.rootUrl + "pages/gs/index.jsp?";
					openLuckdraw(activity, postUrl, modeName,doubleTitle);
				}	
					else if(modeName.equals("金融超市"))	{
					if(MyApplication.getUserInfo() == null ) {
						activity.startActivity(new Intent(activity, LoginActivity.class));
					} else {
					openLuckdraw(activity, modelUrl, modeName,doubleTitle);
					}
				}
				else if(modeName.equals("社康服务")){
					startActivity(new Intent(activity, MedicCommServiceHomeActivity.class));
				}
				else if (modeName.equals("智慧安监")) {
					openLuckdraw(activity, modelUrl, modeName, doubleTitle);
				}
				
				else if (modeName.equals("走进宝安")) {
					startActivity(new Intent(activity, CultureMenuActivity.class));
				} 
				else if (modeName.equals("号码百事通")) {
					startActivity(new Intent(activity, HmbstHome.class));
				} 
				else if (modeName.equals("图书馆")) {
					startActivity(new Intent(activity, LibraryNearActivity.class));
				} 
				else if (modeName.equals("医疗机构")) {
					openNearby(activity, "医院");
				} else if (modeName.equals("社保终端机")) {
					startActivity(new Intent(activity, TerminalNearActivity.class));
				} else if (modeName.equals("公共自行车")) {
					startActivity(new Intent(activity, BicycleNearActivity.class));
				} else if (modeName.equals("社区工作站")) {
					startActivity(new Intent(activity, CommWorkstationNearActivity.class));
				} else if (modeName.equals("免费wifi")) {
					startActivity(new Intent(activity, WifiNearActivity.class));
				}
				else if (modeName.equals("企业信用查询")) {
					openWeb("http://company-check.example/wx/index.html", modeName);
				}
				else if (modeName.equals("我要报料")) {
					if (MyApplication.getUserInfo() == null) {
						startActivity(new Intent(activity, LoginActivity.class));
					} else {
						startActivity(new Intent(activity, SnapshotAppealActivity.class));
					}
				}
				else if (modeName.equals("我要报料")) {
					if (MyApplication.getUserInfo() == null) {
						startActivity(new Intent(activity, LoginActivity.class));
					} else {
						startActivity(new Intent(activity, SnapshotAppealActivity.class));
					}
				}

				else if (modeName.equals("办事大厅")) {
					startActivity(new Intent(activity, WSBSMainActivity.class));
				}
				else if (modeName.equals("个人信用查询")) {
					RstMstUserInfo rstMstUserInfo = MyApplication.getUserInfo();
					// Requires a user with a non-empty token; otherwise this opens login with a
					// toast.
					if (rstMstUserInfo != null && !TextUtils.isEmpty(rstMstUserInfo.getToken())) {
						// A user without real-name authentication gets a yes/no dialog; only "yes"
						// calls requestRealPersonalUrl.
						if (!rstMstUserInfo.isRealUserAuth()) {
							ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
							confirmDialog.show();
							confirmDialog.setMessage("查询个人信用信息需进行实名认证!");
							confirmDialog.setQuestion("是否进行实名认证?");
							confirmDialog.setNegativeText("否");
							confirmDialog.setPositiveText("是");

							// The listener is set after show, but before any button tap can
							// happen.
							confirmDialog.listener = new ConfirmDialog2.OnConfirmListener() {
								@Override
								public void onConfirm() {
									ServiceActivity2.requestRealPersonalUrl(HomeSearchResult.this);
								}
							};
						} else {
							ServiceActivity2.openAuthorizeWeb(HomeSearchResult.this, modeName);
						}
					} else {
						activity.startActivity(new Intent(activity, LoginActivity.class));
						Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
					}
				}
				else if (modeName.equals("美食")||modeName.equals("话费流量")||modeName.equals("团购")||modeName.equals("快递100")||modeName.equals("家政")) {
					openWeb(modelUrl, modeName);
				}
					else if (modeName.equals("医疗机构")||modeName.equals("公园")||modeName.equals("银行/ATM")||modeName.equals("公厕")||modeName.equals("加油站")) {
					openNearby(activity, modeName);
				} 
				else {
					// Fallback for every unmatched name: the model URL opens in
					// LuckdrawWebActivity with the item's doubleTitle flag.
					openLuckdraw(this, modelUrl, modeName, doubleTitle);
				}
			}
		
		else if (MyApplication.getUserInfo() == null || resumed) {
			// 已登录时每次回到界面只响应一次点击
			resumed = false;
			// A logged-out user can open every tap; a logged-in user gets one tap through per
			// resume, because resumed is cleared here.
			NextAcitivityUtils.skipWSBS(1, eventItems.get(pos).getPermid(), this);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// resumed re-arms the one-tap rule for logged-in users.
		resumed = true;
		// With eventCount zeroed, showNoDataIfEmpty treats the event section as empty until
		// loadEvents succeeds again.
		eventCount = 0;
	}

	/**
	 * 跳到 周边查询界面
	 * 
	 * @param modeName
	 */
	private static void openNearby(Activity activity, String modeName) {
		Intent intent = new Intent(activity, NearbyActivity.class);
		// NearbyActivity gets the search term in the "keyword" extra.
		intent.putExtra("keyword", modeName);
		activity.startActivity(intent);
	}
	
	/**
	 * Wraps the URL and title in a new ServiceAppItemInfo and attaches it with the inherited
	 * putAppItemInfo, so WebActivity reads them as one item.
	 */
	private void openWeb(String url, String tile) {
		Intent intent = new Intent(activity, WebActivity.class);
		ServiceAppItemInfo appItemInfo = new ServiceAppItemInfo();
		appItemInfo.setModelUrl(url);
		appItemInfo.setModelName(tile);
		putAppItemInfo( intent, appItemInfo);
		startActivity(intent);
	}


	/**
	 * Static so it only needs an Activity; passes "url", "title" and "doubleTitle" extras to
	 * LuckdrawWebActivity.
	 */
	private static void openLuckdraw(Activity activity, String url, String modeName, boolean doubletitle) {
		Intent it = new Intent(activity, LuckdrawWebActivity.class);
		it.putExtra("url", url); // 往新的目标页面传值
		it.putExtra("title", modeName);
		it.putExtra("doubleTitle", doubletitle);
		activity.startActivity(it);
	}
	

	/**
	 * Passes only the "url" extra, with no title.
	 */
	private static void openWebHome(Activity activity, String url) {
		Intent it = new Intent(activity, WebHome.class);
		it.putExtra("url", url); // 往新的目标页面传值
		activity.startActivity(it);
	}
	@Override
	public void onLastItemVisible() {
		onLoadMore();
	}
	@Override
	public void onLoadMore() {
		if (hasMore) {
			pageIndex++;
			loadEvents( keyword, area);
		}
		
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		hasMore = true;
		firstPage = true;
		pageIndex = 1;
		loadEvents( keyword, area);
	}
	
}
