/*
 * Builds a city-services screen with a row of group tabs above a sticky-header grid of service
 * apps. Both grids are filled from the same group list, which ServicePresenter hands back through
 * onListLoaded after the cached load and the network load are requested in onCreate. Tapping a tab
 * scrolls the app grid to that group's first app. Tapping an app checks its model name against a
 * fixed chain of names and opens a native screen, a web screen, or a login or real-name step
 * first. Two static helpers call UserApi and show the caller's loading view while the request
 * runs.
 */
package com.lanlelio.activity.service.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.SnapshotActivity;
import com.lanlelio.activity.WebHome;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.defense.DefenseHome;
import com.lanlelio.activity.education.EduSchoolQueryActivity;
import com.lanlelio.activity.education.EducationDegree;
import com.lanlelio.activity.education.EducationDegreeTakeUpQuery;
import com.lanlelio.activity.education.EducationInformation;
import com.lanlelio.activity.education.EducationWebHome;
import com.lanlelio.activity.education.EducationalVideosActivity;
import com.lanlelio.activity.medicine.MedicineAppointment;
import com.lanlelio.activity.medicine.MedicineCheckHospitalActivity;
import com.lanlelio.activity.medicine.MedicineInfoQuery;
import com.lanlelio.activity.medicine.MedicineViedoes;
import com.lanlelio.activity.medicine.MedicneHealthBaike;
import com.lanlelio.activity.medicine.community.view.MedicCommServiceHomeActivity;
import com.lanlelio.activity.mst.AuthorizeWebActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.mst.RealPersonalActivity;
import com.lanlelio.activity.mst.WebActivity;
import com.lanlelio.activity.news.MoreNewsHome;
import com.lanlelio.activity.service.presenter.ServicePresenter;
import com.lanlelio.activity.service.speak.SpeakViewActivity;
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
import com.lanlelio.adapter.ServiceAppAdapter;
import com.lanlelio.adapter.ServiceTabAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.imp.model.mst.AuthInfo;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.imp.model.service.ServiceAppList;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.ConfirmDialog2;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.net.URLEncoder;
import java.util.List;

/**
 * Implements ServiceAppListCallback so the presenter can deliver groups to onListLoaded. Both item
 * listeners are field initializers, so they already exist when onCreate wires them to the grids.
 */
public class ServiceActivity2 extends BaseActivity implements View.OnClickListener, ServiceAppListCallback {

	private GridView titleGridView;
	/**
	 * Holds the same groups as appAdapter and tracks the selected group id, which scrollToItem
	 * sets to highlight a tab.
	 */
	private ServiceTabAdapter titleAdapter;
	
	private ServiceAppAdapter appAdapter;
	private StickyGridHeadersGridView appListView;
	private RelativeLayout searchLayout;
	private EditText searchEdit;
	private ImageView speakImage;
	
	/**
	 * Created in onCreate with the application context and this activity as the callback target.
	 */
	private ServicePresenter presenter;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout must be set before any findViewById call below, or those lookups return
		// nothing to work with.
		setContentView(R.layout.home_serviece);
		
		UITitleBackView view = (UITitleBackView) findViewById(R.id.backview);
		view.setAddActivty(this);
		view.setTitleText("城市服务");
		view.setRightContentVisbile(false);
		view.setUndefineBtnVisiable(false);
		
		searchLayout = (RelativeLayout) findViewById(R.id.service_rl);
		// A tap anywhere on the search row opens the search screen, the same as a tap on the edit
		// field.
		searchLayout.setOnClickListener(this);
		
		titleGridView = (GridView) findViewById(R.id.title_bar);
		titleGridView.setOnItemClickListener(gridItemClickListener);
		titleAdapter = new ServiceTabAdapter(this);
		titleGridView.setAdapter(titleAdapter);
		
		searchEdit = (EditText) findViewById(R.id.service_search_edit);
		
		// 不弹出软键盘
		searchEdit.setInputType(InputType.TYPE_NULL);
		// 点击跳转到搜索界面
		searchEdit.setOnClickListener(this);
		// The microphone icon goes through onClick and opens the voice screen.
		speakImage = (ImageView) findViewById(R.id.speak_img);
		speakImage.setOnClickListener(this);
		
