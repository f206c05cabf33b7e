/*
 * Shows a vaccine's name, age and protective function, parsed from a JSON string in the launching
 * intent. A button opens the child immunisation plan web page.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.YimiaoDetailBean;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.view.UIBackView;

public class MedicineCommunityMYDetailActivity extends BaseActivity implements View.OnClickListener {

	private UIBackView backView;
	private YimiaoDetailBean detailBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mianyi_detail);
		
		String extramsg = getIntent().getStringExtra("extramsg");
		// The intent must carry extramsg, because replace is called on it directly. Every double
		// quote is removed before the text reaches fastjson.
		extramsg = extramsg.replace("\"", "");
		try {
			detailBean = JSON.parseObject(extramsg, YimiaoDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// Unreadable details leave the fields empty; the page below still opens.
			detailBean = new YimiaoDetailBean();
		}
		
		backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);//返回键
        backView.setTitleText(getString(R.string.medic_yimiao_detail));
        
        TextView name = (TextView) findViewById(R.id.mianyi_detail_name);
        TextView time = (TextView) findViewById(R.id.mianyi_detail_time);
        TextView defence = (TextView) findViewById(R.id.mianyi_detail_defence_virus);
        
        // The bean's function goes to the defence view and its age fills the view with the time
        // id.
        name.setText(detailBean.getName());
        defence.setText(detailBean.getFunction());
        time.setText(detailBean.getAge());
        findViewById(R.id.btn_open_mianyi).setOnClickListener(this);
	}

    //点击开通免疫
	@Override
	public void onClick(View v) {
		// The clicked view is not checked, since only the open button is registered. The URL
		// matches the home page's child immunisation tile, but this intent has no doubleTitle
		// extra.
		startActivity(new Intent(this, LuckdrawWebActivity.class)
        .putExtra("title", "儿童计划免疫")
        .putExtra("url", ServerConfig.healthcareWapUrl+"health/toChildVacciPlan.do"));
	}

}
