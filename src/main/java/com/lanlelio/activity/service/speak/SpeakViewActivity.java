/*
 * Runs a voice-driven search over the city service apps: the user speaks a service name and the
 * activity matches it against a list of service modules loaded from the server, then opens the
 * screen that belongs to the chosen module. onCreate starts the asynchronous load into allItems,
 * wires the views, configures the iFlytek recognizer and opens its dictation dialog straight away.
 * Dialog results are merged per sentence number into mIatResults, shown in mResultText and checked
 * against allItems to toggle the status and hint views. Typed queries from SpeakView go through
 * updateTips, which refills matchList in place for the shared adapter. A tap on a tip dispatches
 * on the module title in onItemClick.
 */
package com.lanlelio.activity.service.speak;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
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
import com.lanlelio.activity.service.view.ServiceActivity2;
import com.lanlelio.activity.service.view.ServiceAppAdapter;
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
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceApi;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.util.yuyin.JsonResultParser;
import com.lanlelio.util.yuyin.SpeechHelper;
import com.lanlelio.widget.ConfirmDialog2;
import com.lanviza.webhall.WSBSMainActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakViewActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,SpeakView.SpeakQueryListener {
	
	/**
	 * Opened in onCreate under the "com.iflytek.setting" name; configureRecognizer and the speak
	 * button read it, so it must be assigned before either runs.
	 */
	SharedPreferences mSharedPreferences;
	SpeechHelper speechHelper;
	private ImageView speakButton,closeButton;
	private TextView speakText;
	TextView statusText;
	EditText mResultText;
	LinearLayout ll;
	RelativeLayout rl1;
	private SpeakView mSearchView;
	private ListView mListView;
	private ServiceAppAdapter adapter;
	/**
	 * Same list instance that the adapter was built with, so refilling it in updateTips and
	 * notifying the adapter is enough to change the tips, and list positions in onItemClick index
	 * it directly.
	 */
	private List<ServiceAppItemInfo> matchList;// 自动补全帮助的实体类集合
	private SpeechRecognizer mIat;
	RecognizerDialog mIatDialog;
	/**
	 * Filled only by the server callback in onCreate; both the tip filter and the spoken-text
	 * match scan it, so before the load succeeds they find nothing.
	 */
	List<ServiceAppItemInfo> allItems = new ArrayList<ServiceAppItemInfo>();
	// 用HashMap存储听写结果
	HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	// 引擎类型
	private String mEngineType = SpeechConstant.TYPE_CLOUD;
	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		// Reports a non-success init code as a toast; both the recognizer and the dialog share
		// this listener.
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				showToast("初始化失败，错误码：" + code);
			}
		}
	};
	
	/**
	 * Fixed reference to this activity, used by the static open helpers and by anonymous callbacks
	 * where this would mean the inner object.
	 */
	final Activity activity = this;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_view);
		
		// The load is asynchronous, and the callbacks below toggle views that are looked up
		// further down in onCreate.
		ServiceApi.getInstance().loadServiceApps(new HttpCallback() {
			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onFinish() {
				loadingView.hide();
			}
			@Override
			public void onSuccess(Object response) {
				// Copies each returned item field by field into a new ServiceAppItemInfo and
				// appends it; a null data list adds nothing.
				MstJsonResp resp = (MstJsonResp) response;
				List<ServiceAppItemInfo> list = (List<ServiceAppItemInfo>) resp.getData();
				if(list != null){
					for(int i = 0; i <list.size(); i++){
						allItems.add(new ServiceAppItemInfo(list.get(i).getCategoryId(), list.get(i).getModelIco(), list.get(i).getModelIco2(), list.get(i).getModelId(), list.get(i).getModelName(), list.get(i).getModelRemark(), list.get(i).getModelUrl(), list.get(i).getOrderNum(), list.get(i).getParentId(), list.get(i).getParentItemId(), list.get(i).getParentItemName(), list.get(i).getItemPosition(), list.get(i).getTitleIconUrl(), list.get(i).getDoubleTitle()));
					}
				}
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				// On failure the status line shows a connection error and both the hint block and
				// rl1 are hidden, leaving only the message.
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("连接服务器失败");
				ll.setVisibility(View.GONE);
				rl1.setVisibility(View.GONE);
				showToast(strMsg);
			}
		});
		
		// 设置自动补全帮助
		updateTips(null);
		mListView = (ListView)findViewById(R.id.search_lv_tips);
		mListView.setOnItemClickListener(this);
		
		mSearchView = (SpeakView)findViewById(R.id.main_speak_layout);
		mSearchView.setSearchViewListener(this);
		// The adapter handed over here was created by the updateTips(null) call above, which is
		// why that call has to come before this line.
		mSearchView.setAutoCompleteAdapter(adapter);
		
		ll = (LinearLayout)findViewById(R.id.speak_ll);
		rl1 = (RelativeLayout)findViewById(R.id.speak_rl1);
		
		 mIatDialog = new RecognizerDialog(this, mInitListener);//听写Dialog
		mResultText = (EditText)findViewById(R.id.speak_et_input);
		// TYPE_NULL keeps the soft keyboard from editing this field; it only displays recognized
		// text.
		mResultText.setInputType(InputType.TYPE_NULL);
		
		speakButton = (ImageView)findViewById(R.id.speak_btn);
		speakText = (TextView)findViewById(R.id.speak_txt);
		
		statusText = (TextView)findViewById(R.id.speak_txt1);
		
		closeButton = (ImageView)findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		
		speakButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each press starts a fresh session: the shown text and the per-sentence results
				// are cleared first, so old fragments are not joined onto the new result.
				FlowerCollector.onEvent(SpeakViewActivity.this, "iat_recognize");
				mResultText.setText(null);// 清空显示内容
				mIatResults.clear();
				// 设置参数
				configureRecognizer();
				// 显示听写对话框
				boolean isShowDialog = mSharedPreferences.getBoolean(
						"iat_show", true);// 弹出系统自带的全屏Dialog
				// The dialog is shown only while the "iat_show" preference is true, defaulting to
				// true when it was never stored.
				if (isShowDialog) {
					mIatDialog.setListener(mRecognizerDialogListener);
					mIatDialog.show();
				}
			} 
		});
		
		// 初始化识别对象
				mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
				mIatDialog = new RecognizerDialog(this, mInitListener);
				// 初始化缓存对象.
				mSharedPreferences = getSharedPreferences("com.iflytek.setting",
						Activity.MODE_PRIVATE);
				speechHelper = new SpeechHelper(this);
				// 语音识别
				FlowerCollector.onEvent(SpeakViewActivity.this, "iat_recognize");
				// The same session start runs once on opening, so the dictation dialog appears as
				// soon as the screen does; mIat and mSharedPreferences are assigned just above
				// because configureRecognizer reads both.
				mResultText.setText(null);// 清空显示内容
				mIatResults.clear();
				// 设置参数
				configureRecognizer();
				// 显示听写对话框
				boolean isShowDialog = mSharedPreferences.getBoolean(
						"iat_show", true);// 弹出系统自带的全屏Dialog
				if (isShowDialog) {
					mIatDialog.setListener(mRecognizerDialogListener);
					mIatDialog.show();
				}
	}
	
	/**
	 * 更新提示列表，匹配已有的的数据
	 */
	private void updateTips(String key) {
		// The first call, with matchList still null, only creates an empty list and does no
		// filtering; later calls clear it and keep each item whose module name contains the
		// trimmed key.
		if(matchList == null){
			matchList = new ArrayList<ServiceAppItemInfo>();
		}else{
			matchList.clear();
			for(int i = 0; i < allItems.size();i++){
				// For example, with modules named "公交" and "公共自行车" and key " 公 ", the trimmed key
				// "公" matches both, so both appear as tips.
				if(allItems.get(i).getModelName().contains(key.trim())){
					matchList.add(allItems.get(i));
				}
			}
			 
		}
		// The adapter is created once over matchList; afterwards only its keyword is updated and
		// it is told the shared list changed.
		if(adapter == null){
			adapter = new ServiceAppAdapter(this, matchList,key);
		}else{
			adapter.keyword = key;
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onQueryChanged(String newText) {
		// Called by SpeakView whenever the typed query changes; the tips follow each keystroke.
		updateTips(newText);
	}


	
	/**
	 * Opens the nearby search with the given text passed as the "keyword" extra.
	 */
	private static void openNearby(Activity context,String keyword){
		Intent intent = new Intent(context, NearbyActivity.class);
		
		intent.putExtra("keyword", keyword);
		context.startActivity(intent);
	}
	
	/**
	 * 打开内置网页
	 * @param url
	 * @param title
	 */
	private void openWebPage(String url,String title){
		Intent intent = new Intent(activity, WebActivity.class);
		
		// Wraps url and title in a bare ServiceAppItemInfo and passes it to putAppItemInfo with
		// the intent, so WebActivity receives them the same way as a full module item.
		ServiceAppItemInfo info = new ServiceAppItemInfo();
		info.setModelUrl(url);
		info.setModelName(title);
		putAppItemInfo(intent, info);
		
		startActivity(intent);
	}
	
	private static void openLuckdrawWeb(Activity activity, String url, String title,boolean doubleTitle) {
		// Passes url, title and the doubleTitle flag as separate extras named "url", "title" and
		// "doubleTitle".
		Intent intent = new Intent(activity, LuckdrawWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("doubleTitle", doubleTitle);

		activity.startActivity(intent);
	}
	
	private static void openWebHome(Activity activity, String url) {
		// Passes only the url extra; WebHome gets no title.
		Intent intent = new Intent(activity, WebHome.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position indexes matchList because the tip list is backed by it; titles are compared
		// exactly and the first matching branch wins, so a title listed twice only ever reaches
		// its first branch.
		String title = matchList.get(position).getModelName();//模块名称
		boolean doubleTitle = matchList.get(position).getDoubleTitle();
				if(title.equals("智慧药房")) {
				} 
				else if(title.equals("消防安全检查")){
					// Without stored user info this opens the login screen instead of the service.
					if(null==MyApplication.getUserInfo()){
						activity.startActivity(new Intent(activity, LoginActivity.class));
					} else{
			    		RstMstUserInfo info = MyApplication.getUserInfo();
			    		String url;
						try {
							// The query string carries the logged-in user's phone, the UTF-8
							// URL-encoded real name and the ID number.
							url = "http://203.0.113.10:8017/Account/default.ashx?phone="+info.getLoginPhone()+"&Name="+URLEncoder.encode(info.getRealName(), "utf-8")+"&IDNum="+info.getIdcardNum();
							openLuckdrawWeb(activity, url, title, doubleTitle);
						} catch (Exception e) {
							// Any exception while building the link, for example from encoding a
							// missing name, ends with this toast and no page is opened.
							showToast("用户信息不完整，无法打开");
						}
						
					}
				} 
				else if(title.equals("培训项目查询")){
					startActivity(new Intent(activity, ItemTrianingQueryActivity.class));
				}else if(title.equals("机构查询")){
					startActivity(new Intent(activity, OrganizationQuery.class));
				}else if(title.equals("教育视频")){
					startActivity(new Intent(activity, EducationalVideosActivity.class));
				}
				else if(title.equals("房屋学位")) {
					startActivity(new Intent(activity,
							EducationDegreeTakeUpQuery.class));
				}
				else if(title.equals("教育资讯")) {
					startActivity(new Intent(activity,
							EducationInformation.class));
				} else if(title.equals("宝安家校")){
					// EducationWebHome is opened only from the callback, after the school
					// authorization helper reports back through notifyUpdate.
					VolunteerAuthHelper.getInstance().ensureSchoolAuth(activity, new CallbackStub(){
						@Override
						public void notifyUpdate() {
							super.notifyUpdate();
							startActivity(new Intent(activity,
									EducationWebHome.class));
						};
					});
				} else if(title.equals("培训资讯")) {
					startActivity(new Intent(activity,
							MoreNewsHome.class));
				} 
				else if(title.equals("微课视频")) {
					startActivity(new Intent(activity,
							VedioActivity.class));
				} else if(title.equals("学区查询")){
					startActivity(new Intent(activity,
							EducationDegree.class));
				}else if (title.equals("学校查询")) {
					startActivity(new Intent(activity,
							EduSchoolQueryActivity.class));
				}
				else if(title.equals("号码百事通")) {
					// Hands off to the shared home-menu service opener with a hotline entry built
					// from the module title.
					HomeServiceMenu.getInstance().openService(this, new HotlineInfo("号码百事通"));
					
				} 
				else if(title.equals("随手拍报料")) {
					startActivity(new Intent(activity, SnapshotActivity.class));
				} 
				else if(title.equals("信息查询")){
					startActivity(new Intent(activity, MedicineInfoQuery.class));
				}
				else if(title.equals("预约挂号")){
					startActivity(new Intent(activity, MedicineAppointment.class));
				}
				else if(title.equals("健康百科")) {
					startActivity(new Intent(activity, MedicneHealthBaike.class));
				} 
				else if(title.equals("检验结果")) {
					startActivity(new Intent(activity, MedicineCheckHospitalActivity.class));
				} 
				else if(title.equals("视频课堂")) {
					startActivity(new Intent(activity, MedicineViedoes.class));
				} 
				else if(title.equals("活动资讯")) {
					startActivity(new Intent(activity, VenueNews.class).putExtra("id", "41"));
				} 
				else if(title.equals("运动课堂")){
					startActivity(new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "20"));
				}
				else if(title.equals("公益培训报名")){
					openWebPage("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://weixin.training-portal.example/cultivate/weixin/publicCultivate.do?type=2&response_type=code&scope=snsapi_base&state=1#wechat_redirect",title);
				}
				else if(title.equals("体育场馆查询")){
					startActivity(new Intent(activity, VenueVenueReservation.class));
				}
				else if(title.equals("智慧消防")) {
					openWebPage(matchList.get(position).getModelUrl(),title);
				}	
				else if(title.equals("小场地建设申请")){
					// These application forms are pages under the configured server root, opened
					// in WebHome by relative path.
					String url = ServerConfig.rootUrl + "wap/apply/toAddYardBuildApply.do?";
					openWebHome(activity, url);
				}	
				else if(title.equals("公益电影申请")){
					String url = ServerConfig.rootUrl + "wap/apply/toAddFilmApply.do?";
					openWebHome(activity, url);
				}
				else if(title.equals("公益演出申请")){
					String url = ServerConfig.rootUrl + "wap/apply/toAddPerformApply.do?";
					openWebHome(activity, url);
				}
				else if(title.equals("文艺课堂")) {
					startActivity(new Intent(activity, VenueVideoActivity.class).putExtra("channeId", "21"));
				}
				else if(title.equals("义工")){
					startActivity(new Intent(activity, NewVolHome.class));
				}
				else if(title.equals("运动资讯")){
					startActivity(new Intent(activity, VenueNews.class).putExtra("id", "17"));
				}
				else if(title.equals("掌上图书馆")) {
					startActivity(new Intent(activity, VenueLibraryHome.class));
				} 
				else if(title.equals("公交")) {
					startActivity(new Intent(activity, BusLineQueryActivity.class));
				} 
				else if(title.equals("停车位")) {
					startActivity(new Intent(activity, ParkMapSearchActivity.class));
				}
				else if(title.equals("企业服务")) {
					// Needs a logged-in user; the module's own URL is then opened with its
					// doubleTitle setting.
					if(null==MyApplication.getUserInfo()){
						activity.startActivity(new Intent(activity, LoginActivity.class));
					} else{
						String url = matchList.get(position).getModelUrl();
						openLuckdrawWeb(activity, url, title, doubleTitle);
					}
				}  
				else if(title.equals("三防")){
					startActivity(new Intent(activity, DefenseHome.class));
					
				}
				else if(title.equals("税信通")) {
					String url = ServerConfig.rootUrl + "pages/gs/index.jsp?";
					openLuckdrawWeb(activity, url, title, doubleTitle);
				} 
				else if(title.equals("金融超市")){
					if(null==MyApplication.getUserInfo()){
						activity.startActivity(new Intent(activity, LoginActivity.class));
					} else{
						String url = matchList.get(position).getModelUrl();
						openLuckdrawWeb(activity, url, title, doubleTitle);
					}
				}
				else if(title.equals("社康服务")) {
					startActivity(new Intent(activity,
							MedicCommServiceHomeActivity.class));
				} 
				else if(title.equals("走进宝安")) {
					startActivity(new Intent(activity,
							CultureMenuActivity.class));
				} else if(title.equals("号码百事通")) {
					startActivity(new Intent(activity,
							HmbstHome.class));
				} else if(title.equals("图书馆")) {
					startActivity(new Intent(activity,
							LibraryNearActivity.class));
				} else if(title.equals("医疗机构")) {
					openNearby(activity, "医院");
				} 
				else if(title.equals("社保终端机")) {
					startActivity(new Intent(activity,
							TerminalNearActivity.class));
				} else if(title.equals("公共自行车")) {
					startActivity(new Intent(activity,
							BicycleNearActivity.class));
				} 
				else if(title.equals("社区工作站")) {
					startActivity(new Intent(activity,
							CommWorkstationNearActivity.class));
				} else if(title.equals("免费wifi")) {
					startActivity(new Intent(activity,
							WifiNearActivity.class));
				} else if(title.equals("办事大厅")) {
					startActivity(new Intent(activity,
							WSBSMainActivity.class));
				} else if(title.equals("我要报料")){
					if(null==MyApplication.getUserInfo()){
						startActivity(new Intent(activity, LoginActivity.class));
					} else{
						startActivity(new Intent(activity, SnapshotAppealActivity.class));
					}
				} else if(title.equals("个人信用查询")){
					/*
					 * 1、用户必需先登陆，如果没有登陆提示“请先登录”
					 * 2、进行实名认证，如果没有实名认证，那么需要进行实名认证。(跳到实名认证界面。)
					 * 3、查询个人信用信息
					 * */
					RstMstUserInfo info = MyApplication.getUserInfo();
					// The user counts as logged out when there is no user info or its token is
					// empty, and is sent to login with a prompt.
					if(info ==null || TextUtils.isEmpty(info.getToken())){
						activity.startActivity(new Intent(activity, LoginActivity.class));
						Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
					}else{
						if(!info.isRealUserAuth()){
							// Without real-name authentication a confirm dialog is shown; only the
							// positive choice requests the real-name page, declining does nothing
							// further.
							ConfirmDialog2 dialog = new ConfirmDialog2(SpeakViewActivity.this);
							dialog.show();
							dialog.setTitle("查询个人信用信息需进行实名认证!");
							dialog.setMessage("是否进行实名认证?");
							dialog.setNegativeText("否");
							dialog.setPositiveText("是");
							dialog.confirmListener = new ConfirmDialog2.OnConfirmListener() {
								@Override
								public void onConfirm() {
									ServiceActivity2.requestRealPersonalUrl(SpeakViewActivity.this);
								}
							};
						}else{
							// Authenticated users go straight to the authorized credit page for
							// this title.
							ServiceActivity2.openAuthorizeWeb(SpeakViewActivity.this, title);
						}
					}
				} else if(title.equals("美食") || title.equals("话费流量")
						|| title.equals("团购") || title.equals("快递100")){
					openWebPage(matchList.get(position).getModelUrl(),title);
				}
				else if(title.equals("医疗机构") || title.equals("公园")
						|| title.equals("银行/ATM") || title.equals("公厕")
						|| title.equals("加油站")) {
					// For these modules the title itself becomes the nearby search keyword.
					openNearby(activity, title);
				} else if(title.equals("家政")){
					openWebPage(matchList.get(position).getModelUrl(),title);
				}  else{
					// Any title not listed above opens its own module URL in LuckdrawWebActivity,
					// so new server modules still open without a branch here.
					String url = matchList.get(position).getModelUrl();
					openLuckdrawWeb(activity, url, title, doubleTitle);
					
				}
			
		
	}

	/**
	 * Resets and sets all dictation parameters; it must run after mIat is created and
	 * mSharedPreferences is opened, and is called before every session.
	 */
	final void configureRecognizer(){
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// A stored "en_us" selects English; any other value, default "mandarin", selects Chinese
		// and is also used as the accent.
		String language = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		if (language.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, language);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));
		
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));
		
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "0"));
		
		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
		// Each session records to the same file on external storage, overwriting the previous
		// recording.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}
	
	RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Each callback delivers one sentence fragment; its text and its "sn" sentence number
			// come from the same JSON string.
			String text = JsonResultParser.parse(results.getResultString());
			
			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If the JSON cannot be parsed, sn stays null and the fragment is stored under the
			// null key, which LinkedHashMap accepts.
			mIatResults.put(sn, text);

			// Fragments are joined in insertion order; a repeated sn replaces its earlier text in
			// place, e.g. sn 1 "打开" and sn 2 "公交" join to "打开公交".
			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}


			mResultText.setText(resultBuffer.toString());

			mResultText.setSelection(mResultText.length());
			// The loop ends with the status and hint hidden on the first module whose name
			// contains the text, otherwise with the "out of my range" message and hint shown; with
			// no modules loaded nothing changes.
			for(int i = 0;i <allItems.size();i++){
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("正在搜索.....");
				// An empty recognized text is contained in every name, so the first module matches
				// and the hint is hidden.
				if(allItems.get(i).getModelName().toString().trim().contains(mResultText.getText().toString().trim())){
					
					statusText.setVisibility(View.GONE);
					ll.setVisibility(View.GONE);
					break;
				}else{
					statusText.setVisibility(View.VISIBLE);
					statusText.setText("这好像超出了我的能力范围");
					ll.setVisibility(View.VISIBLE);
				}
			}
			
			
		}
		
		@Override
		public void onError(SpeechError arg0) {
			
		}
	}; 
	
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        	// Shows the listening prompt and hides the hint block while speech is being captured.
        	statusText.setVisibility(View.VISIBLE);
        	statusText.setText("我正在听，请说话...");
        	ll.setVisibility(View.GONE);
        }

        @Override
        public void onError(SpeechError error) {
        	// The view choice depends only on whether the error's plain description contains
        	// "20001": if so rl1 is hidden as well, otherwise rl1 is shown.
        	if(error.getPlainDescription(true).contains("20001")){
        		statusText.setVisibility(View.VISIBLE);
        		ll.setVisibility(View.GONE);
        		rl1.setVisibility(View.GONE);
        	}else{
        		statusText.setVisibility(View.VISIBLE);
        		rl1.setVisibility(View.VISIBLE);
        	}
        }

        @Override
        public void onEndOfSpeech() {
        	// The "recognizing" prompt is set first, then hidden by the check below, which passes
        	// because toString() returns a string.
        	statusText.setVisibility(View.VISIBLE);
        	statusText.setText("正在识别中...");
        	if(mResultText.getText().toString()!=null){
        		statusText.setVisibility(View.GONE);
        	}
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
        	// Same merging and matching as the dialog listener's onResult, sharing mIatResults and
        	// mResultText with it.
        	String text = JsonResultParser.parse(results.getResultString());
			
			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mIatResults.put(sn, text);

			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}


			mResultText.setText(resultBuffer.toString());
			mResultText.setSelection(mResultText.length());
			for(int i = 0;i <allItems.size();i++){
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("正在搜索.....");
				if(allItems.get(i).getModelName().toString().trim().contains(mResultText.getText().toString().trim())){
					
					statusText.setVisibility(View.GONE);
					ll.setVisibility(View.GONE);
					break;
				}else{
					statusText.setVisibility(View.VISIBLE);
					statusText.setText("这好像超出了我的能力范围");
					ll.setVisibility(View.VISIBLE);
				}
			}
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {


        }
    };
    

	@Override
	public void onClick(View v) {
		// Only the close button is routed here; the speak button has its own listener.
		switch(v.getId()){
		case R.id.close_btn:
			finish();
			break;
		}
		
	}
	
	

}
