/*
 * Lets the user pick an arena of a venue and bookable times over the next seven days, starting
 * from orders already chosen and passed in. onCreate builds seven day titles and then chains two
 * requests. The usage-info request's success starts the arena request and stores the usage list.
 * The arena request fills the arena grid and builds one day tab for each day that has charge
 * entries. Clicking an arena rebuilds each tab's time adapter from that arena's charges.
 * getSelectedOrders, handed to the day fragments as their ordersProvider, and getArenaUsedInfos
 * filter state by the current arena, and going back returns the chosen orders.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.venue.adapter.VenueDateAdapter;
import com.lanlelio.activity.venue.adapter.VenueTimeAdapter;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.venue.RstUsedInfo;
import com.lanlelio.imp.model.venue.RtsVenuesSplace;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.util.DateHelper;
import com.lanlelio.widget.CustomHeightViewPager;
import com.lanlelio.widget.GridViewForScrollView;
import com.lanlelio.widget.PagerSlidingTabStrip;
import com.lanlelio.widget.VerticalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 场地选择页面
 */
public class VenueVenueOrderSelect extends BaseActivity implements View.OnClickListener, VenueSelectTimeFragment.SelectedOrdersProvider {

	PagerSlidingTabStrip tabStrip;
	CustomHeightViewPager pager;

	private TextView titleText;
	private ImageView backImage;

	GridViewForScrollView selectDataGrid;
	LinearLayout noDataLayout;
	VerticalScrollView scrollView;
	private TextView topText;

	/**
	 * One title per day, today first. Days without charges are removed once the tabs are built,
	 * keeping this list aligned with dayFragments.
	 */
	List<String> dayTitles = new ArrayList<String>();
	/**
	 * Titles of days that got no tab, collected while building and then removed from dayTitles.
	 */
	List<String> emptyDayTitles = new ArrayList<String>();
	List<Fragment> dayFragments = new ArrayList<Fragment>();
	/**
	 * Usage records for every arena of the venue; getArenaUsedInfos filters them by
	 * selectedArenaId.
	 */
	public ArrayList<RstUsedInfo> usedInfos = new ArrayList<RstUsedInfo>();
	VenueDateAdapter venueNameAdapter;
	TabFragmentAdapter tabAdapter;

	String venueId;
	List<RtsVenuesSplace> venuesSplaces;
	/**
	 * Grid position of the chosen arena, matched against Order.getVenneNo() in getSelectedOrders
	 * and in the click handler's price sum.
	 */
	int selectedVenueIndex = 0;
	/**
	 * Server id of the chosen arena, matched against RstUsedInfo.getArenaId().
	 */
	int selectedArenaId;

