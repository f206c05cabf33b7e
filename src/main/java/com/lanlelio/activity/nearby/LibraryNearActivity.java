/*
 * Hosts the nearby-library screen and starts on the list fragment; the right title button swaps
 * between the list and map fragments. A single filter tab, backed by a ViewForNearByLib, is shown
 * only with the list. Choosing an entry closes the popup, renames the tab and asks the list
 * fragment to refresh for the chosen type. Creation records a start time with StatisticManager and
 * destruction reports an event.
 */
package com.lanlelio.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.nearby.Fragment.LibraryNearListFragment;
import com.lanlelio.activity.nearby.Fragment.LibraryNearMapFragment;
import com.lanlelio.activity.nearby.View.ViewForNearByLib;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.widget.ExpandTabView.ExpandTabViewForTran;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class LibraryNearActivity extends BaseActivity implements View.OnClickListener {
	public TextView titleText;
	private ImageButton rightButton;
	private LibraryNearMapFragment mapFragment;
	LibraryNearListFragment listFragment;
	private FragmentManager fragmentManager;

	/**
	 * True while the list fragment is shown; each tap on the right button switches fragments and
	 * flips it.
	 */
	private boolean showingList = true; // 悬浮按钮显示列表

	ViewForNearByLib libraryView;

	/**
	 * Public and never assigned in this class.
	 */
	public double latitude, longitude;
	public String searchType, searchName;

	ExpandTabViewForTran expandTabView;
	private ArrayList<View> viewList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_library);

		findViewById(R.id.back_image).setOnClickListener(this);

		expandTabView = (ExpandTabViewForTran) findViewById(R.id.expandtab_view);

		rightButton = (ImageButton) findViewById(R.id.edu_right_image_btn);

		rightButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title);

		fragmentManager = getSupportFragmentManager();
		listFragment = new LibraryNearListFragment();
		mapFragment = new LibraryNearMapFragment();
		// Only the list fragment is added now; the map fragment is created up front and first
		// enters through switchFragment on the first toggle.
		addFragment(fragmentManager, listFragment);

		// 筛选
		libraryView = new ViewForNearByLib(getBaseContext());
		viewList.add(libraryView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("全部图书馆");
		titleText.setText("全部图书馆");
		expandTabView.setVisibility(View.VISIBLE);
		expandTabView.setTabs(mTextArray, viewList);
		// The filter tab stands in for the title while the list is shown, so the title view starts
		// hidden.
		titleText.setVisibility(View.GONE);
		libraryView.setOnSelectListener(new ViewForNearByLib.OnSelectListener() {
			@Override
			public void onSelect(String type, String name) {
				expandTabView.closePopup();
				// 更新第一个标签的文字
				if (expandTabView.tabButtons.size() > 0) {
					expandTabView.tabButtons.get(0).setText(name);
				}
				listFragment.refresh(type, true);
			}
		});

		StatisticManager.getInstance(this);
		// Sets the shared static start time when the screen opens; onDestroy reports through the
		// same StatisticManager.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		StatisticManager.getInstance(this).handleEvent(4, "iv_shzx_normal#周边查询#图书馆");
		super.onDestroy();
	}

	public final void showTitle(String title) {
		titleText.setText(title);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.edu_right_image_btn:
			// Going to the map shows the title, hides the filter tab and gives the button the list
			// selector; going back reverses all three.
			if (showingList) {
				titleText.setVisibility(View.VISIBLE);
				expandTabView.setVisibility(View.GONE);
				switchFragment(fragmentManager, listFragment, mapFragment);
				rightButton
						.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_list_selector);
			} else {
				expandTabView.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);
				switchFragment(fragmentManager, mapFragment, listFragment);
				rightButton
						.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_map_selector);
			}
			showingList = !showingList;
			break;

		default:
			break;
		}

	}
}
