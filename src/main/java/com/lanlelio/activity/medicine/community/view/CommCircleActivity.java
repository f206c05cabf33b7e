/*
 * Shows the community-center chooser: it starts with the list fragment and swaps to a map fragment
 * when the title bar's right button is tapped. Both fragments are created once in onCreate and
 * reused, but only the list fragment is added at start. isListShown records which fragment is
 * visible, and the right icon always points to the other one.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UITitleBackView;

public class CommCircleActivity  extends BaseActivity implements UITitleBackView.OnContainerClickListener {
	
	/** 
	 * 社康列表、地图切换界面
	 * isListShown: true 显示列表 false 显示地图
	 */
	private boolean isListShown = true;
	private FragmentManager fragmentManager;
	private CommCircleListFragment listFragment;
	private CommCircleMapFragment mapFragment;
	private boolean fromMyDoc;
	private UITitleBackView titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_school_query);

		// The "frommydoc" extra is passed to the list fragment as "isfromdoc"; the map fragment
		// gets no arguments.
		fromMyDoc = getIntent().getBooleanExtra("frommydoc", false);
		
		titleBar = (UITitleBackView)findViewById(R.id.fl_edu_uib);
		titleBar.setAddActivty(this);
		
		titleBar.setTitleText("选择社康中心");
		titleBar.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_map_selector));
		titleBar.setRightContentVisbile(true);
		titleBar.setOnContainerClickListener(this);

		fragmentManager = getSupportFragmentManager();
		listFragment = new CommCircleListFragment();
		Bundle args = new Bundle();
		args.putBoolean("isfromdoc", fromMyDoc);
		listFragment.setArguments(args);
		
		mapFragment = new CommCircleMapFragment();
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fl_edu_schools_container, listFragment, "listFragment");
		transaction.commit();
	}

	/**
	 * 切换列表/地图
	 */
	@Override
	public void onContainerClick() {
		
		// The flag is flipped only after the swap, so here it still describes the view that was
		// visible before the tap.
		if (isListShown) {
			switchFragment(fragmentManager, listFragment, mapFragment);
			titleBar.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_list_selector));
		} else {
			switchFragment(fragmentManager, mapFragment, listFragment);
			titleBar.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_map_selector));
		}
		
		isListShown = !isListShown;
	}

}
