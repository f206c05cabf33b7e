/*
 * Shows one health notice chosen by the "channelId" extra. "104" fills the title and address
 * straight from the extras. Any other channel parses the "extramsg" JSON into a JiangZuoBean,
 * fills either the expert fields ("103") or the lecture fields, and then fills the time and place.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.JiangZuoBean;
import com.lanlelio.view.UIBackView;

/**
 * One health notice: a lecture (channel "102") or an expert clinic ("103"), whose fields come as
 * JSON in "extramsg", or a checkup notice ("104") with "title" and "address".
 */
public class EarlyKnowDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_earlyknow_detail);
		String channelId = getIntent().getStringExtra("channelId");
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		if ("104".equals(channelId)) {
			backView.setTitleText("体检通知");
			show(R.id.tv_earlyknow_title, "", getIntent().getStringExtra("title"));
			show(R.id.tv_earlyknow_address, "地点：", getIntent().getStringExtra("address"));
			return;
		}
		// This line is reached for "103" and for every other channel, including a missing one; all
		// channels other than "103" are shown as a lecture.
		JiangZuoBean bean = JSON.parseObject(getIntent().getStringExtra("extramsg"), JiangZuoBean.class);
		// When parsing gives no bean, no title is set and every field keeps its layout text.
		if (bean == null) {
			return;
		}
		if ("103".equals(channelId)) {
			backView.setTitleText("专家开诊");
			show(R.id.tv_earlyknow_person, "专家：", bean.getF());
			show(R.id.tv_earlyknow_rank, "职称：", bean.getZ());
			show(R.id.tv_earlyknow_speciality, "擅长：", bean.getS());
		} else {
			backView.setTitleText("讲座信息");
			show(R.id.tv_earlyknow_title, "讲座主题：", bean.getT());
			show(R.id.tv_earlyknow_person, "主讲人：", bean.getF());
		}
		show(R.id.tv_earlyknow_time, "时间：", bean.getD());
		show(R.id.tv_earlyknow_address, "地点：", bean.getA());
	}

	/**
	 * Puts the label before the value, so "地点：" with "X" shows "地点：X". A null value leaves the
	 * view's layout text as it was.
	 */
	private void show(int id, String label, String value) {
		if (value != null) {
			((TextView) findViewById(id)).setText(label + value);
		}
	}
}
