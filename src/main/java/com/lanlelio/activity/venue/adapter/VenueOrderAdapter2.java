/*
 * Lists the detail lines of one arena order, each with its name, booking date, amount and a status
 * label, and lets the user mark an unused line as used. The type flag chooses the mode: with type
 * 0 a checkbox shows only when the parent order's status is 4 or 5, and with type 1 each unused
 * line gets a tappable button. A tap posts the line's id with status 1 to doUpdateOrdersDetail.do.
 * On a "200" code it fetches the order's details again, replaces orders and redraws. One
 * LoadingDialog is shown and hidden around both requests.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.venue.RstArenaOrderDto;
import com.lanlelio.imp.model.venue.RstOrdersDetail;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public final class VenueOrderAdapter2 extends BaseAdapter {

	/**
	 * Replaced as a whole after a successful reload; click listeners read it by position when
	 * tapped, so they see the newest list.
	 */
	List<RstOrdersDetail> orders;
	private int type;
	/**
	 * Read only when type is 0.
	 */
	private RstArenaOrderDto arenaOrder;
	protected static final Activity NULL_ACTIVITY = null;
	Activity activity;

	public VenueOrderAdapter2(Activity activity, List<RstOrdersDetail> userOrders, int type, RstArenaOrderDto arenaOrder) {
		this.activity = activity;
		this.orders = userOrders;
		this.type = type;
		this.arenaOrder = arenaOrder;
		// Built once per adapter and shared by every row's requests, so overlapping requests show
		// and dismiss the same dialog.
		progressDialog = new LoadingDialog(VenueOrderAdapter2.this.activity);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call, so listeners and checkbox state from earlier binds
		// never carry over.
		convertView = View.inflate(activity, R.layout.item_venue_order_list, null);
		TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_venue_number);
		TextView tvTime = (TextView) convertView.findViewById(R.id.tv_venue_time);
		TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_venue_money);
		TextView tvState = (TextView) convertView.findViewById(R.id.tv_venue_state);
		CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_venue_check);
		
		RstOrdersDetail order = orders.get(position);
		tvNumber.setText(order.getName());
		tvTime.setText("时间： " + order.getBookingDate());
		tvMoney.setText("金额： ¥ " + order.getAmount());
		
		if (type == 0) {
			// The checkbox is reset to unchecked on every bind, so ticks are not kept once a row
			// is redrawn.
			if (arenaOrder.getOrderStatus() == 4 || arenaOrder.getOrderStatus() == 5) {
				cbCheck.setVisibility(View.VISIBLE);
				cbCheck.setChecked(false);
			} else {
				cbCheck.setVisibility(View.GONE);
			}
		} else {
			cbCheck.setVisibility(View.GONE);
		}

		// Status 0 lines get lightsalmon text; 1 and 2 get fixed grey labels with no background;
		// any other value leaves the state view as inflated.
		switch (order.getStauts()) {
		case 0:
			if (type == 1) {
				tvState.setText("确认使用");
				// Only this case, status 0 with type 1, gives the label a button background and a
				// click listener.
				tvState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_bg));
				tvState.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						// Marks this order detail as used on the server, then reloads the order's details
						VenueApi api = VenueApi.getInstance();
						String url = ServerConfig.BASE_URL + "orders/doUpdateOrdersDetail.do?";
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("token", MyApplication.getUserInfo().getToken());
						// The line is looked up when tapped, so after a reload the request names
						// whatever line then sits at this position.
						params.put("id", orders.get(position).getId());
						params.put("status", 1);
						api.httpClient.post(url, params, new ResponseCallback(new HttpCallback() {

							@Override
							public void onStart() {
								progressDialog.show();
								super.onStart();
							}

							@Override
							public void onFinish() {
								progressDialog.dismiss();
								super.onFinish();
							}

							@Override
							public void onFailure(int status, String msg, Throwable t) {
								// A failure only hides the dialog, and no message is shown.
								progressDialog.dismiss();
							}

							@Override
							public void onSuccess(Object data) {
								// The reply is cast to MstStringJsonResp and its code is compared
								// as the string "200"; any other code shows the failure toast and
								// does not reload.
								if ("200".equals(((MstStringJsonResp) data).getCode())) {
									Toast.makeText(activity, "订单已使用！", Toast.LENGTH_SHORT).show();

									// The first argument is null; the reload is keyed by the
									// parent order id of the tapped line.
									VenueApi.getInstance().findOrderDetails(null, orders.get(position).getOrderId(), new HttpCallback() {
										
										@Override
										public void onStart() {
											progressDialog.show();
											super.onStart();
										}

										@Override
										public void onFinish() {
											progressDialog.dismiss();
											super.onFinish();
										}
										@Override
										public void onSuccess(Object data) {
											MstJsonResp resp = (MstJsonResp) data;
											if (resp != null) {

												// The reload's data is cast to the detail list and
												// replaces orders, and notifyDataSetChanged rebuilds
												// every row so the tapped line shows its new status.
												orders = (List<RstOrdersDetail>) resp.getData();
												VenueOrderAdapter2.this.notifyDataSetChanged();
											}
										}
										@Override
										public void onFailure(int status, String msg, Throwable t) {
											progressDialog.dismiss();
										}
									});
								} else {
									Toast.makeText(activity, "订单使用失败！", Toast.LENGTH_SHORT).show();
								}
							}
						}));
					}
				});
			} else {
				tvState.setText("未使用");
				tvState.setBackgroundDrawable(null);
			}
			// Applied in both branches of status 0.
			tvState.setTextColor(activity.getResources().getColor(R.color.lightsalmon));
			break;
		case 1:
			tvState.setText("已使用");
			tvState.setTextColor(activity.getResources().getColor(R.color.grey));
			tvState.setBackgroundDrawable(null);
			break;
		case 2:
			tvState.setText("已过期");
			tvState.setTextColor(activity.getResources().getColor(R.color.grey));
			tvState.setBackgroundDrawable(null);
			break;
		default:
			break;
		}

		return convertView;
	}
	
	LoadingDialog progressDialog;
	
}
