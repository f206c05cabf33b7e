/*
 * Shows a medical-information menu with three entries. Two entries open query activities, and the
 * third opens a home menu item through HomeMenuHelper using a HotlineInfo that carries only a
 * name. The entry time is stored in StatisticManager.lastStartTime in onCreate and the usage
 * record is written in onDestroy, so the two calls bracket the screen's lifetime.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.HomeMenuHelper;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.view.UIBackView;

public class MedicineInfoQuery extends BaseActivity implements View.OnClickListener
{
	private UIBackView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_infoquery);
		backView = (UIBackView)findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("医疗信息查询");
		findViewById(R.id.ll_medic_yljj).setOnClickListener(this);
		findViewById(R.id.ll_medic_yhry).setOnClickListener(this);
		findViewById(R.id.ll_medic_zbyf).setOnClickListener(this);
		
		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();//记录进入APP的当前时间
	}
	@Override
	protected void onDestroy() {
		//保存APP统计
			StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
			super.onDestroy();
		}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.ll_medic_yljj:
			openActivity(MedicineInfoQueryOrg.class);
			break;
		case R.id.ll_medic_yhry:
			openActivity(MedicineInfoQueryDoctor.class);
			break;
		case R.id.ll_medic_zbyf:
			HotlineInfo hotlineInfo = new HotlineInfo();
			hotlineInfo.name = "药房";
			HomeMenuHelper.getInstance();
			HomeMenuHelper.openMenuItem(this, hotlineInfo);
			break;
		default:
			break;
		}
	}

}
