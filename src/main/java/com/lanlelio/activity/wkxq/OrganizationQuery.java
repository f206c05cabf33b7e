/*
 * Hosts a list fragment and a map fragment for searching organizations. The title bar's right
 * button switches between them. showingList records which one is on screen. The button icon always
 * shows the mode a click will switch to.
 */
package com.lanlelio.activity.wkxq;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UITitleBackView;

public class OrganizationQuery extends BaseActivity implements UITitleBackView.OnContainerClickListener{

	private UITitleBackView titleBar;
	private FragmentManager fragmentManager;
	/**
	 * true means the list fragment is the one currently shown.
	 */
	private boolean showingList = true;//用于标记当前展示的是列表还是地图,默认为列表
	private OrganizationQueryListFragment listFragment;
	private OrganizationQueryMapFragment mapFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_school_query);
		titleBar = (UITitleBackView) findViewById(R.id.fl_edu_uib);
		titleBar.setAddActivty(this);
		titleBar.setTitleText("机构查询");
		titleBar.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_map_selector));
		titleBar.setRightContentVisbile(true);
		titleBar.setOnContainerClickListener(this);
		
		fragmentManager = this.getSupportFragmentManager();
		listFragment = new OrganizationQueryListFragment();
		mapFragment = new OrganizationQueryMapFragment();
		// Only the list is added at start; the map fragment is created up front so each toggle
		// reuses the same two instances.
		addFragment(fragmentManager, listFragment);
	}

	@Override
	public final void onContainerClick() {
		// When the list is showing, the map is switched in and the icon changes to the list
		// symbol; the reverse happens otherwise.
		if(showingList){
			switchFragment(fragmentManager, listFragment, mapFragment);
			titleBar.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_list_selector));
		}else{
			switchFragment(fragmentManager,mapFragment,listFragment);
			titleBar.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_map_selector));
		}
		// The flag is flipped after the switch so the next click goes the other way.
		showingList = !showingList;
	}

}
