/*
 * Pager adapter that builds one card per organization in the given list. Each card shows the name,
 * the address, the distance and the same current-location text. instantiateItem inflates a card,
 * fills it, wires its buttons and adds it to the ViewPager. The detail button opens
 * OrganizationDetailActivity for that card's organization.
 */
package com.lanlelio.activity.wkxq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.train.TrainingOrganizationEntity;

import java.util.List;

/**
 * 机构信息卡片的分页适配器
 */
public class OrganizationPageAdapter extends PagerAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Both fields are overwritten on every instantiateItem call, so they always refer to the most
	 * recently built card.
	 */
	private View itemView;
	private TextView curLocationView;
	/**
	 * The list is kept by reference and getCount reads its size each time.
	 */
	private List<TrainingOrganizationEntity> organizations;
	private Activity activity;
	private String location;
	
	public OrganizationPageAdapter(Activity activity, List<TrainingOrganizationEntity> list, String location) {
		organizations = list;
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.location = location;
	}

	@Override
	public int getCount() {
		return organizations.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object passed in is the card view that instantiateItem returned, so it can be
		// removed directly.
		ViewPager pViewPager = ((ViewPager) container);
		pViewPager.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, so identity is a plain equality check.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without attaching to the container, because the view is added to the pager
		// explicitly before it is returned.
		itemView = inflater.inflate(R.layout.viewpager_nearby_menu, container, false);
		final ImageButton detailButton = (ImageButton) itemView.findViewById(R.id.detail);//详情
		TextView nameView = (TextView) itemView.findViewById(R.id.name);
		TextView addressView = (TextView) itemView.findViewById(R.id.address);
		TextView distanceView = (TextView) itemView.findViewById(R.id.distance);
		curLocationView = (TextView) itemView.findViewById(R.id.cur_location_txt);
		LinearLayout gotoLayout = (LinearLayout) itemView.findViewById(R.id.ll_goto);
		LinearLayout calltoLayout = (LinearLayout) itemView.findViewById(R.id.ll_callto);
		
		TrainingOrganizationEntity organization = organizations.get(position);
		nameView.setText(organization.getName());
		addressView.setText(organization.getAddress());
		curLocationView.setText("当前位置:"+location);
		distanceView.setText(organization.getDistance());

		gotoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "goto", Toast.LENGTH_SHORT).show();
			}
		});
		
		calltoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "callto", Toast.LENGTH_SHORT).show();
			}
		});
		detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, OrganizationDetailActivity.class);
				// The id is turned into a string, matching the getStringExtra call in
				// OrganizationDetailActivity.
				intent.putExtra("orgId", ""+organizations.get(position).getId());
				activity.startActivity(intent);
			}
		});
		
		((ViewPager) container).addView(itemView, 0);
		// The card was added at index 0 of the container and is returned as its own page key.
		return itemView;
	}
}
