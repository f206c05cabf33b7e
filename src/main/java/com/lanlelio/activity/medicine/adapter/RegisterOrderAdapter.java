/*
 * Shows the user's appointment registration orders as list rows. Each row shows order number,
 * doctor title, doctor, hospital, department, patient, visit slot, fee and a status label. A
 * tag-held holder caches the child views so recycled rows skip the lookups. The status arrives as
 * a numeric string, and a switch maps it to fixed labels.
 */
package com.lanlelio.activity.medicine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.medical.RstmOrder;

import java.util.List;

/**
 * 我的挂号记录适配器
 *
 */
public final class RegisterOrderAdapter extends BaseAdapter {

	private Context context;
	private List<RstmOrder> orders;

	public RegisterOrderAdapter(Context context, List<RstmOrder> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public final int getCount() {
		return orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			holder = new OrderViewHolder();
			// Every child lookup happens only at inflation, and the holder carries them to later
			// binds.
			convertView = View.inflate(context, R.layout.item_medic_myregister, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.photo);
			holder.idView = (TextView) convertView.findViewById(R.id.regist_id);
			holder.professionalView = (TextView) convertView.findViewById(R.id.professional);
			holder.docNameView = (TextView) convertView.findViewById(R.id.doc_name);
			holder.hospitalNameView = (TextView) convertView.findViewById(R.id.hosname);
			holder.departmentView = (TextView) convertView.findViewById(R.id.section);
			holder.patientNameView = (TextView) convertView.findViewById(R.id.name);
			holder.dateTimeView = (TextView) convertView.findViewById(R.id.datetime);
			holder.costView = (TextView) convertView.findViewById(R.id.cost);
			holder.stateView = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		RstmOrder order = orders.get(position);
		holder.idView.setText("订单号：" + order.getORDER_NO());
		holder.professionalView.setText(order.getLEVEL_NAME());
		holder.docNameView.setText(order.getDOCTOR_NAME());
		holder.hospitalNameView.setText(order.getUNIT_NAME());
		holder.departmentView.setText(order.getDEP_NAME());
		holder.patientNameView.setText(order.getTRUENAME());
		// The slot is the date, then a space, then begin and end joined by a dash. A date D, begin
		// B and end E show as "D B—E".
		holder.dateTimeView.setText(
				order.getTO_DATE() + " " + order.getBEGIN_TIME() + "—" + order.getEND_TIME());
		holder.costView.setText(order.getGUAHAO_AMT());

		// A null or empty state skips the switch, so the status label keeps whatever text the view
		// held before.
		if (!TextUtils.isEmpty(order.getYUYUE_STATE())) {
			// parseInt throws NumberFormatException on any non-numeric state. A numeric code
			// outside -1 to 5 shows the unknown-state label.
			switch (Integer.parseInt(order.getYUYUE_STATE())) {
				// Code -1 and code 5 both map to the same cancelled label. Several labels keep a
				// trailing space.
				case -1:
					holder.stateView.setText("已取消 ");
					break;
				case 0:
					holder.stateView.setText("停诊 ");
					break;
				case 1:
					holder.stateView.setText("预约成功 ");
					break;
				case 2:
					holder.stateView.setText("已支付");
					break;
				case 3:
					holder.stateView.setText("爽约 ");
					break;
				case 4:
					holder.stateView.setText("已就诊");
					break;
				case 5:
					holder.stateView.setText("已取消 ");
					break;
				default:
					holder.stateView.setText("未知状态 ");
					break;
			}
		}

		return convertView;
	}

	final class OrderViewHolder {
		ImageView photoView;
		TextView idView;
		TextView professionalView ;
		TextView docNameView ;
		TextView hospitalNameView;
		TextView departmentView ;
		TextView patientNameView ;
		TextView dateTimeView ;
		TextView costView ;
		TextView stateView;
	}
}
