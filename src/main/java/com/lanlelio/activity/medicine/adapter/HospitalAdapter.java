/*
 * Binds a list of RstHospital records to list rows, showing each hospital's name, level and
 * address. The list is read directly, not copied. Rows are recycled through a view holder kept as
 * the row's tag. One shared badge drawable goes at the end of the name only when the level is
 * exactly "三级甲等".
 */
package com.lanlelio.activity.medicine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.medical.RstHospital;

import java.util.List;

/**
 * 医院列表适配器
 *
 */
public final class HospitalAdapter extends BaseAdapter {

	private Context context;
	private List<RstHospital> hospitals;
	private Drawable levelDrawable;

	public HospitalAdapter(Context context, List<RstHospital> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
		// setCompoundDrawables only draws drawables whose bounds are already set, so the bounds
		// are fixed once here from the minimum size. The same instance then serves every row.
		this.levelDrawable = context.getResources().getDrawable(R.drawable.item_hospital_3good);
		this.levelDrawable.setBounds(0, 0, this.levelDrawable.getMinimumWidth(), this.levelDrawable.getMinimumHeight());
	}

	@Override
	public final int getCount() {
		return hospitals.size();
	}

	@Override
	public final Object getItem(int position) {
		return hospitals.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HospitalViewHolder holder = null;
		// Only a newly inflated row looks up its child views. A recycled row gets them back from
		// its tag.
		if (convertView == null) {
			holder = new HospitalViewHolder();
			convertView = View.inflate(context, R.layout.item_medic_hospital,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			holder.levelView = (TextView) convertView.findViewById(R.id.tv_hospital_level);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_hospital_address);
			convertView.setTag(holder);
		} else {
			holder = (HospitalViewHolder) convertView.getTag();
		}

		RstHospital hospital = hospitals.get(position);
		holder.nameView.setText(hospital.getName());
		holder.levelView.setText(hospital.getLevel());
		holder.addressView.setText(hospital.getAddress());
		// The comparison is exact and null-safe, so a null level or any other spelling gets no
		// badge.
		if ("三级甲等".equals(hospital.getLevel())) {
			holder.nameView.setCompoundDrawables(null, null, levelDrawable, null);
		} else {
			holder.nameView.setCompoundDrawables(null, null, null, null);
		}

		return convertView;
	}

	final class HospitalViewHolder {
		TextView nameView;
		TextView levelView;
		TextView addressView;
	}
}
