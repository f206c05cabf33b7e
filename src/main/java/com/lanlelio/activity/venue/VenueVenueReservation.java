/*
 * Shows a filterable, paged list of sports venues near the user's position, with a banner built
 * from the first venues' pictures. The first Baidu location fix that the listener accepts starts
 * the first load. After that, the three drop-down filter tabs, pull-to-refresh and scrolling to
 * the end each adjust shared state (pageNo, hasMore, refreshing and the filter fields) and then
 * call loadVenues. loadVenues sends that state, together with the coordinates, to VenueApi. Its
 * callback builds the adapter and banner on the first successful page, and later either replaces
 * or appends rows depending on refreshing. The title bar's two buttons open the map search and
 * text search screens.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.venue.adapter.VenueListAdapter2;
import com.lanlelio.imp.model.venue.RstVenue;
import com.lanlelio.imp.model.venue.RtsVenues;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.ExpandTabView.ExpandTabView;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class VenueVenueReservation extends BaseActivity implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener,
		UITitleBackView.OnContainerClickListener,
		UITitleBackView.OnUndefineBtnClickListener {
	private UITitleBackView titleView;
	private SlideShowView bannerView;
	ExpandTabView tabView;
	private UIPullToRefreshListView listView;
	// 分割线
	View splitView1;
	View splitView2;
	View splitView3;
	// item
	VenutItemView itemView1;
	VenutItemView itemView2;
	VenutItemView itemView3;
	/* 定位相关元素 */
	private LocationClient locationClient;
	private BaiduMap baiduMap;
	private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationMarker;
	/**
	 * Filled from the first accepted location fix; both stay 0 until then and are sent as strings
	 * with every request.
	 */
	double latitude;
	double longitude;
	/**
	 * Distance bounds set by the distance tab: 0 and 0 for the 全部 entry, otherwise pairs such as
	 * 2000 and 5000 for the 2-5km entry.
	 */
	double minDistance;
	double maxDistance;
	/**
	 * Holds the value picked in the fee tab (index 1), because the selection listeners write that
	 * tab's value here; it is sent as the last filter argument of searchVenues.
	 */
	String distanceFilter;
	MapView mapView;
	private VenueListAdapter2 adapter;
	/**
	 * Null until a venue type is picked, and null again when 全部 is picked, since that entry's
	 * value is null.
	 */
	String venueTypeFilter;
	/**
	 * Display labels for the venue type tab; each position pairs with the same position in
	 * venueTypeValues.
	 */
	private String[] venueTypeNames = {
			"全部",
			"羽毛球",
			"篮球",
			"乒乓球",
			"足球",
			"游泳"
	};
	private String[] feeNames = {
			"全部",
			"免费",
			"收费",
			"综合"
	};
	private String[] distanceNames = {
			"全部",
			"离我最近（2km以内）",
			"2-5km",
			"5km以上"
	};
	/**
	 * Request values matched by index to venueTypeNames; the first is null, so 全部 sends no type
	 * filter.
	 */
	private String[] venueTypeValues = {
			null,
			"1",
			"2",
			"3",
			"4",
			"6",
	};
	private String[] feeValues = {
			"0",
			"1",
			"2",
			"3"
	};
	/**
	 * Parsed as integers by the selection listener and mapped onto minDistance and maxDistance.
	 */
	private String[] distanceValues = {
			"0",
			"1",
			"2",
			"3",
	};

	/**
	 * Gate for the location listener: it is cleared on the first fix the listener accepts, so
	 * later fixes no longer trigger a load.
	 */
	boolean locating = true;
	ArrayList<View> itemViews = new ArrayList<View>();

	/**
	 * Paging state shared by refresh, load-more and the filter listeners. hasMore turns false once
	 * a page returns fewer than 10 rows or no data, and loadingMore blocks a second next-page
	 * request while one is running.
	 */
	int pageNo = 1;
	boolean hasMore = true;
	boolean loadingMore = false;
	/**
	 * Tells onSuccess whether to replace the adapter's rows (true) or append to them (false);
	 * onRefresh and filter changes set it, and onLoadMore clears it.
	 */
	boolean refreshing = false;
	private List<RstVenue> venues = new ArrayList<RstVenue>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_reservation);

		initRefreshLayout();
		initFailureLayout();

		titleView = (UITitleBackView) findViewById(R.id.uib_venue_cgyd);
		titleView.setAddActivty(this);
		titleView.setTitleText("体育场馆查询");
		titleView.setUndefineImageView(getResources().getDrawable(R.drawable.search_bar_btn));
		titleView.setUndefineBtnVisiable(true);
		titleView.setOnUndefineBtnClick(this);
		titleView.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_map_selector));
		titleView.setRightContentVisbile(true);
		titleView.setOnContainerClickListener(this);

		bannerView = (SlideShowView) findViewById(R.id.venue_banner);
		tabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		listView = (UIPullToRefreshListView) findViewById(R.id.venue_reser_listview);

		splitView1 = findViewById(R.id.view_split1);
		splitView2 = findViewById(R.id.view_split2);
		splitView3 = findViewById(R.id.view_split3);

		mapView = (MapView) findViewById(R.id.locaticon_mapView);

		ArrayList<String> titleList = new ArrayList<String>();
		titleList.add("场馆类型");
		titleList.add("收费类型");
		titleList.add("距离");

		// Each dropdown gets its labels and matching values; the order in which they are added to
		// itemViews is the tab index that the selection listeners look up.
		itemView1 = new VenutItemView(this, venueTypeNames, venueTypeValues);
		itemView2 = new VenutItemView(this, feeNames, feeValues);
		itemView3 = new VenutItemView(this, distanceNames, distanceValues);
		itemViews.add(itemView1);
		itemViews.add(itemView2);
		itemViews.add(itemView3);

		// Titles and dropdown views are paired by list position, so 场馆类型, 收费类型 and 距离 map to
		// indices 0, 1 and 2.
		tabView.setTabs(titleList, itemViews, -1);

		// 百度定位
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		locating = true;
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(final BDLocation location) {
				// A null fix, a missing map view or any fix arriving after the first accepted one
				// is ignored.
				if (location == null
						|| mapView == null || !locating) {
					return;
				}
				locating = false;
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// A fix of exactly 0 for either coordinate is treated as a failed lookup. No
					// venues are requested, and because locating is already false, no later fix
					// requests them either.
					if (latitude != 0 && longitude != 0) {
						// 定位成功，获取场馆
						loadVenues();
					} else {
						// 定位失败，提示用户
						Toast.makeText(VenueVenueReservation.this, "定位失败，请重试!", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		locationClient.setLocOption(option);
		// Location updates begin here; nothing is loaded until the listener above receives a
		// usable fix, so the list stays empty before then.
		locationClient.start();
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, locationMarker));

		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);

		// All three listeners run the same body: close the dropdown, restart at page 1, find their
		// own tab index by identity in itemViews, and update the tab title to the picked text.
		// They then store the value in the filter field for that index and reload with refreshing
		// set, so the list is replaced.
		itemView1.setOnSelectListener(new VenutItemView.OnSelectListener() {

			@Override
			public void onSelect(String value, String text) {
				tabView.collapse();
				hasMore = true;
				pageNo = 1;
				int index = -1;
				for (int i = 0; i < itemViews.size(); i++) {
					if (itemViews.get(i) == itemView1) {
						index = i;
						break;
					}
				}
				if (index >= 0
						&& !tabView.getTitle(index).equals(text)) {
					tabView.setTitle(text, index);
				}

				// For this tab the index is 0, so only venueTypeFilter changes; the default branch
				// returns without loading if the view was not found in itemViews.
				switch (index) {
					case 0: {
						venueTypeFilter = value;
						break;
					}
					case 1: {
						distanceFilter = value;
						break;
					}
					case 2: {
						// The value is a string from distanceValues; for example "2" gives
						// minDistance 2000 and maxDistance 5000. A number outside 0 to 3 leaves
						// both unchanged, and a non-numeric value throws NumberFormatException.
						switch (Integer.parseInt(value)) {
							case 0: {
								minDistance = 0;
								maxDistance = 0;
								break;
							}
							case 1: {
								minDistance = 0;
								maxDistance = 2000;
								break;
							}
							case 2: {
								minDistance = 2000;
								maxDistance = 5000;
								break;
							}
							case 3: {
								minDistance = 5000;
								// The 5km以上 entry is capped at 50000 rather than left open.
								maxDistance = 50000;
								break;
							}
						}
						break;
					}
					default:
						return;
				}
				// Set after the filter is stored so the response replaces the current rows instead
				// of appending to them.
				refreshing = true;
				loadVenues();
			}
		});

		itemView2.setOnSelectListener(new VenutItemView.OnSelectListener() {

			@Override
			public void onSelect(String value, String text) {
				tabView.collapse();
				hasMore = true;
				pageNo = 1;
				int index = -1;
				for (int i = 0; i < itemViews.size(); i++) {
					if (itemViews.get(i) == itemView2) {
						index = i;
						break;
					}
				}

				if (index >= 0
						&& !tabView.getTitle(index).equals(text)) {
					tabView.setTitle(text, index);
				}

				// Here the index is 1, so the fee value is stored in distanceFilter.
				switch (index) {
					case 0: {
						venueTypeFilter = value;
						break;
					}
					case 1: {
						distanceFilter = value;
						break;
					}
					case 2: {
						switch (Integer.parseInt(value)) {
							case 0: {
								minDistance = 0;
								maxDistance = 0;
								break;
							}
							case 1: {
								minDistance = 0;
								maxDistance = 2000;
								break;
							}
							case 2: {
								minDistance = 2000;
								maxDistance = 5000;
								break;
							}
							case 3: {
								minDistance = 5000;
								maxDistance = 50000;
								break;
							}
						}
						break;
					}
					default:
						return;
				}
				refreshing = true;
				loadVenues();
			}
		});

		itemView3.setOnSelectListener(new VenutItemView.OnSelectListener() {

			@Override
			public void onSelect(String value, String text) {
				tabView.collapse();
				hasMore = true;
				pageNo = 1;
				int index = -1;
				for (int i = 0; i < itemViews.size(); i++) {
					if (itemViews.get(i) == itemView3) {
						index = i;
						break;
					}
				}

				if (index >= 0
						&& !tabView.getTitle(index).equals(text)) {
					tabView.setTitle(text, index);
				}

				// Here the index is 2, so the distance branch turns the picked value into min and
				// max bounds.
				switch (index) {
					case 0: {
						venueTypeFilter = value;
						break;
					}
					case 1: {
						distanceFilter = value;
						break;
					}
					case 2: {
						switch (Integer.parseInt(value)) {
							case 0: {
								minDistance = 0;
								maxDistance = 0;
								break;
							}
							case 1: {
								minDistance = 0;
								maxDistance = 2000;
								break;
							}
							case 2: {
								minDistance = 2000;
								maxDistance = 5000;
								break;
							}
							case 3: {
								minDistance = 5000;
								maxDistance = 50000;
								break;
							}
						}
						break;
					}
					default:
						return;
				}
				refreshing = true;
				loadVenues();
			}
		});

		// Highlights the split line under the tab that was pressed and greys the other two; any
		// position other than 0 or 1 highlights the third.
		tabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {

			@Override
			public void onButtonClick(int pos) {
				if (pos == 0) {
					splitView1.setBackgroundColor(getResources().getColor(R.color.home_select));
					splitView2.setBackgroundColor(getResources().getColor(R.color.gray));
					splitView3.setBackgroundColor(getResources().getColor(R.color.gray));
				} else if (pos == 1) {
					splitView1.setBackgroundColor(getResources().getColor(R.color.gray));
					splitView2.setBackgroundColor(getResources().getColor(R.color.home_select));
					splitView3.setBackgroundColor(getResources().getColor(R.color.gray));
				} else {
					splitView1.setBackgroundColor(getResources().getColor(R.color.gray));
					splitView2.setBackgroundColor(getResources().getColor(R.color.gray));
					splitView3.setBackgroundColor(getResources().getColor(R.color.home_select));
				}
			}
		});

		StatisticManager.getInstance(this);
		// Records the start time here; onDestroy later reports the visit through recordServiceApp
		// with the inherited appItemInfo.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and releases the map view before the base class tears down the
		// activity.
		locationClient.stop();
		mapView.onDestroy();
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
		super.onDestroy();
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Repeats the request with the current page and filters; after a failed next page, pageNo
		// has already been advanced by onLoadMore.
		loadVenues();
	}

	/**
	 * Sends the current page, venue type, coordinates, distance bounds and distanceFilter as
	 * strings, with null as the second argument. String concatenation turns a double such as 2000
	 * into "2000.0".
	 */
	final void loadVenues() {
		hideFailure();
		VenueApi.getInstance().searchVenues(this, pageNo + "", null, venueTypeFilter, latitude + "", longitude + "",
				minDistance + "", maxDistance + "", distanceFilter, new HttpCallback() {

					@Override
					public void onSuccess(Object result) {
						MstJsonResp resp = (MstJsonResp) result;
						RtsVenues data = (RtsVenues) resp.getData();
						if (data == null) {
							hasMore = false;
							toggleNoData(true, listView);
						} else {
							toggleNoData(false, listView);
							// A page of fewer than 10 rows is taken as the last one; for example,
							// 7 rows set hasMore to false, so onLoadMore stops asking.
							if (data.getPageData().size() < 10) {
								hasMore = false;
							}

							// The first successful response builds the banner and the adapter;
							// later responses reuse the adapter's venues list.
							if (adapter == null) {
								venues = data.getPageData();

								List<String> imageUrls = new ArrayList<String>();
								// Collects up to three banner pictures from the first venues. Each
								// venue without a picture extends the scan by one while count is
								// below size minus 2. For example, with 6 venues and venue 0
								// lacking a picture, count becomes 4 and the pictures come from
								// venues 1 to 3.
								int count = 3;
								for (int i = 0; i < count && i < venues.size(); i++) {
									if (!TextUtils.isEmpty(venues.get(i).getPicture())) {
										imageUrls.add(venues.get(i).getPicture());
									} else {
										count = count < venues.size() - 2 ? count + 1 : count;
									}
								}

								bannerView.setImageUrls(imageUrls);
								adapter = new VenueListAdapter2(VenueVenueReservation.this, venues);
								listView.setAdapter(adapter);
							} else {
								VenueListAdapter2 adapter = VenueVenueReservation.this.adapter;
								boolean refreshFlag = VenueVenueReservation.this.refreshing;
								List<RstVenue> pageData = data.getPageData();
								// A refresh or filter change replaces the rows; a next-page
								// response appends them.
								if (refreshFlag) {
									adapter.venues.clear();
									adapter.venues.addAll(0, pageData);
								} else {
									adapter.venues.addAll(pageData);
								}

								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onStart() {
						loadingView.show();
						super.onStart();
					}

					@Override
					public void onFinish() {
						// Clearing loadingMore here and in onFailure lets the next scroll to the
						// end request another page.
						loadingMore = false;
						loadingView.dismiss();
						listView.finishLoadMore();
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, String message, Throwable error) {
						loadingMore = false;
						showFailure();
						loadingView.dismiss();
						listView.finishLoadMore();
					}
				});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-to-refresh restarts from page 1 with the current filters and replaces the rows.
		pageNo = 1;
		hasMore = true;
		refreshing = true;
		loadVenues();
	}

	@Override
	public void onLoadMore() {
		// Ignored once the last page is reached or while a next-page request is still running;
		// otherwise pageNo advances before loading, so the appended page follows the current one.
		if (hasMore && !loadingMore) {
			loadingMore = true;
			pageNo++;
			refreshing = false;
			loadVenues();
		}
	}

	@Override
	public void onLastItemVisible() {
		// Reaching the last row goes through the same guard as an explicit load-more.
		onLoadMore();
	}

	@Override
	public void onContainerClick() {
		// 打开地图搜索
		openActivity(VenurVenueMapSearchActivity.class);
	}

	@Override
	public void onUndefineBtnClick() {
		// 打开搜索
		openActivity(VenueSerachAcitivity.class);
	}
}
