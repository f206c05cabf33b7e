package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.fragment.MedicineInfoQueryResListFragment;
import com.lanlelio.activity.medicine.fragment.MedicineInfoQueryResMapFragment;
import com.lanlelio.view.UITitleBackView;

/**
 * Results of the medical institution search: a list, and on the title bar's right button a map.
 * The conditions come from MedicineInfoQueryOrg's extras; a null one sets no filter.
 */
public class MedicineInfoQueryResList extends BaseActivity implements UITitleBackView.OnContainerClickListener {

	private UITitleBackView titleView;
	/** medicalCategory, specialtiesName, level, name and the district, which no caller sets. */
	private String[] queryArgs;
	private Fragment listFragment;
	private Fragment mapFragment;
	private boolean showingMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_infoquery_reslist);
		Intent intent = getIntent();
		queryArgs = new String[] { intent.getStringExtra("medicalCategory"), intent.getStringExtra("specialtiesName"),
				intent.getStringExtra("level"), intent.getStringExtra("name"), null };
		titleView = (UITitleBackView) findViewById(R.id.uitb_reslist);
		titleView.setAddActivty(this);
		titleView.setTitleText("查询结果");
		titleView.setRightTextView("地图");
		titleView.setOnContainerClickListener(this);
		listFragment = new MedicineInfoQueryResListFragment();
		addFragment(getSupportFragmentManager(), listFragment);
	}

	public String[] getQueryArgs() {
		return queryArgs;
	}

	@Override
	public void onContainerClick() {
		if (mapFragment == null) {
			mapFragment = new MedicineInfoQueryResMapFragment();
		}
		showingMap = !showingMap;
		switchFragment(getSupportFragmentManager(), showingMap ? listFragment : mapFragment,
				showingMap ? mapFragment : listFragment);
		titleView.setRightTextView(showingMap ? "列表" : "地图");
	}
}
