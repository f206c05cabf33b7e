/*
 * Holds parallel icon and title arrays for each home-screen service category and turns a pair into
 * HotlineInfo menu items through buildItems. openService then routes a tapped item to a native
 * activity or a web page. The item's title is the routing key. The channel number stored in count
 * is read only to tell apart the two "活动资讯" entries. Titles that match no branch, including the
 * empty padding titles, open nothing. Web pages go through three helpers that differ in the
 * activity they start and in how the URL and title are packed into the Intent.
 */
package com.lanlelio.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.hdmst.activity.R;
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
import com.lanlelio.activity.traffic.BusLineQueryActivity;
import com.lanlelio.activity.traffic.ParkMapSearchActivity;
import com.lanlelio.activity.venue.VenueCommonwealSingUp;
import com.lanlelio.activity.venue.VenueLibraryHome;
import com.lanlelio.activity.venue.VenueNews;
import com.lanlelio.activity.venue.VenueVenueReservation;
import com.lanlelio.activity.venue.VenueVideoActivity;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.activity.weather.WeatherActivity;
import com.lanlelio.activity.wkxq.ItemTrianingQueryActivity;
import com.lanlelio.activity.wkxq.OrganizationQuery;
import com.lanlelio.activity.wkxq.VedioActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class HomeServiceMenu {
	/**
	 * Shared instance built lazily by getInstance. The menu arrays are instance fields, so callers
	 * reach them through this object.
	 */
	static HomeServiceMenu instance;
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static HomeServiceMenu getInstance(){
		if(instance == null){
			instance = new HomeServiceMenu();
		}
		return instance;
	}
	
	/**
	 * The icon and title arrays are paired by index: buildItems reads title i for icon i, so the
	 * order must match and the titles must be at least as long. Here the final 0 icon with an
	 * empty title is padding that openService ignores. 嗒嗒巴士 reuses the 公交 icon.
	 */
	public int[] trafficIcons = {R.drawable.cx_gj,R.drawable.cx_hcp,R.drawable.cx_tcw,
			R.drawable.cx_qcp,R.drawable.cx_clwg,R.drawable.cx_jsywg,R.drawable.cx_gj,0};
	public String[] trafficTitles = {"公交","火车票","停车位","汽车票",
			"车辆违规","驾驶员违规","嗒嗒巴士",""};
	
	/**
	 * Six icons to six titles with no padding pair. The trailing comma adds no element.
	 */
	public int[] eduIcons = {R.drawable.edu_home_nes,R.drawable.edu_home_scholl_query,
			R.drawable.edu_home_video,R.drawable.edu_home_queay,R.drawable.edu_home_study,
			R.drawable.edu_home_school,};
	public String[] eduTitles = {"教育资讯","学校查询","教育视频","学区查询",
			"房屋学位","宝安家校"};

	public int[] medicineIcons = {R.drawable.medicine_home2,R.drawable.medicine_home3,R.drawable.medicine_home1,
			R.drawable.medicine_home7,R.drawable.medicine_home8,R.drawable.medicine_home9};
	public String[] medicineTitles = {"预约挂号","检验结果","信息查询",
			"健康百科","视频课堂","社康服务"};

	public int[] trainingIcons = {R.drawable.wypx_lxzx,R.drawable.wypx_jgcx,
			R.drawable.wypx_pxxmcx,R.drawable.wypx_wkxq};
	public String[] trainingTitles = {"培训资讯","机构查询",
			"培训项目查询","微课视频"};
	
	public int[] jobIcons = {R.drawable.jobsszpzw,R.drawable.jobzdcyxx,
			R.drawable.jobyyyzgz,R.drawable.jobcyxmtj,R.drawable.jobcyzjk,
			R.drawable.jobjyxmzc};
	public String[] jobTitles = {"搜索招聘职位","重点企业信息","摇一摇找工作",
			"创业项目推荐","创业专家库","就业项目政策"};
	
	public int[] venueIcons = {R.drawable.venue_hdzx,
			R.drawable.venue_hdsp,R.drawable.venue_cgkf,
			R.drawable.venue_xcdsq};
	public String[] venueTitles = {"活动资讯","运动课堂",
			"体育场馆查询","小场地建设申请"};

	/**
	 * 掌上图书馆 uses a venue icon, and the last pair is padding.
	 */
	public int[] cultureIcons = {R.drawable.yl_hdzx,R.drawable.yl_wykt,
			R.drawable.yl_gsdysq,R.drawable.venue_zstsg,
			R.drawable.yl_gyycsq,0};
	public String[] cultureTitles = {"活动资讯","文艺课堂",
			"公益电影申请","掌上图书馆","公益演出申请",""};

	public int[] expressIcons = {R.drawable.bm_kd100,R.drawable.jz_icon};
	public String[] expressTitles = {"快递100","家政"};
	
	/**
	 * The blank line does not break the array, so indexes run straight through. For example, index
	 * 5 is the bank icon paired with "银行/ATM", and the last pair is padding.
	 */
	public int[] facilityIcons = {R.drawable.zb_tsg,R.drawable.zb_yljg,
			R.drawable.zb_zdsbj,R.drawable.zb_ggzxc,R.drawable.zb_gy,
			
			R.drawable.zb_yh,R.drawable.zb_cs,R.drawable.zb_jyz,
			R.drawable.zb_tg,R.drawable.zb_wf,R.drawable.zb_sqgzz,0};
	public String[] facilityTitles = {"图书馆","医疗机构",
			"社保终端机","公共自行车","公园",
			
			"银行/ATM","公厕","加油站",
			"团购","免费wifi","社区工作站",""};
	
	public int[] safetyIcons = {
			R.drawable.medicine_home10,  //智慧药房
			R.drawable.qt_zzfy,  		//自助法院
			R.drawable.qt_qycxcx,		//企业信用查询
			R.drawable.zx_xfng,			//消防安全检查
			R.drawable.zx_zhxf,			//智慧消防
			R.drawable.qt_qycxcx_p		//个人信用查询
		};
	public String[] safetyTitles = {"智慧药房","自助法院","企业信用查询",
			"消防安全检查","智慧消防","个人信用查询"};

	public int[] governmentIcons = {R.drawable.bm_crjbl,R.drawable.bm_gjjcx,
			R.drawable.bs_sb,R.drawable.gg_sf,R.drawable.gg_gst,
			R.drawable.bm_qyfw};
	public String[] governmentTitles = {"出入境办理","公积金查询","社保查询",
			"三防","税信通","企业服务"};
	
	/**
	 * The volunteer and telecom menus each hold one real service padded with a 0 icon and an empty
	 * title.
	 */
	public int[] volunteerIcons = {R.drawable.volunter,0};
	public String[] volunteerTitles = {"义工",""};
	
	public int[] telecomIcons = {R.drawable.bm_hfll,0};
	public String[] telecomTitles = {"话费流量",""};
	
	/**
	 * 按图标和标题生成菜单项，每项带上所属频道
	 */
	@SuppressWarnings("rawtypes")
	public static List<HotlineInfo> buildItems(int[] imgId,String[] title,int channel){
    	// Builds one item per icon. An empty icon array yields an empty list. A title array
    	// shorter than the icon array throws ArrayIndexOutOfBoundsException. For example,
    	// expressIcons, expressTitles and channel c give two items named "快递100" and "家政", each
    	// with count c.
    	List<HotlineInfo> total = new ArrayList<HotlineInfo>();
    	for(int i : imgId){
        	HotlineInfo hotlineInfo = new HotlineInfo();
        	hotlineInfo.level = i;
        	// total.size() equals the current loop index because exactly one item is added per
        	// pass, so it selects the matching title.
        	hotlineInfo.name = title[total.size()];
        	// count carries the channel. openService compares it with 3 and 10 to split the two
        	// "活动资讯" items.
        	hotlineInfo.count = channel;
        	total.add(hotlineInfo);
    	}
		return total;
	
	}
	/**
	 * 根据菜单项名称打开对应的服务页面
	 * @param activity
	 * @param hotline
	 */
	public void openService(final BaseActivity activity, HotlineInfo hotline) {
		// name must be non-null, since the first test calls name.equals. The chain stops at the
		// first matching title, and an unmatched title starts nothing.
		String name = hotline.name;
		if(name.equals("社区工作站")){
			activity.startActivity(new Intent(activity,CommWorkstationNearActivity.class));
		}
		else if(name.equals("医疗机构")){
			// Several facility titles open the generic nearby search with a shorter keyword. For
			// example, "医疗机构" searches "医院" and "银行/ATM" searches "银行".
			openNearby(activity,"医院");
		}
		else if(name.equals("图书馆")){
			activity.startActivity(new Intent(activity,LibraryNearActivity.class));
		}
		else if(name.equals("社保终端机")){
			activity.startActivity(new Intent(activity,TerminalNearActivity.class));
		}
		else if(name.equals("团购")){
			// openWeb shows the page inside WebActivity, with the menu title as the page name.
			openWeb(activity,"http://m.nuomi.com/webapp/tuan/list",name);
		}
		else if(name.equals("公共自行车")){
			activity.startActivity(new Intent(activity,BicycleNearActivity.class));
		}
		else if(name.equals("免费wifi")){
			activity.startActivity(new Intent(activity,WifiNearActivity.class));
		}
		else if(name.equals("银行/ATM")){
			openNearby(activity,"银行");
		}
		else if(name.equals("公厕")){
			openNearby(activity,"公厕");
		}
		else if(name.equals("加油站")){
			openNearby(activity,"加油站");
		}
		else if(name.equals("公园")){
			openNearby(activity,"公园");
		}
		else if(name.equals("号码百事通")){
			activity.startActivity(new Intent(activity,HmbstHome.class));
		}
		else if(name.equals("走进宝安")){
			activity.startActivity(new Intent(activity,CultureMenuActivity.class));
		}
		else if("家政".equals(name)){
			openWeb(activity,"http://m.1jiajie.com/",name);
		}
		else if("娱乐消费".equals(name)){
			openWeb(activity,"http://m.nuomi.com/",name);
		}
		else if("快递100".equals(name)){
			openWeb(activity,"http://m.kuaidi100.com",name);
		}
		else if("新闻资讯".equals(name)){
			activity.startActivity(new Intent(activity,MoreNewsHome.class));
		}
		else if("天气".equals(name)){
			activity.startActivity(new Intent(activity,WeatherActivity.class));
		}
		else if("教育资讯".equals(name)){
			activity.startActivity(new Intent(activity,EducationInformation.class));
		}
		else if("教育视频".equals(name)){
			activity.startActivity(new Intent(activity,EducationalVideosActivity.class));
		}
		else if("学校查询".equals(name)){
			activity.startActivity(new Intent(activity,EduSchoolQueryActivity.class));
		}
		else if("学区查询".equals(name)){
			activity.startActivity(new Intent(activity,EducationDegree.class));
		}
		else if("房屋学位".equals(name)){
			activity.startActivity(new Intent(activity,EducationDegreeTakeUpQuery.class));
		}
		else if("宝安家校".equals(name)){
			// EducationWebHome is started only from inside the callback, so it opens only when
			// ensureSchoolAuth invokes notifyUpdate.
			VolunteerAuthHelper.getInstance().ensureSchoolAuth(activity,new CallbackStub(){
				@Override
				public void notifyUpdate() {
					super.notifyUpdate();
					activity.startActivity(new Intent(activity,EducationWebHome.class));
				}
			});
		}
		else if("信息查询".equals(name)){
			activity.startActivity(new Intent(activity,MedicineInfoQuery.class));
		}
		else if("预约挂号".equals(name)){
			activity.startActivity(new Intent(activity,MedicineAppointment.class));
		}
		else if("检验结果".equals(name)){
			activity.startActivity(new Intent(activity,MedicineCheckHospitalActivity.class));
		}
		else if("健康百科".equals(name)){
			activity.startActivity(new Intent(activity,MedicneHealthBaike.class));
		}
		else if("视频课堂".equals(name)){
			activity.startActivity(new Intent(activity,MedicineViedoes.class));
		}
		else if("社康服务".equals(name)){
			activity.startActivity(new Intent(activity,MedicCommServiceHomeActivity.class));
		}
		else if("智慧药房".equals(name)){
			// 智慧药房：不做跳转
		}
		else if("汽车票".equals(name)){
			openWeb(activity, "http://m.changtu.com/", name);
		}
		else if("公交".equals(name)){
			activity.startActivity(new Intent(activity,BusLineQueryActivity.class));
		}
		else if("火车票".equals(name)){
			openWeb(activity, "http://touch.qunar.com/h5/train/index", name);
		}
		else if("停车位".equals(name)){
			activity.startActivity(new Intent(activity,ParkMapSearchActivity.class));
		}
		else if("车辆违规".equals(name)){
			openWeb(activity,"http://szjj.u-road.com/szjj/infoquery/illegalquery/vehicleIllgalQuery/",name);
		}
		else if("驾驶员违规".equals(name)){
			openWeb(activity,"http://wxcity.fundway.net:8081/jmt.wx.web/driverIllegal.html?wx_city=%E6%B7%B1%E5%9C%B3",name);
		}
		else if("嗒嗒巴士".equals(name)){
			openWeb(activity,"http://wechat.buskeji.com",name);
		}
		else if("搜索招聘职位".equals(name)){
			openWeb(activity,"http://m.hr1288.com/Mweb/search/jobsearch.aspx",name);
		}
		else if("重点企业信息".equals(name)){
			openWeb(activity,"http://m.hr1288.com/BaoAn/BaComList.aspx",name);
		}
		else if("摇一摇找工作".equals(name)){
			openWeb(activity,"http://m.hr1288.com/Mweb/search/yaoyiyaojob.aspx",name);
		}
		else if("创业项目推荐".equals(name)){
			openWeb(activity,"http://www.hr1288.com/BaoAn/Chuangye/index.aspx",name);
		}
		else if("创业专家库".equals(name)){
			openWeb(activity,"http://www.hr1288.com/BaoAn/SYBexpert.aspx",name);
		}
		else if("就业项目政策".equals(name)){
			openWeb(activity,"http://m.hr1288.com/Mweb/Article/ArticlList.aspx?ID=47",name);
		}
		else if("活动资讯".equals(name)&&hotline.count == 3){
			activity.startActivity(new Intent(activity,VenueNews.class).putExtra("id", "17"));
		}
		else if("运动课堂".equals(name)){
			// Reuses VenueVideoActivity, which 文艺课堂 also opens. Only the "channeId" extra differs
			// between the two.
			activity.startActivity(new Intent(activity,VenueVideoActivity.class).putExtra("channeId", "20"));
		}
		else if("体育场馆查询".equals(name)){
			activity.startActivity(new Intent(activity,VenueVenueReservation.class));
		}
		else if("公益培训报名".equals(name)){
			activity.startActivity(new Intent(activity,VenueCommonwealSingUp.class));
		}

		else if("出入境办理".equals(name)){
			openWeb(activity,"http://yysl.sz3e.com/cityserver",name);
		}
		else if("社保查询".equals(name)){
			openWeb(activity, "http://app.sz12333.gov.cn/weixin/goSecuritySearch.do?method=goInsurance#rd", name);
		}
		else if("公积金查询".equals(name)){
			openWeb(activity,"http://203.0.113.1:8004/accumulationFund_m.html?wx_city=%E6%B7%B1%E5%9C%B3",name);
		}
		else if("居住证办理".equals(name)){
			openWeb(activity, "http://residence.example/weixin/JZZ/login_user_type_2.html", name);
		}
		else if("三防".equals(name)){
			activity.startActivity(new Intent(activity,DefenseHome.class));
		}
		else if("义工".equals(name)){
			activity.startActivity(new Intent(activity,NewVolHome.class));
		}
		else if("税信通".equals(name)){
			// The page address is built from ServerConfig.rootUrl and opened in
			// LuckdrawWebActivity with plain url and title extras.
			openLuckdrawWeb(activity, ServerConfig.rootUrl+"pages/gs/",name);
		}
		else if("企业服务".equals(name)){
			// Without a logged-in user this opens LoginActivity instead. Nothing here reopens the
			// service page after login, so the user must tap the item again.
			if(MyApplication.getUserInfo() == null){
				activity.startActivity(new Intent(activity,LoginActivity.class));
			}else{
				openLuckdrawWeb(activity, "http://fqpt.baoan.gov.cn:83/sep/app",name);
			}
		}
		else if("智慧消防".equals(name)){
			openWeb(activity, "http://weixin.119.gov.cn/index.php?g=Wap&m=Index&a=lists&classid=28&token=WECHAT_TOKEN",name);
		}
		else if("自助法院".equals(name)){
			openLuckdrawWeb(activity, "http://www.bafy.gov.cn/bafyweb/index.php/home/login/index.html",name);
		}
		else if("企业信用查询".equals(name)){
			openWeb(activity, "http://credit.baoan.gov.cn/wx/baoan/index.html",name);
		}else if("消防安全检查".equals(name)){
			if(MyApplication.getUserInfo() == null){
				activity.startActivity(new Intent(activity,LoginActivity.class));
			}else{
				// Read again after the null check above, so userInfo is non-null here.
				RstMstUserInfo userInfo = MyApplication.getUserInfo();
			// URLEncoder.encode declares UnsupportedEncodingException, and a null real name makes
			// it throw NullPointerException. Both are caught and reported with the toast. Phone
			// and ID number are appended unencoded.
			try {
				openLuckdrawWeb(activity, "http://203.0.113.2:8017/Account/default.ashx?phone="+userInfo.getLoginPhone()+"&Name="+URLEncoder.encode(userInfo.getRealName(),"utf-8")+"&IDNum="+userInfo.getIdcardNum()
						+"",name);
			} catch (Exception e) {
				Toast.makeText(activity, "用户信息不完整，无法打开", Toast.LENGTH_SHORT).show();
			}
			}

		}
		//文化
		else if("活动资讯".equals(name)&&hotline.count == 10){
			activity.startActivity(new Intent(activity,VenueNews.class).putExtra("id", "41"));
		}
		else if("掌上图书馆".equals(name)){
			activity.startActivity(new Intent(activity,VenueLibraryHome.class) );
		}
		else if("文艺课堂".equals(name)){
			activity.startActivity(new Intent(activity,VenueVideoActivity.class).putExtra("channeId", "21"));
		}
		else if("小场地建设申请".equals(name)){
			// These application forms open in WebHome, which receives only a "url" extra and no
			// title.
			openWebHome(activity,ServerConfig.rootUrl+"wap/apply/toAddYardBuildApply.do?");
		}
		else if("公益电影申请".equals(name)){
			openWebHome(activity,ServerConfig.rootUrl+"wap/apply/toAddFilmApply.do?");
		}
		else if("公益演出申请".equals(name)){
			openWebHome(activity,ServerConfig.rootUrl+"wap/apply/toAddPerformApply.do?");
		}
		else if("本地新闻".equals(name)){
			openWeb(activity,"http://ibaoan.sznews.com",name);
		}
		else if("美食".equals(name)){
			openWeb(activity,"https://m.dianping.com/",name);
		}
		//电信客服
		else if("话费流量".equals(name)){
			openWeb(activity,"http://wap.007ka.cn/icbcWifi/index.html?network_id=1",name);
		}
		
		
		//职业培训
		else if("培训资讯".equals(name)){
			// Opens the same news screen as "新闻资讯".
			activity.startActivity(new Intent(activity,MoreNewsHome.class));
		}
		else if("微课视频".equals(name)){
			activity.startActivity(new Intent(activity,VedioActivity.class));
		}
		else if("培训项目查询".equals(name)){
			activity.startActivity(new Intent(activity,ItemTrianingQueryActivity.class));
		}
		else if("机构查询".equals(name)){
			activity.startActivity(new Intent(activity,OrganizationQuery.class));
		}
	}
	
	/**
	 * Starts NearbyActivity with the search term in the "keyword" extra.
	 */
	private static void openNearby(final Activity activity,String keyword){
		Intent intent = new Intent(activity,NearbyActivity.class);
		intent.putExtra("keyword", keyword);
		activity.startActivity(intent);
	}
	/**
	 * Needs a BaseActivity because BaseActivity.putAppItemInfo attaches a ServiceAppItemInfo
	 * holding the URL and title, rather than plain string extras.
	 */
	private static void openWeb(final BaseActivity activity,String url,String title){
		Intent intent = new Intent(activity,WebActivity.class);
		ServiceAppItemInfo appItemInfo = new ServiceAppItemInfo();
		appItemInfo.setModelUrl(url);
		appItemInfo.setModelName(title);
		BaseActivity.putAppItemInfo(intent, appItemInfo);
		activity.startActivity(intent);
	}
	/**
	 * Passes only the URL, under the "url" key.
	 */
	private static void openWebHome(final Activity activity,String url){
		Intent intent = new Intent(activity,WebHome.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
	/**
	 * Unlike openWeb, passes the URL and title as plain "url" and "title" string extras to
	 * LuckdrawWebActivity.
	 */
	private static void openLuckdrawWeb(Activity activity,String url, String title) {
		Intent intent = new Intent(activity,LuckdrawWebActivity.class).putExtra("url",url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		
	}
}
