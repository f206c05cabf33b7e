/*
 * Home page of the community medical services, with nine tiles that each open one service. The
 * circle tile and the three tiles that need a login go through the ActivityNavigator presenter.
 * The child and health-care tiles start web pages directly, with a title and a URL built from a
 * ServerConfig base plus a fixed path. isNotLoggedIn guards the family doctor, know-early and
 * my-service tiles; when no user is logged in it starts the login page instead, and the tile does
 * nothing more.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.medicine.community.presenter.ActivityNavigator;
import com.lanlelio.activity.medicine.community.presenter.Navigator;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.view.UIBackView;

/**
 * 医疗服务主页面（圈子、家庭医生等）
 */
public class MedicCommServiceHomeActivity extends BaseActivity implements View.OnClickListener,MsgListView{

	private UIBackView backView;
	Navigator presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_commservice);

		backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);//返回键
        backView.setTitleText(getString(R.string.medic_comm));
        
        findViewById(R.id.piv_comm1).setOnClickListener(this);
        findViewById(R.id.piv_comm2).setOnClickListener(this);
        findViewById(R.id.piv_comm3).setOnClickListener(this);
        findViewById(R.id.piv_comm4).setOnClickListener(this);
        findViewById(R.id.piv_comm5).setOnClickListener(this);
        findViewById(R.id.piv_comm6).setOnClickListener(this);
        findViewById(R.id.piv_comm7).setOnClickListener(this);
        findViewById(R.id.piv_comm8).setOnClickListener(this);
        findViewById(R.id.piv_comm9).setOnClickListener(this);
        
        presenter = new ActivityNavigator(this);
        // 同步数据字典
		CommunityApi.getInstance().searchDictItemFocus();
	}
	
	/**
	 * The three MsgListView callbacks do nothing here, so progress, no-data and failure reports
	 * never change this page.
	 */
	@Override
	public final void setProgressVisible(boolean visible) {
	}

	@Override
	public final void setNoDataVisible(boolean visible) {
	}

	@Override
	public final void setFailureVisible(boolean visible) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.piv_comm1:
			//健康圈子
			presenter.navigateTo(this, CommCircleActivity.class);
			break;
		case R.id.piv_comm2:
			//家庭医生服务
			if (!isNotLoggedIn()) {
				presenter.navigateTo(this, FamilyDoctorActivity.class);
			}
			break;
		// Tiles 3 and 4 use LuckdrawWebActivity with the healthcareWapUrl base and doubleTitle
		// false. Tiles 5 to 7 use MedicineCommunityWebActivity with the healthcarePagesUrl base.
		// For example, tile 4 loads healthcareWapUrl followed by health/toChildCare.do.
		case R.id.piv_comm3:
			//儿童计划免疫
			startActivity(new Intent(this, LuckdrawWebActivity.class)
            .putExtra("title", "儿童计划免疫")
            .putExtra("url", ServerConfig.healthcareWapUrl+"health/toChildVacciPlan.do")
            .putExtra("doubleTitle", false));
			break;
		case R.id.piv_comm4:
			//儿童保健
			startActivity(new Intent(this, LuckdrawWebActivity.class)
            .putExtra("title", "儿童保健")
            .putExtra("url", ServerConfig.healthcareWapUrl+"health/toChildCare.do")
            .putExtra("doubleTitle", false));
			break;
		case R.id.piv_comm5:
			//老年保健
			startActivity(new Intent(this, MedicineCommunityWebActivity.class)
			.putExtra("title", "老年保健")
			.putExtra("url", ServerConfig.healthcarePagesUrl+"gerocomia.html"));
			break;
		case R.id.piv_comm6:
			//慢性病管理
			startActivity(new Intent(this, MedicineCommunityWebActivity.class)
			.putExtra("title", "慢性病管理")
			.putExtra("url", ServerConfig.healthcarePagesUrl+"managementChronicDisease.html"));
			break;
		case R.id.piv_comm7:
			//其他重点人群管理
			startActivity(new Intent(this, MedicineCommunityWebActivity.class)
			.putExtra("title", "其他重点人群管理")
			.putExtra("url", ServerConfig.healthcarePagesUrl+"otherkeyPeopleManagement.html"));
			break;
		case R.id.piv_comm8:
			//健康早知道
			if (!isNotLoggedIn()) {
				presenter.navigateTo(this, MedicineCommunityKnowEarlyActivity.class);
			}
			break;
		case R.id.piv_comm9:
			//我的服务
			if (!isNotLoggedIn()) {
				presenter.navigateTo(this, MedicineCommunityMyService.class);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns true when MyApplication has no user info, and in that case also starts LoginActivity
	 * as a side effect. Otherwise it returns false and does nothing else.
	 */
	private boolean isNotLoggedIn() {
		boolean noLogin = false;
		if (MyApplication.getUserInfo() == null) {
			noLogin = true;
			//没有登录
			startActivity(new Intent(this, LoginActivity.class));
		}
		return  noLogin;
	}

}
