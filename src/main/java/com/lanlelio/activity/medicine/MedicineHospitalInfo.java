/*
 * Shows a fixed set of five tabs for one hospital, each backed by a MedicineHospitalInfoFragment
 * that is told its index through the tip argument. The tab strip is bound to the ViewPager that
 * holds these fragments. The title and tab names are constants set in onCreate, and the right
 * title button opens MedicineHospitalOrgDetail.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.fragment.MedicineHospitalInfoFragment;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MedicineHospitalInfo extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backImage;
	private ImageView rightImage;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;

	private List<String> tabTitles = new ArrayList<String>();
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_act_lib);

		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		rightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.hospital_detail_selector));
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		backImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);

		titleText.setText("宝安医院");
		tabTitles.add("限本院");
		tabTitles.add("社康中心1");
		tabTitles.add("社康中心2");
		tabTitles.add("社康中心3");
		tabTitles.add("社康中心4");

		// The bound 5 matches the five titles added above. The adapter receives both lists, so
		// adding a tab means adding a title and raising this count together. Each fragment gets
		// its position, 0 to 4, as tip.
		for (int i = 0; i < 5; i++) {
			MedicineHospitalInfoFragment fragment = new MedicineHospitalInfoFragment();
			Bundle bd = new Bundle();
			bd.putInt("tip", i);
			fragment.setArguments(bd);
			fragments.add(fragment);
		}

		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);

		pager.setAdapter(adapter);

		// Keeps up to three pages on each side of the current one alive. With five pages, every
		// page stays alive from the middle tab, and from the first tab only the last one is
		// released.
		pager.setOffscreenPageLimit(3);
		tabStrip.setViewPager(pager);
		tabStrip.setMinimumWidth(200);
		tabStrip.setShouldExpand(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.vol_right_image_btn:
			startActivity(new Intent(MedicineHospitalInfo.this,MedicineHospitalOrgDetail.class));
			break;
		default:
			break;
		}
	}

}
