/*
 * Shows family-doctor teams as list rows: team name, community, doctor names, nurse names, phone
 * and remarks. The doctors list is public and assigned from outside. getCount and getItem treat a
 * null list as empty. Rows are recycled through a view holder kept as the row's tag.
 */
package com.lanlelio.activity.medicine.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;

import java.util.List;

/**
 *
 * 社区团队适配器
 */
public final class FamilyDoctorAdapter extends BaseAdapter {

	/**
	 * A new list reaches the screen only after the adapter is told its data changed.
	 */
	public List<FamilyDoctorBean> doctors;
	private Activity activity;

	public FamilyDoctorAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return doctors == null ? 0 : doctors.size();
	}

	@Override
	public final Object getItem(int position) {
		return doctors == null ? null : doctors.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FamilyDoctorViewHolder holder = null;
		// The bean is read before the view is built, so getView needs a non-null list and a valid
		// position.
		FamilyDoctorBean doctor = doctors.get(position);
		// Child views are looked up only for a fresh inflation. A recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new FamilyDoctorViewHolder();
			convertView = View.inflate(activity, R.layout.item_family_doctor_team, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_team_name);
			holder.communityView = (TextView) convertView.findViewById(R.id.tv_comm_name);
			holder.docsView = (TextView) convertView.findViewById(R.id.tv_docs_name);
			holder.nursesView = (TextView) convertView.findViewById(R.id.tv_nurses_name);
			holder.telView = (TextView) convertView.findViewById(R.id.tv_team_tell);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_team_desc);
			convertView.setTag(holder);
		} else {
			holder = (FamilyDoctorViewHolder) convertView.getTag();
		}

		// Every text field is set on every bind, so a recycled row keeps no text from its previous
		// team.
		holder.nameView.setText(doctor.getName());
		holder.communityView.setText(doctor.getHealthName());
		holder.docsView.setText(doctor.getDocNames());
		holder.nursesView.setText(doctor.getNurseNames());
		holder.telView.setText(doctor.getTel());
		holder.descView.setText(doctor.getRemark());

		return convertView;
	}

	public final class FamilyDoctorViewHolder {
		TextView nameView;
		TextView communityView;
		TextView docsView;
		TextView nursesView;
		TextView telView;
		TextView descView;
	}

}