		appListView = (StickyGridHeadersGridView) findViewById(R.id.app_list);
		// Each app cell tap goes to appItemClickListener, which reads the tapped item from
		// appAdapter by grid position.
		appListView.setOnItemClickListener(this.appItemClickListener);
		appAdapter = new ServiceAppAdapter(this);
		appListView.setAdapter(appAdapter);
		
		// 加载数据
		presenter = new ServicePresenter(getApplicationContext(), this);
		// The cached load is requested before the network load, and results from either arrive
		// through onListLoaded, which resets both adapters each time.
		presenter.loadCachedAppList();
		presenter.loadAppList();
	}
	
	/**
	 * A tab's position in the tab grid is also its index in titleAdapter, so it is passed straight
	 * to scrollToItem.
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			scrollToItem(position);
		}
	};
	
	/**
	 * Chooses what to open by comparing the item's model name against each branch in order, so the
	 * first matching name wins. Names that match no branch fall through to the generic web view at
	 * the end.
	 */
	private AdapterView.OnItemClickListener appItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ServiceAppItemInfo info = appAdapter.getItemInfo(position);
			
			int modelId = info.getModelId();
			// Items with model id -1 or -2 cannot be opened: a toast is shown and no screen
			// starts.
			if (modelId == -1 || modelId == -2) { // 点击无效item
				showToast("点击无效item");
				return;
			}
			
			String modelName = info.getModelName(); // 业务名称
			// Only the LuckdrawWebActivity branches pass this flag on, as the "doubleTitle" extra.
			boolean doubleTitle = info.getDoubleTitle();
			// Captured as a final local so the anonymous callbacks below can start activities from
			// this screen.
			final Activity activity = ServiceActivity2.this;
			if (modelName.equals("智慧药房")) {
				// 不做处理
			} else if ("自助法院".equals(modelName)
					|| "企业信用查询".equals(modelName)
					|| "智慧消防".equals(modelName)
					|| "火车票".equals(modelName)
					|| "汽车票".equals(modelName)
					|| "车辆违章".equals(modelName)
					|| "驾驶员违章".equals(modelName)
					|| "嗒嗒巴士".equals(modelName)

					|| "出入境办理".equals(modelName)
					|| "公积金查询".equals(modelName)
					|| "社保查询".equals(modelName)
					|| "创业项目推荐".equals(modelName)
					|| "创业专家库".equals(modelName)
					|| "就业项目政策".equals(modelName)
					|| "搜索招聘职位".equals(modelName)
					|| "摇一摇找工作".equals(modelName)
					|| "重点企业信息".equals(modelName)
					|| "家暴关爱".equals(modelName)) {
				// Every name in the list above opens WebActivity. The parent name is set on info
				// before putAppItemInfo is called, so that call sees "公共服务".
				Intent intent = new Intent(activity, WebActivity.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			} else if("消防安全检查".equals(modelName)){
				// With no logged-in user, only the login screen opens. Nothing reopens this
				// service after login, so the user has to tap it again.
				if(MyApplication.getUserInfo()==null){
					startActivity(new Intent(activity, LoginActivity.class));
					return;
				}
				RstMstUserInfo userInfo = MyApplication.getUserInfo();
				try {
					Intent intent = new Intent(activity, LuckdrawWebActivity.class);
					// The query string is built from the login phone, the URL-encoded real name
					// and the ID number, and only the name is encoded. Any exception while
					// building the URL or starting the screen is caught and reported as incomplete
					// user info.
					String url = "http://203.0.113.10:8017/Account/default.ashx?phone="+userInfo.getLoginPhone()+
							"&Name="+URLEncoder.encode(userInfo.getRealName(),"utf-8")+"&IDNum="+userInfo.getIdcardNum();
					intent.putExtra("url", url);
					intent.putExtra("title", modelName);
					intent.putExtra("doubleTitle", doubleTitle);
					activity.startActivity(intent);
				} catch (Exception e) {
					showToast("用户信息不完整，无法打开");
				}
			}else if("培训项目查询".equals(modelName)){
				startActivity(new Intent(activity, ItemTrianingQueryActivity.class));
			}else if("机构查询".equals(modelName)){
				startActivity(new Intent(activity,OrganizationQuery.class));
			}else if("教育视频".equals(modelName)){
				Intent intent = new Intent(activity, EducationalVideosActivity.class);
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("房屋学位".equals(modelName)){
				startActivity(new Intent(activity, EducationDegreeTakeUpQuery.class));
			}else if("教育资讯".equals(modelName)){
				Intent intent = new Intent(activity, EducationInformation.class);
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("宝安家校".equals(modelName)){
				// EducationWebHome opens only when ensureSchoolAuth calls notifyUpdate on this
				// stub, so the screen depends on that helper finishing its check.
				VolunteerAuthHelper.getInstance().ensureSchoolAuth(activity, new CallbackStub(){
					@Override
					public void notifyUpdate() {
						super.notifyUpdate();
						startActivity(new Intent(activity, EducationWebHome.class));
					};
				});
			}else if("培训资讯".equals(modelName)){
				Intent intent = new Intent(activity, MoreNewsHome.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("微课视频".equals(modelName)){
				Intent intent = new Intent(activity, VedioActivity.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("学区查询".equals(modelName)){
				Intent intent = new Intent(activity, EducationDegree.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("随手拍报料".equals(modelName)){
				startActivity(new Intent(activity, SnapshotActivity.class));
			}else	if("学校查询".equals(modelName)){
				startActivity(new Intent(activity, EduSchoolQueryActivity.class));
			}else if("信息查询".equals(modelName)){
				Intent intent = new Intent(activity, MedicineInfoQuery.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("预约挂号".equals(modelName)){
				Intent intent = new Intent(activity, MedicineAppointment.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("健康百科".equals(modelName)){
				Intent intent = new Intent(activity, MedicneHealthBaike.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("检验结果".equals(modelName)){
				Intent intent = new Intent(activity, MedicineCheckHospitalActivity.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("视频课堂".equals(modelName)){
				Intent intent = new Intent(activity, MedicineViedoes.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("活动资讯".equals(modelName)){
				// VenueNews gets id "41" here and "17" for 运动资讯, so both names share one screen
				// with different content ids.
				Intent intent = new Intent(activity, VenueNews.class).putExtra("id", "41");
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("运动课堂".equals(modelName)){
				// VenueVideoActivity is reused with channeId "20" here and "21" for 文艺课堂.
				Intent intent = new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "20");
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("公益培训报名".equals(modelName)){
				// The URL from the server list is replaced with this fixed URL before the item is
				// passed to WebActivity.
				info.setModelUrl("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://wx.portal.example/cultivate/weixin/publicCultivate.do?type=2&response_type=code&scope=snsapi_base&state=1#wechat_redirect");
				Intent intent = new Intent(activity, WebActivity.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				activity.startActivity(intent);
			}else if("体育场馆查询".equals(modelName)){
				Intent intent = new Intent(activity, VenueVenueReservation.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if ("小场地建设申请".equals(modelName)) {  //小场地建设申请
				// This branch and the next two build the URL from ServerConfig.rootUrl with a
				// trailing "?". They open WebHome, not WebActivity, and tag the parent as "城市服务",
				// not "公共服务".
				info.setModelUrl(ServerConfig.rootUrl+"wap/apply/toAddYardBuildApply.do?");
				Intent intent = new Intent(activity, WebHome.class);
				info.setParentItemName("城市服务");
				putAppItemInfo(intent, info); 
				activity.startActivity(intent);
			}else if ("公益电影申请".equals(modelName)) {
				info.setModelUrl(ServerConfig.rootUrl+"wap/apply/toAddFilmApply.do?");
				Intent intent = new Intent(activity, WebHome.class);
				info.setParentItemName("城市服务");
				putAppItemInfo(intent, info); 
				activity.startActivity(intent);
			}else if ("公益演出申请".equals(modelName)) {  
				info.setModelUrl(ServerConfig.rootUrl+"wap/apply/toAddPerformApply.do?");
				Intent intent = new Intent(activity, WebHome.class);
				info.setParentItemName("城市服务");
				putAppItemInfo(intent, info); 
				activity.startActivity(intent);
			}else if("文艺课堂".equals(modelName)){
				Intent intent = new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "21");
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("义工".equals(modelName)){
				Intent intent = new Intent(activity, NewVolHome.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("运动资讯".equals(modelName)){
				Intent intent = new Intent(activity, VenueNews.class).putExtra("id", "17");
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("掌上图书馆".equals(modelName)){
				Intent intent = new Intent(activity, VenueLibraryHome.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("公交".equals(modelName)){
				Intent intent = new Intent(activity, BusLineQueryActivity.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("号码百事通".equals(modelName)){
				// Opens nothing itself and hands the hotline lookup to HomeServiceMenu, keyed by
				// the same name.
				HomeServiceMenu.getInstance().openService(ServiceActivity2.this, new HotlineInfo("号码百事通"));
			}else if("智慧安监".equals(modelName)){
				// Opens the server-supplied URL with no login check, while 企业服务 and 金融超市 below
				// open the same screen only for a logged-in user.
				Intent intent = new Intent(activity, LuckdrawWebActivity.class);
				intent.putExtra("url", info.getModelUrl());
				intent.putExtra("title", modelName);
				intent.putExtra("doubleTitle", doubleTitle);
				activity.startActivity(intent);
			}else if("停车位".equals(modelName)){
				Intent intent = new Intent(activity, ParkMapSearchActivity.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("企业服务".equals(modelName)){
				if(MyApplication.getUserInfo()==null){
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}else{
					Intent intent = new Intent(activity, LuckdrawWebActivity.class);
					intent.putExtra("url", info.getModelUrl());
					intent.putExtra("title", modelName);
					intent.putExtra("doubleTitle", doubleTitle);
					activity.startActivity(intent);
				}
			}else if("三防".equals(modelName)){
				Intent intent = new Intent(activity, DefenseHome.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			}else if("税信通".equals(modelName)) {
				Intent intent = new Intent(activity, LuckdrawWebActivity.class);
				// The item's own URL is ignored, and a fixed page under ServerConfig.rootUrl is
				// opened.
				String url = ServerConfig.rootUrl+"pages/gs/index.jsp?";
				intent.putExtra("url", url);
				intent.putExtra("title", modelName);
				intent.putExtra("doubleTitle", doubleTitle);
				activity.startActivity(intent);
			} else if ("金融超市".equals(modelName)) { //金融超市直接弹出webview
				if (MyApplication.getUserInfo() == null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}else {
					Intent intent = new Intent(activity, LuckdrawWebActivity.class);
					intent.putExtra("url", info.getModelUrl());
					intent.putExtra("title", modelName);
					intent.putExtra("doubleTitle", doubleTitle);
					activity.startActivity(intent);
				}
			}else if("社康服务".equals(modelName)){
				Intent intent = new Intent(activity, MedicCommServiceHomeActivity.class);
				info.setParentItemName("公共服务");
				putAppItemInfo(intent, info);
				startActivity(intent);
			} else if (modelName.equals("个人信用查询")) {

				// Needs a logged-in user with a non-empty token. Otherwise the login screen opens
				// with a toast and nothing else happens.
				RstMstUserInfo userInfo = MyApplication.getUserInfo();
				if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
					Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
					return;
				}

				// A user without real-name auth gets a confirmation dialog. Only the positive
				// button leads on, to requestRealPersonalUrl, and the negative button leaves the
				// user on this screen.
				if (!userInfo.isRealUserAuth()) {

					// 显示确认提示对话框，并询问是否确定实名认证
					ConfirmDialog2 dialog = new ConfirmDialog2(ServiceActivity2.this);
					dialog.show();
					dialog.setMessage("查询个人信用信息需进行实名认证!");
					dialog.setTitle("是否进行实名认证?");
					dialog.setNegativeText("否");
					dialog.setPositiveText("是");
					dialog.onConfirmListener = new ConfirmDialog2.OnConfirmListener() {

						@Override
						public void onConfirm() {
							// activity was captured as ServiceActivity2.this, so this check passes
							// and the static helper gets this screen as its BaseActivity.
							if(activity instanceof ServiceActivity2){
								requestRealPersonalUrl(ServiceActivity2.this);
							}
						}
					};

					return;
				}else{
					if(activity instanceof ServiceActivity2){
						// An authenticated user first has the authorize URL fetched, and
						// AuthorizeWebActivity opens only when that request succeeds.
						openAuthorizeWeb(ServiceActivity2.this, modelName);
					}
					
				}
				
			}			else {
				// 有地址时才跳转
				if (!info.getModelUrl().isEmpty()) {
					Intent intent = new Intent(activity, LuckdrawWebActivity.class);
					intent.putExtra("url", info.getModelUrl());
					intent.putExtra("title", modelName);
					intent.putExtra("doubleTitle", doubleTitle);
					activity.startActivity(intent);
				}
			}
		}
	};
	
	@Override
	public void onListLoaded(List<ServiceAppList> groups) {
		// 顶部 GridView 可以点击,固定位置显示
		titleAdapter.setItems(groups);
		titleAdapter.notifyDataSetChanged();
		
		// 加载业务数据
		appAdapter.setData(groups);
		appAdapter.notifyDataSetChanged();
		
		String place = getIntent().getStringExtra("place");
		if (TextUtils.isEmpty(place)) {
			scrollToItem(0);
		} 
		else if ("jt".equalsIgnoreCase(place)) {
			scrollToItem(4);
		} 
		else if ("jy".equalsIgnoreCase(place)) {
			scrollToItem(1);
		} 
		else if ("yl".equalsIgnoreCase(place)) {
			scrollToItem(2);
		} 
		else if ("wt".equalsIgnoreCase(place)) {
			scrollToItem(3);
		}
	}

	/** 点击业务分组的时候,滑动业务列表 */
	private void scrollToItem(int pos) {
		ServiceAppList group = titleAdapter.getItemAt(pos);
		if (group != null && !"-1".equals(group.getItemId())) {
			titleAdapter.setSelectedId(group.getItemId()); // 设置着重显示

			titleAdapter.notifyDataSetChanged();
			
			List<ServiceAppItemInfo> itemInfos = group.getAppModelList();
			int modelPosition = itemInfos.get(0).getItemPosition();
			appListView.smoothScrollToPositionFromTop(modelPosition, 0); // 滑动到固定item
		}
	}

	
	/** 获取实名认证URL */
	public static void requestRealPersonalUrl(final BaseActivity activity) {
		// 获取实名认证url
		UserApi.getInstance().authRealInfo(new HttpCallback() {
			
			@Override
			public void onSuccess(Object arg0) {
				MstStringJsonResp json = (MstStringJsonResp) arg0;
				
				String realNameUrl = json.getData();
				// The literal text "null" is treated like an empty result, so only a real URL
				// opens RealPersonalActivity under the "strUrl" extra. Anything else shows a
				// data-error toast.
				if (!TextUtils.isEmpty(realNameUrl) && !"null".equals(realNameUrl)) {
					Intent intent = new Intent(activity, RealPersonalActivity.class);
					intent.putExtra("strUrl", realNameUrl);
					activity.startActivity(intent);
				}else{
					Toast.makeText(activity.getApplicationContext(), "数据异常", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onStart() {
				activity.loadingView.show();
			}
			
			@Override
			public void onFinish() {
				activity.loadingView.hide();
			}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				Toast.makeText(activity.getApplicationContext(), "认证出错:"+arg1, Toast.LENGTH_LONG).show();
				// Calls onFinish itself after the error toast so the loading view is hidden on
				// failure too.
				onFinish();
			}
		});
	}
	
	/** 获取跳转URL */
	public static void openAuthorizeWeb(final BaseActivity activity, final String modelName) {
		
		// On success the response data is cast to AuthInfo, and its URL opens AuthorizeWebActivity
		// titled with modelName. The failure handler only shows a toast and, unlike
		// requestRealPersonalUrl, does not call onFinish itself.
		UserApi.getInstance().queryAuthInfo(new HttpCallback() {
			
			@Override
			public void onSuccess(Object arg0) {
				MstJsonResp json = (MstJsonResp) arg0;
				
				Intent intent = new Intent(activity, AuthorizeWebActivity.class);
				intent.putExtra("url", ((AuthInfo) json.getData()).getUrl());
				
				intent.putExtra("title", modelName);
				activity.startActivity(intent);
			}
			
			@Override
			public void onStart() {
				activity.loadingView.show();
			}
			
			@Override
			public void onFinish() {
				activity.loadingView.hide();
			}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				Toast.makeText(activity.getApplicationContext(), "查询异常:"+arg1, Toast.LENGTH_LONG).show();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// The search field and the search row both open ServiceSearchActivity. The microphone
		// opens SpeakViewActivity, and any other view id is ignored.
		switch (v.getId()) {
		case R.id.service_search_edit: // 跳转到搜索的界面
			openActivity(ServiceSearchActivity.class);
			break;
		case R.id.service_rl: // 跳转到搜索的界面
			openActivity(ServiceSearchActivity.class);
			break;
		case R.id.speak_img: // 跳转到语音界面
			openActivity(SpeakViewActivity.class);
			break;
		}
	}
}
