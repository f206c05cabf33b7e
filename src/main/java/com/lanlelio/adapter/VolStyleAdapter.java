/*
 * Lists activity photo albums with a thumbnail, title, picture count and date; tapping a row opens
 * the detail screen for that album's activity. The styles list must be non-null because getCount
 * reads its size directly. getItem and getItemId return null and 0 for every position, so they
 * give no item data.
 */
package com.lanlelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstStyleInfo;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class VolStyleAdapter extends BaseAdapter {
	public List<RstStyleInfo> styles;
	Activity activity;

	public VolStyleAdapter(Activity activity, List<RstStyleInfo> styles) {
		this.styles = styles;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return styles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StyleViewHolder holder = null;
		if (convertView == null) {
			holder = new StyleViewHolder();
			convertView = View.inflate(activity, R.layout.vol_style_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.vol_style_item_picture);
			holder.title = (TextView) convertView
					.findViewById(R.id.vol_style_item_title);
			holder.pictureCount = (TextView) convertView
					.findViewById(R.id.vol_style_item_picture_count);
			holder.time = (TextView) convertView
					.findViewById(R.id.vol_style_item_time);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (StyleViewHolder) convertView.getTag();
		}
		
		final RstStyleInfo style=styles.get(position);
		ImageLoader.loadImage(activity, 
				style.getThumbnail(),
				holder.icon);
		
		holder.title.setText(style.getActTitle());
		
		// Puts the count inside the label 共…张; for example, twelve images give 共12张.
		holder.pictureCount.setText("共"+style.getImgCount()+"张");
		
		holder.time.setText(style.getActDate());
		
		// The click listener is replaced on each bind so that a recycled row opens its current
		// album. It sends a new record that holds only the activity id and type -1 under the
		// selectAct extra; putExtra accepts it only because that record type is Serializable or
		// Parcelable.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RstActivitie activitie=new RstActivitie();
				activitie.setActId(style.getActId());
				activitie.setType(-1);
				Intent intent=new Intent(activity, VolActivitiesDetailActivity.class);
				intent.putExtra("selectAct", activitie);
				activity.startActivity(intent);
			}
		});
		
		return convertView;
	}

	final class StyleViewHolder {
		ImageView icon;
		TextView title;
		TextView pictureCount;
		TextView time;
		LinearLayout layout;
	}

}