	List<String> selectedCharge;
	RtsVenuesSplace selectedVenue;
	List<String> venueNames = new ArrayList<String>();
	List<Integer> venueIds = new ArrayList<Integer>();
	/**
	 * Orders chosen so far, read from "mCheckedVenueList" and sent back under "selectVenue" when
	 * leaving.
	 */
	ArrayList<Order> checkedVenues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_venue_venue_order_select);

		topText = (TextView) findViewById(R.id.tv_top);
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (CustomHeightViewPager) findViewById(R.id.pager);
		selectDataGrid = (GridViewForScrollView) findViewById(R.id.select_data);
		selectDataGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
		scrollView = (VerticalScrollView) findViewById(R.id.vsv);

		titleText.setText("选择场地及时间");

		backImage.setOnClickListener(this);

		venueId = getIntent().getStringExtra("venueId");
		// A missing extra becomes an empty list, so the later loops over checkedVenues need no
		// null checks.
		checkedVenues = (ArrayList<Order>) getIntent().getSerializableExtra("mCheckedVenueList");
		if (checkedVenues == null) {
			checkedVenues = new ArrayList<Order>();
		}
		// Titles must exist before the arena response arrives, because tab building indexes them
		// by day.
		initDayTitles();

		// 获取场地使用信息
		VenueApi.getInstance().findArenaUsedInfo(VenueVenueOrderSelect.this, MyApplication.getUserInfo().getToken(), venueId, "7", new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                MstJsonResp resp = (MstJsonResp) o;
                // Started from inside the usage callback, so arenas load only after the usage
                // request succeeds.
                VenueApi.getInstance().arenaFind(VenueVenueOrderSelect.this, MyApplication.getUserInfo().getToken(), venueId, new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        MstJsonResp resp = (MstJsonResp) o;
                        if (resp != null) {
                            // An empty list builds nothing and leaves the grid and tabs empty.
                            venuesSplaces = (List<RtsVenuesSplace>) resp.getData();
                            if (venuesSplaces.size() != 0) {

                                for (RtsVenuesSplace venuesSplace : venuesSplaces) {
                                    venueNames.add(venuesSplace.getArena().getName());
                                    venueIds.add(venuesSplace.getArena().getId());
                                }
                                // Defaults to the first arena, so getArenaUsedInfos filters
                                // correctly before any click.
                                selectedArenaId = venueIds.get(0);
                                // The grid adapter and its click listener are set up once, with
                                // item 0 selected and a total of 0.
                                if (venueNameAdapter == null) {
                                    venueNameAdapter = new VenueDateAdapter(VenueVenueOrderSelect.this, venueNames);
                                    selectDataGrid.setAdapter(venueNameAdapter);
                                    venueNameAdapter.setSelection(0, 0);
                                    venueNameAdapter.notifyDataSetChanged();
                                    selectDataGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                            // arg2 is the grid position. It also indexes
                                            // venuesSplaces and venueIds, since all three were
                                            // filled in the same order.
                                            selectedVenueIndex = arg2;
                                            pager.setCurrentItem(0);

                                            selectedVenue = venuesSplaces.get(arg2);
                                            selectedCharge = selectedVenue.getCharge();

                                            // Seven buckets, one per weekday index 0–6, rebuilt on
                                            // every click.
                                            HashMap<String, String>[] chargeMaps = new HashMap[7];
                                            for (int i = 0; i < 7; i++) {
                                                chargeMaps[i] = new HashMap<String, String>();
                                            }
                                            if (selectedCharge != null && selectedCharge.size() > 0) {
                                                noDataLayout.setVisibility(View.GONE);
                                                scrollView.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < selectedCharge.size(); i++) {
                                                    // Each charge entry is comma-separated with at least
                                                    // four fields. Field 1 is a 1-based day number (1–7)
                                                    // that picks the bucket, field 2 is the key and
                                                    // field 3 the value. For example, "a,3,k,v" puts k→v
                                                    // into chargeMaps[2]. A day outside 1–7 or a
                                                    // non-numeric day throws.
                                                    String[] str = selectedCharge.get(i).split(",");
                                                    int j = Integer.parseInt(str[1]);
                                                    chargeMaps[j - 1].put(str[2], str[3]);
                                                }
                                            } else {
                                                noDataLayout.setVisibility(View.VISIBLE);
                                                scrollView.setVisibility(View.GONE);
                                            }

                                            // Only the tabs built for the first arena are
                                            // refreshed here. dayTitles has already lost its empty
                                            // days, so dayCount equals dayFragments.size().
                                            int dayCount = dayTitles.size();
                                            for (int i = 0; i < dayCount; i++) {
                                                VenueSelectTimeFragment fragment = (VenueSelectTimeFragment) dayFragments.get(i);
                                                String id = fragment.getArguments().getString("id");
                                                // Inverts the tab numbering used at build time. With
                                                // startDayOffset 3, tab id 0 reads bucket 3 and tab
                                                // id 4 reads (3+4)%7 = 0.
                                                int j = (startDayOffset + Integer.parseInt(id)) % 7;
                                                HashMap<String, String> chargeMap = chargeMaps[j];
                                                VenueTimeAdapter adapter = new VenueTimeAdapter(VenueVenueOrderSelect.this, chargeMap, id, fragment.pricedHours);
                                                fragment.timeAdapter = adapter;
                                                // Relies on each fragment's timeListView being set;
                                                // the offscreen page limit of 7 keeps every day page
                                                // alive once created.
                                                fragment.timeListView.setAdapter(fragment.timeAdapter);
                                            }

                                            selectedArenaId = venueIds.get(arg2);
                                            // Sums the prices of chosen orders whose getVenneNo
                                            // equals the clicked position, and passes the total to
                                            // the grid adapter with the new selection. Each price
                                            // must parse as a float.
                                            float totalPrice = 0;
                                            for (int i = 0; i < checkedVenues.size(); i++) {
                                                Order order = checkedVenues.get(i);
                                                if (order.getVenneNo() == arg2) {
                                                    totalPrice += Float.parseFloat(order.getPrice());
                                                }
                                            }
                                            venueNameAdapter.setSelection(arg2, totalPrice);
                                            venueNameAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                venueNameAdapter.notifyDataSetChanged();
                                // 创建场地选择列表，初始化默认显示第一条
                                pager.setCurrentItem(0);
                                // Cleared so a repeated response does not append a second set of
                                // day fragments.
                                dayFragments.clear();
                                // The first arena's charges fill the tabs until another arena is
                                // clicked.
                                selectedVenue = venuesSplaces.get(0);
                                selectedCharge = selectedVenue.getCharge();

                                HashMap<String, String>[] chargeMaps = new HashMap[7];
                                for (int i = 0; i < 7; i++) {
                                    chargeMaps[i] = new HashMap<String, String>();
                                }

                                if (selectedCharge != null && selectedCharge.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < selectedCharge.size(); i++) {
                                        String[] str = selectedCharge.get(i).split(",");
                                        int j = Integer.parseInt(str[1]);
                                        chargeMaps[j - 1].put(str[2], str[3]);
                                    }
                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                }

                                int dayCount = dayTitles.size();
                                // Today's weekday index, used to rotate the buckets so that tab id
                                // 0 is today. Indexing chargeMaps[i] assumes it lies in 0–6.
                                startDayOffset = DateHelper.todayWeekIndex();
                                // The first pass covers buckets from today to the end of the week,
                                // and bucket i becomes tab id i − startDayOffset. With offset 3,
                                // buckets 3..6 become ids 0..3.
                                for (int i = startDayOffset; i < dayCount; i++) {
                                    VenueSelectTimeFragment fragment = new VenueSelectTimeFragment();
                                    Bundle bundle = new Bundle();
                                    if (chargeMaps[i] != null && chargeMaps[i].size() > 0) {
                                        bundle.putSerializable("mMap", chargeMaps[i]);
                                        // The id counts days from today and is kept even when
                                        // earlier days are dropped, so the click handler can map
                                        // it back to its bucket.
                                        bundle.putString("id", (i - startDayOffset) + "");
                                        fragment.ordersProvider = VenueVenueOrderSelect.this;
                                        fragment.setArguments(bundle);
                                        dayFragments.add(fragment);
                                    } else {
                                        // A day with no charges gets no tab, and its title is
                                        // queued for removal.
                                        emptyDayTitles.add(dayTitles.get(i - startDayOffset));
                                    }
                                }
                                // The second pass wraps the buckets before today onto the end.
                                // With offset 3 and dayCount 7, buckets 0..2 become ids 4..6.
                                if (startDayOffset > 0) {
                                    for (int i = 0; i < startDayOffset; i++) {
                                        VenueSelectTimeFragment fragment = new VenueSelectTimeFragment();
                                        Bundle bundle = new Bundle();
                                        if (chargeMaps[i] != null && chargeMaps[i].size() > 0) {
                                            bundle.putSerializable("mMap", chargeMaps[i]);
                                            bundle.putString("id", (dayCount - startDayOffset + i) + "");
                                            fragment.ordersProvider = VenueVenueOrderSelect.this;
                                            fragment.setArguments(bundle);
                                            dayFragments.add(fragment);
                                        } else {
                                            emptyDayTitles.add(dayTitles.get(dayCount - startDayOffset + i));
                                        }
                                    }
                                }

                                // Each title holds its own date, so removeAll drops exactly the
                                // skipped days. The remaining titles line up with dayFragments in
                                // id order.
                                dayTitles.removeAll(emptyDayTitles);

                                tabAdapter = null;
                                if (tabAdapter == null) {
                                    tabAdapter = new TabFragmentAdapter(getSupportFragmentManager(), dayFragments, dayTitles);
                                    pager.setAdapter(tabAdapter);
                                    // Keeps up to seven neighbouring pages alive, so switching
                                    // tabs never destroys a day fragment.
                                    pager.setOffscreenPageLimit(7);
                                    tabStrip.setViewPager(pager);
                                    tabStrip.setMinimumWidth(200);
                                    tabStrip.setShouldExpand(true);
                                } else {
                                    tabAdapter.notifyDataSetChanged();
                                }

                                loadingView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        loadingView.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        loadingView.hideLoading();
                    }

                    @Override
                    public void onFailure(int errType, String msg, Throwable e) {
                        loadingView.hideLoading();
                    }
                });
                // Runs right after the arena request is started and replaces the whole usage list
                // with the response data.
                if (resp != null) {
                    usedInfos = (ArrayList<RstUsedInfo>) resp.getData();
                }
            }

            @Override
            public void onStart() {
                loadingView.showLoading();
                super.onStart();
            }

            @Override
            public void onFinish() {
                loadingView.hideLoading();
                super.onFinish();
            }

            @Override
            public void onFailure(int errType, String msg, Throwable e) {
                loadingView.hideLoading();
            }
        });
		// Gives the top text view the initial focus.
		topText.setFocusable(true);
		topText.setFocusableInTouchMode(true);
		topText.requestFocus();
	}

	public ArrayList<RstUsedInfo> getArenaUsedInfos() {

		// Builds a new list on each call with only the usage records of selectedArenaId; it is
		// empty when none match.
		ArrayList<RstUsedInfo> usedInfosByArraID = new ArrayList<RstUsedInfo>();
		for (int i = 0; i < usedInfos.size(); i++) {
			RstUsedInfo usedInfo = usedInfos.get(i);
			if (usedInfo.getArenaId() == selectedArenaId) {
				usedInfosByArraID.add(usedInfos.get(i));
			}
		}
		return usedInfosByArraID;
	}

	int startDayOffset;

	/**
	 * 初始化tab的Title
	 */
	private void initDayTitles() {
		// Builds exactly seven titles, each split over two lines. Index 0 is "今天" plus today's
		// month-day, and index i is the weekday name and short date i days ahead.
		String today = DateHelper.todayMonthDay();
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				dayTitles.add("今天\n" + today);
			} else {
				String dayStr = DateHelper.weekdayName(DateHelper.dateAfterDays(i));
				dayTitles.add(dayStr + "\n" + DateHelper.shortDateAfterDays(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_image:
			onBackPressed();
			break;
		default:
			break;

		}
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		// After onCreate checkedVenues is never null, so the chosen orders always go back under
		// "selectVenue" with RESULT_CANCELED.
		if (checkedVenues != null) {
			i.putExtra("selectVenue", checkedVenues);
		}
		super.setResult(RESULT_CANCELED, i);
		super.onBackPressed();
	}

	@Override
	public List<Order> getSelectedOrders(int day) {
		// Keeps only the chosen orders whose getVenneNo equals the current grid position and whose
		// getData equals the requested day. Returns a new list, empty when nothing matches.
		List<Order> selectedVenueOrderList = new ArrayList<Order>();
		for (int m = 0; m < checkedVenues.size(); m++) {
			Order order = checkedVenues.get(m);
			if (order.getVenneNo() == selectedVenueIndex && order.getData() == day) {
				selectedVenueOrderList.add(order);
			}
		}
		return selectedVenueOrderList;
	}

}
