/*
 * Shows the result of one of three flows on a shared layout, chosen by the from extra: commservice
 * subscription, familyDoctorTeam signing, or, for any other value, activity registration. Each
 * branch sets the title, a success or failure image and texts taken from intent extras. onResume,
 * for commservice only, shows a prompt to complete personal details when the cached user is null
 * or lacks real name, ID type, ID number or birthday; the prompt links to
 * UserInfoHomeDetailActivity. A successful family doctor result also routes Back to
 * FamilyDoctorActivity.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.view.FamilyDoctorActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIBackView;

/** 志愿者报名结果页面 */
public class VolunteerRegistResult extends BaseActivity
{
	private UIBackView backView;
	private TextView titleView;

	private TextView resultText;
	private TextView descText;
	private ImageView resultImage;
	private ImageView qrImage;

	/** 本次活动是否报名成功 */
	private boolean success;

	/** 本次活动的要求 */
	private String sincerityReq;
	
	/** 来源页面 */
	private String from;
	
	private LinearLayout authentLayout;
	RstMstUserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vol_regist_result);

		// flag and actSincerityreq are used only by the default activity-registration branch.
		success = getIntent().getBooleanExtra("flag", false);
		sincerityReq = getIntent().getStringExtra("actSincerityreq");

		backView = (UIBackView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_txt);

		resultImage = (ImageView) findViewById(R.id.iv_regist_result);
		qrImage = (ImageView) findViewById(R.id.iv_zxing);
		resultText = (TextView) findViewById(R.id.tv_res_txt);
		descText = (TextView) findViewById(R.id.tv_des_txt);
		authentLayout = (LinearLayout)findViewById(R.id.ll_authent);
		// Read once here and reused by every onResume.
		userInfo = MyApplication.getUserInfo();

		backView.setAddActivty(this);
		from = getIntent().getStringExtra("from");
		
		// Hides the description and reports the doSubscribe extra, naming the subscribed item from
		// the name extra.
		if (from != null && "commservice".equals(from))
		{
			titleView.setText("绑定社康");
				
			descText.setVisibility(View.GONE);
			if (getIntent().getBooleanExtra("doSubscribe", false))
			{
				resultImage.setBackgroundResource(R.drawable.sucess_image);
				resultText.setText("你已成功订阅" + getIntent().getStringExtra("name") + "!");
			}
			else
			{
				resultImage.setBackgroundResource(R.drawable.location_failure_icon);
				resultText.setText("订阅失败，请稍后重试!");
			}
		}
		else if (from != null && "familyDoctorTeam".equals(from))
		{
			titleView.setText("我的家庭医生");
				
			descText.setVisibility(View.GONE);
			if (getIntent().getBooleanExtra("isSucess", false))
			{
				// On success the back control is pointed at FamilyDoctorActivity, matching
				// onBackPressed.
				backView.setBackActivity(FamilyDoctorActivity.class);
				resultImage.setBackgroundResource(R.drawable.sucess_image);
				// With no name extra a generic message is shown; otherwise the name fills both
				// slots, e.g. name X gives an application to sign with X and a visit to X. Both
				// cases show the same statement.
				if (TextUtils.isEmpty(getIntent().getStringExtra("name")))
				{
					resultText.setText("你已网上申请签约家庭医生,请您尽快携带您的个人资料和身份证到所选社康办理签约");
						
					descText.setVisibility(View.VISIBLE);
					descText.setText("声明：该申请只是线上申请，需下线完成资料审核及现场签字确认以便完成家庭医生签约流程");
				}
				else
				{
					resultText.setText("你已网上申请签约" + getIntent().getStringExtra("name") + "，请您尽快携带您的个人资料和身份证到" + getIntent().getStringExtra("name") + "办理签约");
					
					descText.setVisibility(View.VISIBLE);
					descText.setText("声明：该申请只是线上申请，需下线完成资料审核及现场签字确认以便完成家庭医生签约流程");
				}
			}
			else
			{
				resultImage.setBackgroundResource(R.drawable.location_failure_icon);
				resultText.setText("签约失败，请稍后重试!");
			}
		}
		else
		{ // 我的活动，零活报名
			titleView.setText("活动报名");

			if (success)
			{ // 成功
				resultImage.setBackgroundResource(R.drawable.sucess_image);
				resultText.setText("报名成功");
				descText.setText("请准时到达活动地点");
			}
			else
			{ // 失败
				resultImage.setBackgroundResource(R.drawable.location_failure_icon);
				resultText.setText("报名失败");
				// The requirement text replaces the description only when the extra was supplied;
				// otherwise the layout's own text stays.
				if (sincerityReq != null)
					descText.setText(sincerityReq);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (getIntent().getStringExtra("from") != null && "commservice".equals(getIntent().getStringExtra("from")))
		{//统一身份到社康
			if (userInfo == null || (TextUtils.isEmpty(userInfo.getRealName())
					|| TextUtils.isEmpty(userInfo.getIdcardType())
					|| TextUtils.isEmpty(userInfo.getIdcardNum())
					|| TextUtils.isEmpty(userInfo.getBirthday())))
			{
				authentLayout.setVisibility(View.VISIBLE);
				// The click listener is attached again on each resume that shows the prompt,
				// replacing the previous one.
				findViewById(R.id.tv_perfect).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						openActivity(UserInfoHomeDetailActivity.class);
					}
				});
			}
			else
			{
				authentLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Only a successful familyDoctorTeam result starts FamilyDoctorActivity, before the
		// default back handling runs.
		if (from != null && "familyDoctorTeam".equals(from) && getIntent().getBooleanExtra("isSucess", false))
		{
			startActivity(new Intent(this,FamilyDoctorActivity.class));
			finish();
		}
		super.onBackPressed();
	}
}
