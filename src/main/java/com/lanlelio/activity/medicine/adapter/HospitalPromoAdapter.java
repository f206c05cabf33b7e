/*
 * Binds promoted hospitals to a richer row than the plain hospital list. Each row shows name,
 * level, address, medical category and an image loaded through ImageLoader. A tag-held holder
 * caches the five child views, found once at inflation and reused when the row is recycled. The
 * badge rule matches the plain list: only an exact "三级甲等" level puts the level drawable after the
 * name, and any other level removes it.
 */
package com.lanlelio.activity.medicine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/**
 *推广医院Adapter
 *
 */
public final class HospitalPromoAdapter extends BaseAdapter {

	private Context context;
	private List<RstHospital> hospitals;
	/**
	 * Both drawables are loaded once in the constructor and shared by every row.
	 */
	private Drawable levelDrawable,promoDrawable;// 医院等级描述图标

	public HospitalPromoAdapter(Context context, List<RstHospital> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
		this.levelDrawable = context.getResources().getDrawable(R.drawable.item_hospital_3good);
		this.promoDrawable = context.getResources().getDrawable(R.drawable.popularize);
		this.levelDrawable.setBounds(0, 0, this.levelDrawable.getMinimumWidth(), this.levelDrawable.getMinimumHeight());
		// The promo drawable takes its size from the level drawable's minimum width and height,
		// not its own, so both have the same bounds.
		this.promoDrawable.setBounds(0, 0, this.levelDrawable.getMinimumWidth(), this.levelDrawable.getMinimumHeight());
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The record is read before any inflation, so a bad position throws before the row is
		// built.
		RstHospital hospital = hospitals.get(position);
		HospitalPromoViewHolder holder = null;
		if (convertView == null) {
			holder = new HospitalPromoViewHolder();
			convertView = View.inflate(context, R.layout.item_mediclist_hospital,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			holder.levelView = (TextView) convertView.findViewById(R.id.tv_hospital_level);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_hospital_address);
			holder.categoryView = (TextView) convertView.findViewById(R.id.tv_hospital_xz);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_hospital_img);
			convertView.setTag(holder);
		} else {
			holder = (HospitalPromoViewHolder) convertView.getTag();
		}

		holder.nameView.setText(hospital.getName());
		holder.levelView.setText(hospital.getLevel());
		holder.addressView.setText(hospital.getAddress());
		holder.categoryView.setText(hospital.getMedicalCategory());
		// ImageLoader is called on every bind, recycled rows included, with this row's ImageView
		// as the target.
		ImageLoader.loadImage(context, hospital.getImage(), holder.imageView);
		if ("三级甲等".equals(hospital.getLevel())) {
			holder.nameView.setCompoundDrawables(null, null, levelDrawable, null);
		} else {
			// A recycled row may still carry the badge from an earlier hospital, so it is removed
			// here.
			holder.nameView.setCompoundDrawables(null, null, null, null);
		}

		return convertView;
	}

	final class HospitalPromoViewHolder {
		TextView nameView;
		TextView addressView;
		TextView levelView;
		TextView categoryView;
		ImageView imageView;
	}
}
