/*
 * Serves as the medical section's entry screen. onCreate sets up the title bar and five menu
 * tiles, and onClick opens one sub-screen per tile. A click on the title bar's container opens
 * MedicineUserHome. On opening, the screen also refreshes the user profile held in MyApplication
 * when the cached user info is complete enough to request it.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.RstUserprofile;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.view.UITitleBackView;

public class MedicineHome extends BaseActivity implements View.OnClickListener,UITitleBackView.OnContainerClickListener {

	private UITitleBackView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_home);

		titleView = (UITitleBackView) findViewById(R.id.rl_medic_home_uitback);
		titleView.setAddActivty(this);
		titleView.setTitleText("医疗卫生");
		titleView.setRightContentVisbile(false);
		// This activity is the container listener, so a tap on the title bar's container reaches
		// onContainerClick below.
		titleView.setOnContainerClickListener(this);
		titleView.setUndefineBtnVisiable(false);

		findViewById(R.id.rl_medic_home_cx).setOnClickListener(this);
		findViewById(R.id.rl_medic_home_yygh).setOnClickListener(this);
		findViewById(R.id.rl_medic_home_jyjg).setOnClickListener(this);
		findViewById(R.id.rl_medic_home_jkbk).setOnClickListener(this);
		findViewById(R.id.rl_medic_home_spkt).setOnClickListener(this);
		
		// The profile request is sent only when user info is cached and its real name, ID type and
		// ID number are all non-empty; otherwise the stored profile is left as it was.
		RstMstUserInfo userinfo=MyApplication.getUserInfo();
		if(userinfo != null){
			if(!TextUtils.isEmpty(userinfo.getRealName())&&!TextUtils.isEmpty(userinfo.getIdcardType())&&!TextUtils.isEmpty(userinfo.getIdcardNum())){
				UserApi.getInstance().getUserProfile(new HttpCallback<MstJsonResp<RstUserprofile>>() {
					@Override
					public void onSuccess(MstJsonResp<RstUserprofile> result) {
						if( result != null) {
							MyApplication.setUserProfile(result.getData());
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tile id maps to exactly one target activity; any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.rl_medic_home_cx:
			openActivity(MedicineInfoQuery.class);
			break;
		case R.id.rl_medic_home_yygh:
			openActivity(MedicineAppointment.class);
			break;
		case R.id.rl_medic_home_jyjg:
			openActivity(MedicineCheckHospitalActivity.class);
			break;
		case R.id.rl_medic_home_jkbk:
			openActivity(MedicneHealthBaike.class);
			break;
		case R.id.rl_medic_home_spkt:
			openActivity(MedicineViedoes.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onContainerClick() {
		openActivity(MedicineUserHome.class);
	}

}
