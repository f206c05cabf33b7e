/*
 * Shows a "life information" screen with a back title bar and three buttons, each opening a
 * service through HomeServiceMenu using a fixed HotlineInfo label. The screen also has three grids
 * whose contents GridAdapter builds from the integer it is given.
 */
package com.lanlelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.GridAdapter;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.view.UITitleBackView;

public class LifeActivity  extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_life_fragment);

		UITitleBackView head = (UITitleBackView)findViewById(R.id.backview);
		head.setAddActivty(this);
		head.setTitleText("生活资讯");
		// Both extra controls of the title bar are hidden, leaving only the title and back.
		head.setRightContentVisbile(false);
		head.setUndefineBtnVisiable(false);

		findViewById(R.id.foun_zjba).setOnClickListener(this);
		findViewById(R.id.bm_jz).setOnClickListener(this);
		findViewById(R.id.bm_hmbsg).setOnClickListener(this);
		
		GridView zb_gv = (GridView) findViewById(R.id.zb_gridview);
		zb_gv.setAdapter(new GridAdapter(this, 8));
		
		GridView qt_gv = (GridView) findViewById(R.id.qt_gridview);
		qt_gv.setAdapter(new GridAdapter(this, 9));
		
		GridView zxth_gv = (GridView) findViewById(R.id.zxth_gridview);
		zxth_gv.setAdapter(new GridAdapter(this, 11));
	}
	
	@Override
	public void onClick(View v) {
		
		// Each case passes only a label, and HomeServiceMenu decides from it what to open. Clicks
		// from any other view are ignored.
		switch(v.getId()){
			//走进宝安
			case R.id.foun_zjba:
				HomeServiceMenu.getInstance().openService(this,new HotlineInfo("走进宝安"));
				break;
				
			case R.id.bm_jz:
				HomeServiceMenu.getInstance().openService(this,new HotlineInfo("家政"));
				break;
			
			case R.id.bm_hmbsg:
				HomeServiceMenu.getInstance().openService(this,new HotlineInfo("号码百事通"));
				break;
				
			default:
				break;
		}
	}
	
}
