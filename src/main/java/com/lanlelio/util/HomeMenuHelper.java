/*
 * Builds, stores, filters and opens the home screen's menu of city service shortcuts. Five pairs
 * of parallel icon and name arrays define five groups. The first getInstance call turns them into
 * HotlineInfo items and saves them to the "mst_menu" preference if that preference is empty.
 * filterByType reads that list back or narrows a given list to one group, and
 * getSortedEnabledItems keeps only active items and sorts them. openMenuItem maps an item's
 * display name to an activity, a nearby search or an in-app web page.
 */
package com.lanlelio.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.activity.ExpandTabActivtiy;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.bmdh.BmdhMenuActivity;
import com.lanlelio.activity.bszn.BsznMenuActivity;
import com.lanlelio.activity.civicculture.CultureMenuActivity;
import com.lanlelio.activity.defense.DefenseHome;
import com.lanlelio.activity.education.EducationHome;
import com.lanlelio.activity.hmbst.HmbstHome;
import com.lanlelio.activity.medicine.MedicineHome;
import com.lanlelio.activity.mst.WebActivity;
import com.lanlelio.activity.nearby.BicycleNearActivity;
import com.lanlelio.activity.nearby.CommWorkstationNearActivity;
import com.lanlelio.activity.nearby.LibraryNearActivity;
import com.lanlelio.activity.nearby.NearbyActivity;
import com.lanlelio.activity.nearby.TerminalNearActivity;
import com.lanlelio.activity.nearby.WifiNearActivity;
import com.lanlelio.activity.news.MoreNewsHome;
import com.lanlelio.activity.snapshot.SnapshotHomeActivity;
import com.lanlelio.activity.venue.VenueHome;
import com.lanlelio.activity.venue.VenueVenueReservation;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.weather.WeatherActivity;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeMenuHelper {

	/** 便民服务的图标数组 **/
	private static int[] serviceIcons = {

	R.drawable.bs_crj, R.drawable.bs_sb, R.drawable.bs_gjj, R.drawable.bs_bmdh,
			R.drawable.bs_bszn, R.drawable.bs_jzz, R.drawable.bs_qcwz,
			R.drawable.bs_jsywz, R.drawable.bs_hmbst

	};

	/** 便民服务的名称数组 **/
	private static String[] serviceNames = { "出入境办理", "社保查询", "公积金查询", "政府部门", "办事指南",
			"居住证办理", "车辆违规", "驾驶员违章", "号码百事通" };
	/** 公共服务的图标数组 **/
	private static int[] govIcons = {

	R.drawable.gg_yg, R.drawable.gg_wt, R.drawable.gg_jy, R.drawable.gg_ylws,
			R.drawable.gg_sf, R.drawable.bm_zgz

	};
	/** 公共服务的名称数组 **/
	private static String[] govNames = { "义工", "文体", "教育", "医疗卫生", "三防",
			"找工作" };
	/** 第三类菜单项的图标数组 **/
	private static int[] ticketIcons = { R.drawable.bm_qcp, R.drawable.bm_jtcx,
			R.drawable.gg_gmwh, R.drawable.sq_jz, R.drawable.sq_ylxf };
	/** 第三类菜单项的名称数组 **/
	private static String[] ticketNames = { "汽车票", "交通出行", "走进宝安", "火车票", "家政",
			"娱乐消费" };
	/** 第四类菜单项的图标数组 **/
	private static int[] lifeIcons = {

	R.drawable.zb_wf, R.drawable.zb_sqgzz, R.drawable.sq_ssp, R.drawable.sq_mt,
			R.drawable.sq_kd

	};
	/** 第四类菜单项的名称数组 **/
	private static String[] lifeNames = { "免费wifi", "社区工作站", "随手拍报料", "美图分享",
			"快递100" };

	/** 周边服务的图标数组 **/
	private static int[] nearbyIcons = {

	R.drawable.zb_yljg, R.drawable.zb_tsg, R.drawable.zb_zdsbj,
			R.drawable.zb_wt, R.drawable.zb_tg, R.drawable.zb_ggzxc,
			R.drawable.zb_gy, R.drawable.zb_yh, R.drawable.zb_cs

	};
	/** 周边服务的名称数组 **/
	private static String[] nearbyNames = { "医疗机构", "图书馆", "社保终端机",
			"文体设施", "团购", "公共自行车", "公园", "银行/ATM", "公厕" };

	/** 资讯类型的名称数组 **/
	static String[] categoryNames = { "教育", "文体", "医疗卫生", "新闻资讯",
			"随手拍报料", "义工", "三防" };

	/**
	 * Linear scan with exact string equality; on a fresh install, an item whose name appears in
	 * categoryNames starts active.
	 */
	private static boolean isCategoryName(String name) {
		for (String string : categoryNames) {
			if (string.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Holds no data of its own; creating it is what triggers the one-time menu seeding below.
	 */
	static HomeMenuHelper instance;

	public static HomeMenuHelper getInstance() {
		// Seeding runs only on the first call in a process and only if "mst_menu" is empty. A
		// preference cleared later in the same process is therefore not refilled until the process
		// restarts.
		if (instance == null) {
			instance = new HomeMenuHelper();

			//首次加载需要先保存到SHAREPREFERENCES
			if (TextUtils.isEmpty(UserManager.getInstance().prefs
					.getString("mst_menu"))) {
				// count numbers active items in build order to give them default weights. With
				// these arrays, 义工 gets 1, 文体 2, 教育 3, 医疗卫生 4 and 三防 5 from the second group, and
				// 随手拍报料 gets 6 from the fourth; inactive items leave weight unset.
				List<HotlineInfo> menu = new ArrayList<HotlineInfo>();
				int count = 1;
				HotlineInfo menuInfo;
				// Each group's loop is bounded by its icon array and reads the name at the same
				// index. level stores the drawable resource id, count stores the group number (1
				// to 5), and rank and key store a running position across all groups.
				for (int i = 0; i < serviceIcons.length; i++) {
					menuInfo = new HotlineInfo();
					menuInfo.name = serviceNames[i];

					menuInfo.active = isCategoryName(serviceNames[i]);
					if (menuInfo.active) {
						menuInfo.weight = count++;
					}

					menuInfo.level = serviceIcons[i];
					menuInfo.count = 1;
					menuInfo.rank = i;
					menuInfo.key = i;
					menu.add(menuInfo);
				}

				for (int i = 0; i < govIcons.length; i++) {
					menuInfo = new HotlineInfo();
					menuInfo.name = govNames[i];

					menuInfo.active = isCategoryName(govNames[i]);
					if (menuInfo.active) {
						menuInfo.weight = count++;
					}
					menuInfo.level = govIcons[i];
					menuInfo.count = 2;
					// The offsets make rank and key continue from the earlier groups: services
					// take 0 to 8, this group 9 to 14, the next 15 to 19, then 20 to 24 and 25 to
					// 33.
					menuInfo.rank = i + serviceIcons.length;
					menuInfo.key = i + serviceIcons.length;
					menu.add(menuInfo);
				}
				for (int i = 0; i < ticketIcons.length; i++) {
					menuInfo = new HotlineInfo();
					menuInfo.name = ticketNames[i];

					menuInfo.active = isCategoryName(ticketNames[i]);
					if (menuInfo.active) {
						menuInfo.weight = count++;
					}

					menuInfo.level = ticketIcons[i];
					menuInfo.count = 3;
					menuInfo.rank = i + serviceIcons.length + govIcons.length;
					menuInfo.key = i + serviceIcons.length + govIcons.length;
					menu.add(menuInfo);
				}
				for (int i = 0; i < lifeIcons.length; i++) {
					menuInfo = new HotlineInfo();

					menuInfo.name = lifeNames[i];

					menuInfo.active = isCategoryName(lifeNames[i]);
					if (menuInfo.active) {
						menuInfo.weight = count++;
					}

					menuInfo.level = lifeIcons[i];
					menuInfo.count = 4;
					menuInfo.rank = i + serviceIcons.length + govIcons.length
							+ ticketIcons.length;
					menuInfo.key = i + serviceIcons.length + govIcons.length
							+ ticketIcons.length;
					menu.add(menuInfo);
				}
				for (int i = 0; i < nearbyIcons.length; i++) {
					menuInfo = new HotlineInfo();

					menuInfo.name = nearbyNames[i];

					menuInfo.active = isCategoryName(nearbyNames[i]);
					if (menuInfo.active) {
						menuInfo.weight = count++;
					}

					menuInfo.level = nearbyIcons[i];
					menuInfo.count = 5;
					menuInfo.rank = i + serviceIcons.length + govIcons.length
							+ ticketIcons.length + lifeIcons.length;
					menuInfo.key =  i + serviceIcons.length + govIcons.length
							+ ticketIcons.length + lifeIcons.length;
					menu.add(menuInfo);
				}
				UserManager.getInstance().saveMenu(menu);
			}
		}

		return instance;
	}

	/**
	 * A null items reads the saved menu back from the "mst_menu" preference. A group of 0 returns
	 * the whole list, not a copy; any other group returns a new list of that group, including
	 * inactive items.
	 */
	public static List<HotlineInfo> filterByType(List<HotlineInfo> items,
			int group) {
		List<HotlineInfo> menu = null;
		// On the null path, "mst_menu" must already hold a menu, as getInstance seeds it; an empty
		// value leaves rtsChild null and gives no list to read.
		if (items == null) {
			String mstMenu = UserManager.getInstance().prefs
					.getString("mst_menu");
			RtsChildItem rtsChild = TextUtils.isEmpty(mstMenu) ? null
					: JSON.parseObject(mstMenu, RtsChildItem.class);
			menu = rtsChild.getData();

		} else {
			menu = items;
		}

		List<HotlineInfo> result = null;

		// Example: group 2 on the seeded menu returns the six second-group items, including the
		// inactive 找工作.
		if (group != 0) {// 这里为0的话显示的是首页所有
			result = new ArrayList<HotlineInfo>();

			for (int i = 0; i < menu.size(); i++) {
				if (menu.get(i).count == group) {
					result.add(menu.get(i));
				}
			}
		} else {
			result = menu;
		}

		return result;
	}

	/**
	 * Unlike filterByType, this drops inactive items and sorts the rest by HotlineInfo's own
	 * ordering, and group 0 keeps every group. On the seeded defaults, group 0 yields the six
	 * active items, group 2 yields five and group 3 yields an empty list.
	 */
	public static List<HotlineInfo> getSortedEnabledItems(
			List<HotlineInfo> items, int group) {
		List<HotlineInfo> result = new ArrayList<HotlineInfo>();
		if (group == 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).active) {
					result.add(items.get(i));
				}
			}

			Collections.sort(result);// 这里0根据 权重来的，因为每个项都有权重

		} else {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).count == group && items.get(i).active) {
					result.add(items.get(i));
				}
			}

			Collections.sort(result);
		}

		return result;
	}

	/**
	 * Dispatches on the exact display name, so renaming an entry in the name arrays needs the
	 * matching branch here; an unknown name does nothing and a null name throws. Some branches,
	 * such as 天气, 更多, 药房 and 新闻资讯, have no entry in the seeded arrays.
	 */
	public static void openMenuItem(Activity context, HotlineInfo info) {
		String name = info.name;
		if (name.equals("社区工作站")) {
			context.startActivity(new Intent(context,
					CommWorkstationNearActivity.class));
		} else if (name.equals("医疗机构")) {
			// Several nearby entries search by a keyword that differs from their label; for
			// example, 医疗机构 searches 医院 and 银行/ATM searches 银行.
			openNearbySearch(context, "医院");
		} else if (name.equals("图书馆")) {
			context.startActivity(new Intent(context, LibraryNearActivity.class));
		} else if (name.equals("社保终端机")) {
			context.startActivity(new Intent(context,
					TerminalNearActivity.class));
		} else if (name.equals("文体设施")) {
			context.startActivity(new Intent(context,
					VenueVenueReservation.class));
		} else if (name.equals("团购")) {
			// openWebPage shows the URL inside the app, with the menu name as the page title.
			openWebPage(context, "http://m.nuomi.com/webapp/tuan/list", name);
		} else if (name.equals("公共自行车")) {
			context.startActivity(new Intent(context,
					BicycleNearActivity.class));
		} else if (name.equals("免费wifi")) {
			context.startActivity(new Intent(context, WifiNearActivity.class));
		} else if (name.equals("银行/ATM")) {
			openNearbySearch(context, "银行");
		} else if (name.equals("公厕")) {
			openNearbySearch(context, "公厕");
		} else if (name.equals("公园")) {
			openNearbySearch(context, "公园");
		} else if (name.equals("药房")) {
			openNearbySearch(context, "药房");
		} else if (name.equals("出入境办理")) {
			openWebPage(context, "http://yysl.sz3e.com/cityserver", name);

		} else if (name.equals("社保查询")) {
			openWebPage(context,
					"http://app.sz12333.gov.cn/weixin/goSecuritySearch.do?method=goInsurance#rd",
					name);
		} else if (name.equals("公积金查询")) {
			openWebPage(context, "http://58.250.192.158/szjs/view/gjj_search.html",
					name);
		} else if (name.equals("政府部门")) {
			context.startActivity(new Intent(context, BmdhMenuActivity.class));
		} else if (name.equals("办事指南")) {
			context.startActivity(new Intent(context, BsznMenuActivity.class));
		} else if (name.equals("居住证办理")) {
			openWebPage(context,
					"http://wx.szxh.xyz/weixin/JZZ/login_user_type_2.html", name);

		} else if (name.equals("车辆违规")) {
			openWebPage(context,
					"http://szjj.u-road.com/szjj/infoquery/illegalquery/vehicleIllgalQuery/",
					name);
		} else if (name.equals("驾驶员违章")) {
			openWebPage(context,
					"http://szjj.u-road.com/szjj/infoquery/illegalquery/driverIllgalQuery/",
					name);
		} else if (name.equals("号码百事通")) {
			context.startActivity(new Intent(context, HmbstHome.class));
		} else if (name.equals("义工")) {
			context.startActivity(new Intent(context, NewVolHome.class));
		} else if (name.equals("文体")) {
			context.startActivity(new Intent(context, VenueHome.class));
		} else if (name.equals("教育")) {
			context.startActivity(new Intent(context, EducationHome.class));
		} else if (name.equals("医疗卫生")) {
			// 医疗卫生 and 更多 are started for a result with request code 200, so the calling activity
			// hears when they return; every other branch starts without a result.
			context.startActivityForResult(new Intent(context,
					MedicineHome.class), 200);
		} else if (name.equals("三防")) {
			context.startActivity(new Intent(context, DefenseHome.class));
		} else if (name.equals("走进宝安")) {
			context.startActivity(new Intent(context, CultureMenuActivity.class));
		} else if (name.equals("家政")) {
			openWebPage(context, "http://m.1jiajie.com/", name);
		} else if (name.equals("娱乐消费")) {
			openWebPage(context, "http://m.nuomi.com/", name);
		} else if (name.equals("随手拍报料")) {
			context.startActivity(new Intent(context, SnapshotHomeActivity.class));
		} else if (name.equals("美图分享")) {
			// Opens the same screen as 随手拍报料, told apart only by the "who" extra set to "share".
			context.startActivity(new Intent(context, SnapshotHomeActivity.class)
					.putExtra("who", "share"));
		} else if (name.equals("快递100")) {
			openWebPage(context, "http://m.kuaidi100.com", name);
		} else if (name.equals("汽车票")) {
			openWebPage(context, "http://m.changtu.com/", name);
		} else if (name.equals("交通出行")) {

			// Unlike the other web entries, this uses an implicit ACTION_VIEW, so the system picks
			// an outside app such as a browser instead of WebActivity.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri
					.parse("http://shouji.baidu.com/soft/item?docid=7880451&from=&f=search_app_%E4%BA%A4%E9%80%9A%E5%9C%A8%E6%89%8B%40listsp_1_title%401%40header_all_input_btn_search");
			intent.setData(content_url);
			context.startActivity(intent);

		} else if (name.equals("新闻资讯")) {
			context.startActivity(new Intent(context,

			MoreNewsHome.class));

		} else if (name.equals("火车票")) {
			openWebPage(context, "http://touch.qunar.com/h5/train/index", name);
		} else if (name.equals("找工作")) {
			openWebPage(context, "http://m.hr1288.com", name);
		} else if (name.equals("天气")) {
			context.startActivity(new Intent(context, WeatherActivity.class));
		} else if (name.equals("更多")) {
			context.startActivityForResult(new Intent(context,
					ExpandTabActivtiy.class), 200);
		}
	}

	/**
	 * Shared by the nearby branches; only the keyword extra differs between them.
	 */
	private static void openNearbySearch(Activity context, String keyword) {
		Intent intent = new Intent(context, NearbyActivity.class);
		intent.putExtra("keyword", keyword);
		context.startActivity(intent);
	}

	/**
	 * Every in-app web entry goes through here, so each page is described by a ServiceAppItemInfo
	 * whose model URL and name come from url and title.
	 */
	private static void openWebPage(Activity context, String url,
			String title) {
		Intent intent = new Intent(context, WebActivity.class);
		ServiceAppItemInfo appItemInfo = new ServiceAppItemInfo();
		appItemInfo.setModelUrl(url);
		appItemInfo.setModelName(title);
		BaseActivity.putAppItemInfo(intent, appItemInfo);
		context.startActivity(intent);
	}
}
