/*
 * Shows the bus search landing screen, where nothing is typed: tapping either the search text box
 * or the layout around it opens BusLineQueryActivity. The header back view is given this activity
 * and a title.
 */
package com.lanlelio.activity.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

/**
 * 公交查询首页
 */
public class BusHomeActivity extends BaseActivity implements View.OnClickListener {

	private EditText searchText;	// 搜索文本框
	private RelativeLayout searchLayout;	// 搜索布局
	private UIBackView backView;	// 头部返回布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bushome);

		searchText = (EditText) findViewById(R.id.searchTxt);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		backView = (UIBackView) findViewById(R.id.back);

		backView.setAddActivty(this);
		backView.setTitleText("公交查询");

		searchText.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the search box and its layout register this listener, so no view id check is needed
		// and every click opens the query screen.
		openActivity(BusLineQueryActivity.class);
	}
}
