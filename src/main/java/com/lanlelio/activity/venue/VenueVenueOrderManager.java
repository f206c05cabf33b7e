/*
 * Looks up a venue booking from a six-digit code and shows its details. The code comes either from
 * the password field or back from the QR scanner. Both paths end in queryOrderByPassword, which
 * makes two chained requests. The first fetches the order by code and fills the header views. Only
 * when it returns an order does the second request load that order's line items into the list. The
 * fetched order is kept in arenaOrder so the inner callback and the list adapter can use it.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.activity.venue.adapter.VenueOrderAdapter2;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.venue.RstArenaOrderDto;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UISecurityPasswordEditText;
import com.lanlelio.widget.ListViewForScrollView;

import java.util.List;

/**
 * 场馆订单管理页面
 */
public class VenueVenueOrderManager extends BaseActivity implements View.OnClickListener, UISecurityPasswordEditText.PasswordCompleteListener {

	private TextView titleText;
	private ImageView backImage;
	private ImageButton scanButton;
	private UISecurityPasswordEditText passwordEdit;
	private LinearLayout contentLayout;
	private TextView orderIdText;
	private TextView orderStateText;
	private TextView venueNameText;
	private TextView venueProjectText;
	private TextView orderPriceText;
	private TextView orderTimeText;
	private TextView orderUsernameText;
	private TextView orderPhoneText;
	private ImageView pictureImage;
	/**
	 * Shows the fetched order's line items; its adapter is replaced on every successful details
	 * response.
	 */
	ListViewForScrollView ordersListView;
	VenueOrderAdapter2 ordersAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_venue_order_manager);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		scanButton = (ImageButton) findViewById(R.id.scancode);
		passwordEdit = (UISecurityPasswordEditText) findViewById(R.id.sp_et_showpass);
		contentLayout = (LinearLayout) findViewById(R.id.ll);
		orderIdText = (TextView) findViewById(R.id.order_id);
		orderStateText = (TextView) findViewById(R.id.order_state);
		venueNameText = (TextView) findViewById(R.id.venne_name);
		venueProjectText = (TextView) findViewById(R.id.venne_project);
		orderPriceText = (TextView) findViewById(R.id.order_price);
		orderTimeText = (TextView) findViewById(R.id.order_time);
		orderUsernameText = (TextView) findViewById(R.id.order_username);
		orderPhoneText = (TextView) findViewById(R.id.order_phone);
		pictureImage = (ImageView) findViewById(R.id.iv_img);

		ordersListView = (ListViewForScrollView) findViewById(R.id.lv_orders);

		titleText.setText("场馆预定管理");
		scanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_scancode_venue));
		scanButton.setVisibility(View.VISIBLE);

		backImage.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		// When this field reports completion, onPasswordComplete starts the lookup.
		passwordEdit.setOnEditTextListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.scancode: {
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			openCameraIntent.putExtra("type", "order");
			openCameraIntent.putExtra("title", "订单二维码");
			// The scanned text comes back through onActivityResult under the "result" extra.
			startActivityForResult(openCameraIntent, 1);
		}
		break;
		default:
			break;
		}
	}
	
	@Override
	public final void onPasswordComplete(String pwdtext) {
		// Any other length is ignored, so a partly typed code never reaches the server.
		if (pwdtext.length() == 6) {
			queryOrderByPassword(pwdtext);
		}
	}
	
	private void queryOrderByPassword(String pwd) {
		// Sends the signed-in user's token with the code. Each of the two requests shows the
		// loading overlay on start and hides it on finish or failure.
		VenueApi.getInstance().findOrderDetailByPwd(VenueVenueOrderManager.this, MyApplication.getUserInfo().getToken(), pwd, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                MstJsonResp resp = (MstJsonResp) o;
                // Stored in the field, not a local, so the nested details callback and the adapter
                // can reach it. A null order leaves the views as they were and skips the second
                // request.
                arenaOrder = (RstArenaOrderDto) resp.getData();
                if (arenaOrder != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, arenaOrder.getPicture(), pictureImage);
                    orderIdText.setText(arenaOrder.getOrderNo());
                    orderStateText.setText(arenaOrder.getOrderStatusStr());
                    venueNameText.setText(arenaOrder.getName());
                    venueProjectText.setText("项目： " + arenaOrder.getType());
                    orderPriceText.setText("¥ " + arenaOrder.getOrderAmount());
                    orderTimeText.setText("下单时间： " + arenaOrder.getCreatetime());
                    // Name and phone come from the signed-in user's profile, not from the fetched
                    // order.
                    String userName = MyApplication.getUserInfo().getName();
                    String userPhone = MyApplication.getUserInfo().getLoginPhone();
                    orderUsernameText.setText("姓名： " + userName);
                    orderPhoneText.setText("手机号： " + userPhone);

                    // Runs inside the first callback so it starts only once an order id is known.
                    VenueApi.getInstance().findOrderDetails(VenueVenueOrderManager.this, arenaOrder.getOrderId(), new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            MstJsonResp resp = (MstJsonResp) o;
                            if (resp != null) {
                                List orders = (List) resp.getData();
                                // Built anew from each result's list and order.
                                ordersAdapter = null;
                                if (ordersAdapter == null) {
                                    // The adapter receives the raw item list, a mode value of 1
                                    // and the current order.
                                    ordersAdapter = new VenueOrderAdapter2(VenueVenueOrderManager.this, orders, 1, arenaOrder);
                                    ordersListView.setAdapter(ordersAdapter);
                                }
                                // Refreshes the list with the adapter that was just attached.
                                ordersAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onStart() {
                            loadingView.showLoading();
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.hideLoading();
                            super.onFinish();
                        }

                        @Override
                        public void onFailure(int errType, String msg, Throwable e) {
                            // On failure only the overlay is cleared; the header views keep
                            // whatever they last showed.
                            loadingView.hideLoading();
                        }
                    });
                }
            }

            @Override
            public void onStart() {
                loadingView.showLoading();
                super.onStart();
            }

            @Override
            public void onFinish() {
                loadingView.hideLoading();
                super.onFinish();
            }

            @Override
            public void onFailure(int errType, String msg, Throwable e) {
                loadingView.hideLoading();
            }
        });
	}
	
	/**
	 * Last order returned by the code lookup; every successful response overwrites it, possibly
	 * with null.
	 */
	RstArenaOrderDto arenaOrder;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Neither requestCode nor resultCode is checked. Any returned Intent with a non-empty
		// "result" extra fills the code field and runs the lookup, whatever its length.
		if (data != null) {
			if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
				passwordEdit.setEditNumber(data.getStringExtra("result"));
				queryOrderByPassword(data.getStringExtra("result"));
			}
		}
	}
}
