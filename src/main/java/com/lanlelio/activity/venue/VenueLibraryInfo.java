/*
 * Shows the library reader's profile. onCreate binds the views, then checks MyApplication for a
 * library login. If one exists, it queries the library server for the reader with that login's
 * card number and fills both name fields, card number, status, area, deposit and balance from the
 * reply. With no login, no request is made and the views keep their layout text.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RstRLoingInfo;
import com.lanlelio.imp.model.reading.RstRUserInfo;
import com.lanlelio.view.UIBackView;

import java.util.HashMap;

public class VenueLibraryInfo extends BaseActivity {
	TextView nameView;
	TextView cardNoView;

	TextView name2View;
	TextView statusView;
	TextView areaView;
	TextView depositView;
	TextView balanceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_lib_userinfo);
		UIBackView back = (UIBackView) findViewById(R.id.back);
		back.setAddActivty(this);
		back.setTitleText("个人资料");

		nameView = (TextView) findViewById(R.id.name01);
		cardNoView = (TextView) findViewById(R.id.cardno);
		name2View = (TextView) findViewById(R.id.name02);
		statusView = (TextView) findViewById(R.id.status);
		areaView = (TextView) findViewById(R.id.arrea);
		depositView = (TextView) findViewById(R.id.deposit);
		balanceView = (TextView) findViewById(R.id.banlance);

		RstRLoingInfo loginInfo = MyApplication.getLoginInfo();
		if (loginInfo != null) {
			ReadingApi readingApi = ReadingApi.getInstance();
			String cardNo = loginInfo.getCardno();
			// 按借书证号查询读者信息
			String url = ServerConfig.LIBRARY_SERVER_URL + "readermanage/getreaderxmlByIdx?";
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Basic <LIBRARY_API_CREDENTIALS>");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("index", "cardno");
			params.put("value", cardNo);
			readingApi.httpClient.request(url, params, headers,
					new HttpCallback() {
						@Override
						public void onSuccess(Object result) {
							RstRUserInfo data = (RstRUserInfo) result;
							// A null result leaves every field unchanged; the loading dialog is
							// still dismissed in onFinish.
							if (data != null) {
								nameView.setText(data.getName());
								cardNoView.setText(data.getCardno());

								name2View.setText(data.getName());
								statusView.setText(data.getStatus());
								// Concatenating with "" turns each value into a String, so the
								// CharSequence overload of setText is used rather than the int
								// resource-id overload.
								areaView.setText(data.getArrea() + "");
								depositView.setText(data.getDeposit() + "");
								balanceView.setText(data.getBanlance() + "");
							}

						}

						@Override
						public void onFinish() {

							super.onFinish();
							loadingView.dismiss();
						}

						@Override
						public void onStart() {

							super.onStart();
							loadingView.show();
						}
					});
		}
	}
}
