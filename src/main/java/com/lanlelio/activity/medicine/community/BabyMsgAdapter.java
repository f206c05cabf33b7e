/*
 * Lists the user's baby profiles with avatar, nickname, name and birthday, and opens a detail
 * screen for a tapped row. getCount and getItem accept a null list, but getView reads it directly.
 * A click starts MedicineCommunityMyServiceBBxx for a result with request code 0x64 (100). It
 * passes the bean inside a Bundle under "bbmsg" and sets "canbedelete" to true, so the hosting
 * Activity receives the outcome in onActivityResult.
 */
package com.lanlelio.activity.medicine.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.community.bean.BabyMsgBean;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMyServiceBBxx;
import com.lanlelio.application.MyApplication;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UICircleImageView;

import java.io.Serializable;
import java.util.List;

public final class BabyMsgAdapter extends BaseAdapter{

	private Activity activity;
	private List<BabyMsgBean> babies;
	
	/**
	 * 
	 * 婴儿数据适配器
	 */
	public BabyMsgAdapter(Activity activity,List<BabyMsgBean> dataList){
		this.activity = activity;
		this.babies = dataList;
	}

	@Override
	public final int getCount() {
		return null == babies ? 0 : babies.size();
	}

	@Override
	public final Object getItem(int position) {
		return null == babies ? null : babies.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		BabyMsgViewHolder holder;
		if (null == convertView) {
			holder = new BabyMsgViewHolder();
			// The row is inflated with the application context, not the activity passed in.
			convertView = View.inflate(MyApplication.getAppContext(), R.layout.baby_msg_item,
					null);
			holder.headImage = (UICircleImageView) convertView
					.findViewById(R.id.baby_msg_item_headimg);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.item_baby_msg_tv_nickname);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_baby_msg_tv_name);
			holder.birthdayView = (TextView) convertView
					.findViewById(R.id.item_baby_msg_tv_birdthday);
			convertView.setTag(holder);
		} else {

			holder = (BabyMsgViewHolder) convertView.getTag();

		}
		BabyMsgBean bean = babies.get(position);
		
		// An empty nickname hides the view and a non-empty one shows it, which also resets
		// recycled rows. A null nickname throws here.
		holder.nicknameView.setVisibility(bean.getNickName().equals("") ? View.GONE : View.VISIBLE);
		holder.nicknameView.setText(bean.getNickName());
		holder.nameView.setText(bean.getName());
		// The birthday is cut to its first ten characters and written back into the bean, so the
		// bean sent on click carries the trimmed value. A birthday shorter than ten characters
		// throws StringIndexOutOfBoundsException. Binding again is harmless, because a
		// ten-character string trims to itself.
		String birthday = bean.getBirthDay().substring(0, 10);
		bean.setBirthDay(birthday);
		holder.birthdayView.setText(bean.getBirthDay().substring(0, 10));
		ImageLoader.loadImage(activity, bean.getImage(), holder.headImage,R.drawable.bb_default_header);
		
		// A new listener replaces the old one on every bind, so the captured position always
		// matches the item now shown in this row.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MedicineCommunityMyServiceBBxx.class);
				Bundle bundleData = new Bundle();
				// The cast needs BabyMsgBean to be Serializable, or the click throws
				// ClassCastException.
				bundleData.putSerializable("bbmsg", (Serializable) babies.get(position));
				intent.putExtra("bbmsgbundle", bundleData);
				intent.putExtra("canbedelete", true);
				activity.startActivityForResult(intent,0x64);
			}
		});

		
		return convertView;
	}

	public final class BabyMsgViewHolder {
		UICircleImageView headImage;
		TextView nicknameView;
		TextView nameView;
		TextView birthdayView;
	}

}
