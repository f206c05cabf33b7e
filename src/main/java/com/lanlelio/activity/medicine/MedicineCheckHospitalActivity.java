/*
 * Lists the units that offer report lookup and, when one is tapped, swaps the list for a tabbed
 * pager of that unit's reports. loadUnits fetches the units into two parallel lists, one of
 * objects and one of names. Both are kept in the same order, so a row position indexes either.
 * Picking a row builds a pager whose fragments each receive the unit id and one report type taken
 * from two parallel arrays.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.fragment.MedicineCheckResultFragment;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstCheckHos;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Lab results: first the units whose reports can be looked up, then for the chosen unit the lab
 * test, checkup and examination reports (typeId 3, 4, 5) in three tabs.
 */
public class MedicineCheckHospitalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Parallel to TAB_TYPES: the tab at index i shows TAB_TITLES[i] and loads typeId TAB_TYPES[i],
	 * so tab 1 is 体检报告 with typeId 4. Both arrays must stay the same length.
	 */
	private static final String[] TAB_TITLES = { "检验报告", "体检报告", "检查报告" };
	private static final int[] TAB_TYPES = { 3, 4, 5 };

	private ListView unitList;
	private View reportPart;
	/**
	 * Holds the unit objects, while unitNames holds their names in the same order for the adapter.
	 */
	private final List<RstCheckHos> units = new ArrayList<RstCheckHos>();
	private final List<String> unitNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_check_hospital);
		initRefreshLayout();
		initFailureLayout();
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("检验结果");
		unitList = (ListView) findViewById(R.id.lv_units);
		reportPart = findViewById(R.id.ll_reports);
		// The adapter is built over unitNames itself, so refilling that list and calling notify
		// redraws the rows.
		adapter = new ArrayAdapter<String>(this, R.layout.item_classify_morelist, R.id.moreItem_text, unitNames);
		unitList.setAdapter(adapter);
		unitList.setOnItemClickListener(this);
		loadUnits();
	}

	@Override
	protected void onRetry() {
		loadUnits();
	}

	private void loadUnits() {
		hideFailure();
		MedicalApi.getInstance().findCheckUnits(new HttpCallback<MstJsonResp<List<RstCheckHos>>>() {
			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onSuccess(MstJsonResp<List<RstCheckHos>> resp) {
				// Both lists are cleared and rebuilt together so they stay index-aligned. A null
				// data payload leaves them empty and shows the no-data view.
				units.clear();
				unitNames.clear();
				if (resp.getData() != null) {
					units.addAll(resp.getData());
				}
				for (RstCheckHos unit : units) {
					unitNames.add(unit.getUNIT_NAME());
				}
				toggleNoData(units.isEmpty(), unitList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int code, String msg, Throwable e) {
				showFailure();
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
			}
		});
	}

	/** Shows the chosen unit's reports in place of the unit list. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Final so the pager adapter below can capture it. Every tab's fragment is built with this
		// one unit id.
		final String unitId = units.get(position).getUNIT_ID();
		unitList.setVisibility(View.GONE);
		reportPart.setVisibility(View.VISIBLE);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int index) {
				// The pager asks for fragments by index, so each tab gets its own new arguments
				// rather than a shared bundle.
				Bundle args = new Bundle();
				args.putInt("typeId", TAB_TYPES[index]);
				args.putString("unitId", unitId);
				Fragment fragment = new MedicineCheckResultFragment();
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return TAB_TYPES.length;
			}

			@Override
			public CharSequence getPageTitle(int index) {
				return TAB_TITLES[index];
			}
		});
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}
}
