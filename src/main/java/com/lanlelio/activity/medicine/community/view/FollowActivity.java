/*
 * Offers two follow categories. On a tap it asks CommunityApi for that category's focus types for
 * the current user, then opens CategoryActivity with the result. Each row has its own request code
 * ("1" or "2"), result field and prefix ("C#" or "D#"), and the two branches differ only in those
 * values.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.application.MyApplication;
import com.lanlelio.view.UIBackView;

public class FollowActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Hold the category text returned for each row. onFinish reads it to decide whether to open
	 * the next page, and it is not cleared before a new request.
	 */
	String skgzCategory;
	String jtysCategory;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow);
		UIBackView backView = (UIBackView) findViewById(R.id.back);//返回键
        backView.setAddActivty(this);//返回键
        backView.setTitleText("关注类别");
        findViewById(R.id.skgz_layout).setOnClickListener(this);
        findViewById(R.id.jtysgz_layout).setOnClickListener(this);
	}

    @Override
	public void onClick(View v) {
    	// The user's name is sent as the health user id for both requests.
    	String healthUserId = MyApplication.getUserInfo().getName();
		switch (v.getId()) {
		case R.id.skgz_layout:
			CommunityApi.getInstance().searchFocusTypes("1", healthUserId, new HttpCallback() {
				@Override
				public final void onSuccess(Object result) {
					MstStringJsonResp resp = (MstStringJsonResp) result;
					skgzCategory = resp.getData();
				}
				@Override
				public final void onFinish() {
					super.onFinish();
					// Nothing opens when the stored text is null or empty. With a response of abc,
					// the data extra becomes C#abc.
					if (!TextUtils.isEmpty(skgzCategory)) {
						String type_data = "C#"+skgzCategory;
						Intent intent = new Intent(getBaseContext(), CategoryActivity.class);
						intent.putExtra("data", type_data);
						startActivity(intent);
					}
				}
			});
			break;
		case R.id.jtysgz_layout:
			CommunityApi.getInstance().searchFocusTypes("2", healthUserId, new HttpCallback() {
				@Override
				public final void onSuccess(Object result) {
					MstStringJsonResp resp = (MstStringJsonResp) result;
					jtysCategory = resp.getData();
				}
				@Override
				public final void onFinish() {
					super.onFinish();
					// Same check as the first row, but the extra carries the D# prefix instead.
					if (!TextUtils.isEmpty(jtysCategory)) {
						String type_data = "D#"+jtysCategory;
						Intent intent = new Intent(getBaseContext(), CategoryActivity.class);
						intent.putExtra("data", type_data);
						startActivity(intent);
					}
				}
			});
			break;
		default:
			break;
		}
		
	}
 
}
