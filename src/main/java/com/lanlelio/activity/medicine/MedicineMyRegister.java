/*
 * Loads the signed-in user's registration orders and shows them in a list. loadOrders runs on
 * create and on retry, sending the user's token and ID card number. The reply refills the orders
 * list that the adapter was given, so a notify redraws it.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.widget.ListView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.adapter.RegisterOrderAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstmOrder;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;
import java.util.List;

/**
 * My registrations: the bookings of the signed-in user; without a user the list stays empty.
 */
public class MedicineMyRegister extends BaseActivity {

	private ListView orderList;
	private final List<RstmOrder> orders = new ArrayList<RstmOrder>();
	private RegisterOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_myregister);
		initRefreshLayout();
		initFailureLayout();
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("我的挂号");
		orderList = (ListView) findViewById(R.id.lv_orders);
		adapter = new RegisterOrderAdapter(this, orders);
		orderList.setAdapter(adapter);
		loadOrders();
	}

	@Override
	protected void onRetry() {
		loadOrders();
	}

	private void loadOrders() {
		RstMstUserInfo user = MyApplication.getUserInfo();
		// When signed out, no request is made and the no-data view is shown instead.
		if (user == null) {
			toggleNoData(true, orderList);
			return;
		}
		hideFailure();
		MedicalApi.getInstance().orderList(user.getToken(), user.getIdcardNum(), new HttpCallback<MstJsonResp<List<RstmOrder>>>() {
			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onSuccess(MstJsonResp<List<RstmOrder>> resp) {
				// Cleared before refilling so a retry doesn't duplicate rows. A null payload
				// leaves the list empty and shows no-data.
				orders.clear();
				if (resp.getData() != null) {
					orders.addAll(resp.getData());
				}
				toggleNoData(orders.isEmpty(), orderList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int code, String msg, Throwable e) {
				// Rows from an earlier load stay in the list; only the failure view is shown.
				showFailure();
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
			}
		});
	}
}
