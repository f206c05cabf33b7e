/*
 * Builds the home tab: a data-bound layout with a banner slideshow, a marquee of top messages,
 * service entries, and a badge driven by the Unicorn unread count. onCreateView inflates the
 * binding, registers the unread listener, and starts the banner and message requests. Their
 * callbacks fill the slideshow and rebuild the marquee views, and they end the pull-to-refresh. A
 * pull-down, allowed only when the content is at its top, repeats both requests. Clicks reach
 * onClickHandler and onSlideClick, which open other screens from the host Home activity.
 */
package com.lanlelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.education.EduSchoolQueryActivity;
import com.lanlelio.activity.education.EducationalVideosActivity;
import com.lanlelio.activity.homesearch.HomeDialogActivity;
import com.lanlelio.activity.homesearch.HomeSpeakActivity;
import com.lanlelio.activity.homesearch.NewHomeSearchActivity;
import com.lanlelio.activity.medicine.MedicineAppointment;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.mst.WebActivityForOffical;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.activity.service.view.ServiceActivity2;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstBanner;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.RtsBanners;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.ArticleCallback;
import com.lanlelio.imp.model.news.MessageStore;
import com.lanlelio.imp.model.news.RstMessage;
import com.lanlelio.imp.model.news.RstMessageList;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.util.NetworkUtil;
import com.lanlelio.view.UPMarqueeView;
import com.lanlelio.widget.SlideShowView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHomePageFragment extends BaseFragment
		implements in.srain.cube.views.ptr.PtrHandler, SlideShowView.OnSlideClickListener {

	/**
	 * Host activity, set in onAttach; the cast there fails if the fragment is hosted by anything
	 * other than Home.
	 */
	Home home;
	private RtsBanners banners;
	/**
	 * Both flags are passed to HomeDialogActivity by the help entry.
	 */
	boolean hasNewNotice = false;
	boolean hasNewAnswer = false;
	private String lastNoticeKey = "LASTNOTICE";
	/**
	 * Starts empty and is replaced wholesale by the items of each successful message response.
	 */
	List<RstMessage> messages = new ArrayList<RstMessage>();
	private Class<?> pendingClass = null;
	List<View> noticeViews = new ArrayList<View>();
	private MessageStore messageStore = MessageStore.getInstance();

	/**
	 * Passing true adds the listener and false removes it; it is added in onCreateView and removed
	 * in onDestroy.
	 */
	private void registerUnreadListener(boolean register) {
		Unicorn.addUnreadCountChangeListener(unreadListener, register);
	}

	private UnreadCountChangeListener unreadListener = new UnreadCountChangeListener() {
		@Override
		public void onUnreadCountChange(int count) {
			hasNewAnswer = count > 0;
			updateRedDot();
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		home = (Home) activity;
	}

	NewHomePageFragmentBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.new_home_page_fragment, container, false);
		binding.setFragment(this);
		binding.homeActionBar.setFragment(this);
		binding.refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);

		registerUnreadListener(true);

		// Seeds the answer flag from the current count before any change is reported.
		hasNewAnswer = Unicorn.getUnreadCount() > 0;
		// On first creation messages is still empty here, so the marquee gets an empty view list
		// until loadMessages returns.
		builtMarqueeViews();
		binding.newsMarquee.setOnItemClickListener(new UPMarqueeView.ItemClickListener() {

			@Override
			public void onItemClick() {
				Intent intent = new Intent(home,
						NoticeMessageActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		loadBanners();
		loadMessages();
		StatisticManager.getInstance(getActivity());
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();

		return binding.getRoot();
	}

	/**
	 * Packs messages two per marquee item. Example: 5 messages give items (0,1), (2,3) and (4),
	 * with the second text of the last item hidden, so 3 views; 0 messages give an empty list.
	 */
	void builtMarqueeViews() {
		int len = messages.size();
		noticeViews.clear();
		for (int i = 0; i < len; i += 2) {
			LinearLayout itemView = (LinearLayout) LayoutInflater.from(home)
					.inflate(R.layout.up_marquee_item_view, null);
			TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
			TextView tv2 = (TextView) itemView.findViewById(R.id.tv2);
			tv1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							home,
							NoticeMessageActivity.class);
					startActivityForResult(intent, 1);
				}
			});
			tv2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							home,
							NoticeMessageActivity.class);
					startActivityForResult(intent, 1);
				}
			});
			if (len > i + 1) {
				tv2.setText(messages.get(i + 1).getContent());
			} else {
				itemView.findViewById(R.id.tv2).setVisibility(View.GONE);
			}

			tv1.setText(messages.get(i).getContent());

			noticeViews.add(itemView);
		}
		binding.newsMarquee.setViews(noticeViews);
		// A single item has nothing to flip to, so the flipping is stopped.
		if (noticeViews.size() == 1) {
			binding.newsMarquee.stopFlipping();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		registerUnreadListener(false);

	}

	@Override
	public void onSlideClick(int position) {
		// position indexes the banner list in the same order showBanners used for the image URLs.
		List<RstBanner> imageList = null;
		if (banners == null)
			return;
		imageList = banners.getData();
		if (imageList == null)
			return;
		String url = imageList.get(position).getUrl();
		String title = imageList.get(position).getName();
		boolean hasDoubleTITLE=imageList.get(position).getDoubleTitle();
		// Nothing opens for an empty URL or when there is no network. One fixed portal URL opens
		// its own screen, and any other URL opens the web activity with the banner's title and
		// double-title flag.
		if (!TextUtils.isEmpty(url) && NetworkUtil.isNetworkConnected()) {
			if (url.equals("http://m.portal.example")) {
				home.startActivity(new Intent(home,
						WebActivityForOffical.class));
			} else {
				Intent intent = new Intent(home,
						LuckdrawWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				intent.putExtra("doubleTitle", hasDoubleTITLE);
				home.startActivity(intent);
			}
		}

	}

	private void loadBanners() {

		UserApi.getInstance().findMarquee(new HttpCallback() {
			@Override
			public void onSuccess(Object data) {
				RtsBanners banners = (RtsBanners) data;
				// The field is overwritten even with null, and onSlideClick then ignores clicks.
				NewHomePageFragment.this.banners = banners;
				if (NewHomePageFragment.this.banners == null) {// 服务器错误
					binding.slideShow.setVisibility(View.GONE);
					return;
				}
				// 显示图片到首页滚动图片模块
				binding.slideShow.setVisibility(View.VISIBLE);

				// The banners are also saved via UserManager before the slideshow is filled.
				UserManager.getInstance().saveBanners(NewHomePageFragment.this.banners);
				showBanners(NewHomePageFragment.this.banners);

			}
			@Override
			public void onFinish() {
				// Ends a pull-to-refresh begun in onRefreshBegin once this request finishes.
				binding.refreshLayout.refreshComplete();
			}
		});

	}

	private void showBanners(RtsBanners banners) {
		if (banners == null)
			return;
		// A missing or empty list leaves the slideshow's current images in place.
		List<RstBanner> imageList = banners.getData();
		if (imageList == null || imageList.isEmpty())
			return;

		List<String> urlList = new ArrayList<String>();

		for (RstBanner banner : imageList) {
			// One URL per banner, in list order, keeps slide positions aligned with banner
			// indices.
			String pic = banner.getPicture(480);
			urlList.add(pic);
		}
		binding.slideShow.setImageUrls(urlList);
	}

	private void loadMessages() {
		final ArticleApi api = ArticleApi.getInstance();

		final HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(Object data) {
				// The response wraps an RstMessageList, and its items replace messages before the
				// marquee is rebuilt.
				MstJsonResp resp = (MstJsonResp) data;
				RstMessageList list = (RstMessageList) resp.getData();
				if (loadingView != null) {
					loadingView.dismiss();
				}
				messages = list.getItems();
				builtMarqueeViews();
			}

			@Override
			public void onFinish() {
				if (loadingView != null) {
					loadingView.dismiss();
				}
				binding.refreshLayout.refreshComplete();
			}

			@Override
			public void onFailure() {
				// On failure the loading view is shown rather than dismissed; it is null-checked
				// on every path.
				binding.refreshLayout.refreshComplete();
				if (loadingView != null) {
					loadingView.show();
				}
			}

			@Override
			public void onError(int errorCode, String msg,
					Throwable throwable) {
				// Errors only end the refresh and leave the current marquee in place.
				binding.refreshLayout.refreshComplete();
			}
		};

		String url = ServerConfig.clientUrl
				+ "messageTop.do?";
		// params stays null without user info, so token and limitTime are sent only for a
		// signed-in user.
		HashMap<String, Object> params = null;
		RstMstUserInfo userInfo = MyApplication.getUserInfo();
		if (userInfo != null) {
			params = new HashMap<>();
			params.put("token", userInfo.getToken());
			params.put("limitTime", UserManager.getInstance().getLimitTime());
		}

		// ArticleCallback wraps callback; the request goes to messageTop.do whether params is null
		// or filled.
		api.client.request(url, params, new ArticleCallback(
				api, callback));

	}

	/**
	 * Dispatches clicks on the header and service entries. Most cases start an activity from home,
	 * while the notice entry uses startActivityForResult with request code 1.
	 */
	public void onClickHandler(View v) {
		switch (v.getId()) {
			// 顶部扫一扫
			case R.id.home_scanner: {
				Intent intent = new Intent(home,
						CaptureActivity.class);
				home.startActivity(intent);
				break;
			}
			// 搜索按钮
			case R.id.home_service_rl: {
				Intent search = new Intent(home,
						NewHomeSearchActivity.class);
				home.startActivity(search);
				break;
			}
			// 语音录入
			case R.id.home_speak_img: {
				Intent speak = new Intent(home,
						HomeSpeakActivity.class);
				home.startActivity(speak);
				break;
			}
			// 帮助
			case R.id.iv_new_help: {
				Intent intent = new Intent(home,
						HomeDialogActivity.class);
				intent.putExtra(
						"com.lanlelio.activity.HAS_NEW_NOTICE_KEY",
						hasNewNotice);
				intent.putExtra(
						"com.lanlelio.activity.HAS_NEW_ANSWER_KEY",
						hasNewAnswer);
				home.startActivity(intent);
				break;
			}
			// 通知
			case R.id.rl_notice_icon: {
				Intent intent = new Intent(home,
						NoticeMessageActivity.class);
				startActivityForResult(intent, 1);
				break;
			}
			case R.id.medical: {
				Intent intent = new Intent(home,
						MedicineAppointment.class);
				home.startActivity(intent);
				break;
			}

			case R.id.walk: {
				Intent intent = new Intent(home,
						LuckdrawWebActivity.class);
				intent.putExtra("url",
						"http://jtzs.televehicle.com/jtzs_web/JTZS_Web/index.html");
				intent.putExtra("title", "交通在手");
				intent.putExtra("doubleTitle", false);
				home.startActivity(intent);
				break;
			}
			case R.id.school: {
				Intent query = new Intent(home,
						EduSchoolQueryActivity.class);
				home.startActivity(query);
				break;
			}
			case R.id.volunteer: {
				Intent intent = new Intent(home,
						NewVolHome.class);
				home.startActivity(intent);
				break;
			}
			case R.id.train: {
				Intent intent = new Intent(home,
						EducationalVideosActivity.class);
				home.startActivity(intent);
				break;
			}
			case R.id.sports: {
				String url = "http://hi1.iwesalt.com/onlineservice/servicesHomePage.aspx ";
				String title = "文体";
				startWebPage(home, url, title);
				break;
			}
			case R.id.delicacy: {
				String url = ServerConfig.nearbySearchUrl;
				String title = "周边服务";
				startWebPage(home, url, title);
				break;
			}

			case R.id.banshidating: {

				// This entry starts no screen itself; it posts message 1 to Home's static handler.
				Home.messageHandler.sendEmptyMessage(1);
				break;
			}
			case R.id.chengshifuwu: {

				home.startActivity(new Intent(home,
						ServiceActivity2.class));
				break;
			}
			case R.id.shenghuozhixun: {
				startWebPage(home, "http://health.portal.example", "十大服务");
				break;
			}
			case R.id.bendixinwen: {
				// This entry goes through HomeServiceMenu, with a HotlineInfo carrying the
				// local-news label.
				HomeServiceMenu.getInstance().openService(home, new HotlineInfo("本地新闻"));

				break;
			}
		}
	}

	/**
	 * Shared launcher for the web entries; it always sets doubleTitle to true, unlike the walk
	 * entry, which passes false.
	 */
	private static void startWebPage(Activity home, String url, String title) {
		Intent intent = new Intent(home, LuckdrawWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("doubleTitle", true);
		intent.putExtra("title", title);
		home.startActivity(intent);

	}

	/**
	 * Clearing hasNewNotice first means the badge is visible exactly when hasNewAnswer is true,
	 * and invisible otherwise.
	 */
	private void updateRedDot() {
		hasNewNotice = false;
		binding.homeActionBar.newNoticeCount.setVisibility(hasNewNotice
				|| hasNewAnswer ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Refreshes the badge on every show or hide change.
		updateRedDot();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateRedDot();
	}

	@Override
	public boolean checkCanDoRefresh(View content) {
		// Returns true only when the content cannot scroll further up, that is, when it sits at
		// its top. Before API 14, a list counts as scrolled when its first visible position is
		// past 0 or its first child's top is above the top padding. Example: position 0, child top
		// 0 and padding 0 give canScrollUp false, so the refresh may start.
		boolean canScrollUp=true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (content instanceof AbsListView) {
				final AbsListView lv = (AbsListView) content;
				canScrollUp=lv.getChildCount() > 0
						&& (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0)
						.getTop() < lv.getPaddingTop());
			} else {
				canScrollUp= content.getScrollY() > 0;
			}
		} else {
			canScrollUp=content.canScrollVertically(-1);
		}
		return !canScrollUp;
	}

	@Override
	public void onRefreshBegin() {
		// Reloads both sources; the callbacks of each request end the refresh.
		loadBanners();
		loadMessages();
	}

}
