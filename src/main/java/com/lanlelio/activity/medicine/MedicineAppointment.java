/*
 * Lists hospitals for booking, page by page, filtered by level and type through three drop-down
 * tabs. Type options come from a server lookup, and only when that succeeds are the tabs and their
 * selection listeners built. A selection sets levelFilter or typeFilter and triggers a refresh.
 * Hospitals are fetched with pageIndex and those filters into a list shared with the adapter.
 * pageIndex, hasMore, loading and refreshing coordinate pull-to-refresh, scroll-to-end paging and
 * the decision whether a response replaces or extends the list. Tapping a hospital opens one of
 * two screens, depending on isUnitSon.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.adapter.HospitalPromoAdapter;
import com.lanlelio.activity.venue.VenutItemView;
import com.lanlelio.activity.venue.VenutItemView.OnSelectListener;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.imp.model.medical.RstHospitals;
import com.lanlelio.imp.model.medical.RstItem;
import com.lanlelio.imp.model.medical.RstItems;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UIPullToRefreshListView.LoadMoreListener;
import com.lanlelio.widget.ExpandTabView.ExpandTabView;

import java.util.ArrayList;
import java.util.List;

public class MedicineAppointment extends BaseActivity implements OnClickListener, OnItemClickListener, OnLastItemVisibleListener, OnRefreshListener<ListView>, LoadMoreListener {
	private TextView titleText;
	private ImageView backImage;
	private ImageView rightImage;
	ExpandTabView expandTabView;
	UIPullToRefreshListView listView;
	private HospitalPromoAdapter adapter;
	View splitView1;
	View splitView2;
	View splitView3;
	
	private VenutItemView districtView;
	VenutItemView levelView;
	VenutItemView typeView;
	/**
	 * Parallel arrays from the type lookup; index 0 is the all-types entry, whose value is null.
	 */
	private String[] typeLabels;
	private String[] typeValues;

	/**
	 * Option labels pair by index with the values handed back on selection, e.g. levelOptions[1]
	 * goes with levelSelection[1], which is "1".
	 */
	private String[] districtOptions = {"宝安区"};
	private String[] levelOptions = {"全部等级", "三级甲等"};
	private String[] districtSelection = {"0"};
	private String[] levelSelection = {"0", "1"};

	private List<RstHospital> hospitals = new ArrayList<RstHospital>();
	ArrayList<View> tabViews = new ArrayList<View>();

	/**
	 * Paging state: the page to request next, whether another page may exist, whether the next
	 * response replaces the list, and whether a request is in flight.
	 */
	int pageIndex = 1;
	boolean hasMore = true;
	private boolean refreshing = false;
	private boolean loading = false;
	String levelFilter = "";
	String typeFilter = "";
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_appointment);
		initRefreshLayout();
		initFailureLayout();
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(this);
		rightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicine_appointment_home_selector));
		rightImage.setOnClickListener(this);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		listView = (UIPullToRefreshListView) findViewById(R.id.venue_reser_listview);
		splitView1 = findViewById(R.id.view_split1);
		splitView2 = findViewById(R.id.view_split2);
		splitView3 = findViewById(R.id.view_split3);
		titleText.setText("按医院挂号");
		// Type options and the first page are requested independently, so the hospital list can
		// load even if the filter tabs never appear.
		loadTypeOptions();
		adapter = new HospitalPromoAdapter(getBaseContext(), hospitals);
		listView.setAdapter(adapter);
		loadHospitals();
		listView.setOnItemClickListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		
		ReadingApi.getInstance().getVenueTypes();
		StatisticManager.getInstance(this);
		// Stores a start time in the shared statistics field; onDestroy later records appItemInfo
		// through the same manager.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override protected void onDestroy() {
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
		super.onDestroy();
	}

	/**
	 * Either request may have failed, so both are repeated.
	 */
	@Override protected final void onRetry() {
		super.onRetry();
		loadTypeOptions();
		loadHospitals();
	}

	private void loadTypeOptions() {
		MedicalApi.getInstance().findItems("unit_class", new HttpCallback() {
			@Override public final void onSuccess(Object result) {
				RstItems items = (RstItems) result;
				if (items != null) {
					List<RstItem> itemList = items.getData();
					// One extra slot is reserved so server item i lands at index i + 1 behind the
					// all-types entry.
					typeLabels = new String[itemList.size() + 1];
					typeValues = new String[itemList.size() + 1];
					typeLabels[0] = "全部类型"; typeValues[0] = null;
					for (int i = 0; i < itemList.size(); i++) {
						typeLabels[i + 1] = itemList.get(i).getItemName();
						typeValues[i + 1] = itemList.get(i).getItemValue();
					}

					ArrayList<String> tabTitles = new ArrayList<String>();
					tabTitles.add("宝安区");
					tabTitles.add("全部等级");
					tabTitles.add("全部类型");
					districtView = new VenutItemView(MedicineAppointment.this, districtOptions, districtSelection);
					levelView = new VenutItemView(MedicineAppointment.this, levelOptions, levelSelection);
					typeView = new VenutItemView(MedicineAppointment.this, typeLabels, typeValues);
					// Clearing first keeps a repeated success from appending a second set of three
					// views.
					tabViews.clear();
					tabViews.add(districtView);
					tabViews.add(levelView);
					tabViews.add(typeView);
					expandTabView.setTabs(tabTitles, tabViews, 0);

					// Finds its own tab by identity, which is index 1, and updates the tab title
					// if it changed. It then maps value "0" to no level filter and anything else
					// to "B", and reloads page 1. A null value returns after collapsing and
					// resetting page state, with no reload.
					levelView.setOnSelectListener(new OnSelectListener() {
						@Override public final void onSelect(String selValue, String selOption) {
							expandTabView.collapse();
							hasMore = true;
							pageIndex = 1;
							int pos = -1;
							for (int i=0; i<tabViews.size(); i++) {
								if (tabViews.get(i) == levelView) {
									pos = i; break;
								}
							}
							if (pos >= 0 && !expandTabView.getTabTitle(pos).equals(selOption)) {
								expandTabView.setTabTitle(selOption, pos);
							}
							switch (pos) {
								case 1: if (selValue == null) { return; };
										if ("0".equals(selValue)) { levelFilter = ""; } else { levelFilter = "B"; };
										break;
								case 2: typeFilter = selValue; break;
							}
							onRefresh(listView);
						}
					});
					
					// Same steps, but landing at index 2: typeFilter takes the chosen value
					// directly, so the all-types entry sets it to null.
					typeView.setOnSelectListener(new OnSelectListener() {
						@Override public final void onSelect(String selValue, String selOption) {
							expandTabView.collapse();
							hasMore = true;
							pageIndex = 1;
							int pos = -1;
							for (int i=0; i<tabViews.size(); i++) {
								if (tabViews.get(i) == typeView) {
									pos = i; break;
								}
							}
							if (pos >= 0 && !expandTabView.getTabTitle(pos).equals(selOption)) {
								expandTabView.setTabTitle(selOption, pos);
							}
							switch (pos) {
								case 1: if (selValue == null) { return; };
										if ("0".equals(selValue)) { levelFilter = ""; } else { levelFilter = "B"; };
										break;
								case 2: typeFilter = selValue; break;
							}
							onRefresh(listView);
						}
					});
					
					// Highlights the second separator for tab 1 and the third for any other
					// nonzero tab; tapping tab 0 leaves the separators unchanged.
					expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
						@Override public void onButtonClick(int index) {
							if (index != 0) {
								if (index == 1) {
									splitView1.setBackgroundColor(getResources().getColor(R.color.gray));
									splitView2.setBackgroundColor(getResources().getColor(R.color.home_select));
									splitView3.setBackgroundColor(getResources().getColor(R.color.gray));
								} else {
									splitView1.setBackgroundColor(getResources().getColor(R.color.gray));
									splitView2.setBackgroundColor(getResources().getColor(R.color.gray));
									splitView3.setBackgroundColor(getResources().getColor(R.color.home_select));
								}
							}
						}
					});
				}
			}
		});
	}

	private void loadHospitals() {
		hideFailure();
		// While true, onLoadMore does nothing; onFinish or onFailure clears it.
		loading = true;
		// The page number is sent as a string; the remaining empty and fixed arguments are the
		// same on every call.
		MedicalApi.getInstance().findHospitals("" + pageIndex, levelFilter, typeFilter, "", "", "", "1", "", new HttpCallback() {
			@Override public final void onSuccess(Object response) {
				RstHospitals collection = (RstHospitals) ((MstJsonResp) response).getData();
				// The list is cleared here, not in onRefresh, so old rows stay visible until new
				// data arrives. After a failed refresh the flag stays set, and the next success
				// still clears.
				if (refreshing) { hasMore = true; refreshing = false; hospitals.clear(); }
				if (collection != null) {
					List<RstHospital> incomming = collection.getPageData();
					if (incomming != null && !incomming.isEmpty()) {
						hospitals.addAll(collection.getPageData());
						// A page with fewer than 30 items is taken as the last. With 30 items,
						// hasMore stays true and the next scroll asks for page 2; with 12, paging
						// stops.
						if (incomming.size() < 30) {
							hasMore = false;
						}
					}
				}
				// An empty result, whether a first load or a refresh, stops paging and shows the
				// no-data state instead of the list.
				if (hospitals.isEmpty()) {
					hasMore = false;
					toggleNoData(true, listView);
				} else {
					toggleNoData(false, listView);
					adapter.notifyDataSetChanged();
				}
			}

			@Override public final void onFinish() { loading = false; loadingView.hide(); listView.finishLoadMore(); }

			@Override public final void onStart() { loadingView.show(); }

			// Does the same cleanup as onFinish, then shows the failure layout.
			@Override public final void onFailure(int arg0, String arg1, Throwable arg2) { loading = false; loadingView.hide(); listView.finishLoadMore();  showFailure(); }
		});
	}
	
	@Override public final void onLoadMore() {
		// Advances the page before requesting it. Nothing is requested while a load is running or
		// once the last page has arrived.
		if (hasMore == true && !loading) { pageIndex++; loadHospitals(); }
	}

	/**
	 * Reaching the end of the list takes the same guarded path as the load-more control.
	 */
	@Override public final void onLastItemVisible() { onLoadMore(); }

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image:
				onBackPressed();
				break;
			case R.id.vol_right_image_btn:
				Intent intent = new Intent(this, Home.class);
				startActivity(intent);
				break;
		}
	}
	
	@Override public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the list's first row is the pull-to-refresh header
		RstHospital hospitalInfo = hospitals.get(arg2 - 1);
		// isUnitSon decides between the hospital screen and the section screen; both receive the
		// hospital and the same "schedual" flag.
		if (hospitalInfo.isUnitSon()) {
			Intent intent = new Intent(this, MedicineAppointmentHospital.class);
			intent.putExtra("mHospital", hospitalInfo);
			intent.putExtra("schedual", "notrostering");
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MedicineHospitalSectionActivity.class);
			intent.putExtra("mHospital", hospitalInfo);
			intent.putExtra("schedual", "notrostering");
			startActivity(intent);
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging and marks a refresh, so the next successful response replaces the list
		// instead of appending to it.
		pageIndex = 1; hasMore = true; refreshing = true; loadHospitals();
	}
}
