/*
 * Supplies ViewPager pages, one per RstBicycle, each inflated from the nearby menu layout.
 * instantiateItem fills the page with the bicycle's name and pile-lock count and builds the
 * current-location line from the host activity's searchKeyword. It hides the distance icon,
 * distance, bottom bar and split line, then wires three click handlers. The page view is both
 * added to the pager and returned as its key, so isViewFromObject compares by equals and
 * destroyItem casts the key back to a View to remove it. The activity passed in must be a
 * BicycleNearActivity, or the constructor's cast throws ClassCastException.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.nearby.BicycleNearActivity;
import com.lanlelio.activity.nearby.BicycleNearbyDetail;
import com.lanlelio.imp.model.nearby.RstBicycle;

import java.util.List;

public class BicyclePageAdapter extends PagerAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<RstBicycle> bicycles;
	private TextView locationText;
	/**
	 * Overwritten on every instantiateItem call, so it refers only to the page created most
	 * recently, not necessarily the one on screen.
	 */
	private View page;
	private BicycleNearActivity bicycleActivity;
	
	public BicyclePageAdapter(Activity activity,List<RstBicycle> bicycles){
		this.activity = activity;
		bicycleActivity = (BicycleNearActivity) activity;
		this.inflater = LayoutInflater.from(activity);
		this.bicycles = bicycles;
	}
	
	@Override
	public int getCount() {
		return this.bicycles.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are their own keys, so a view matches only the object that was returned for it.
		return arg0.equals(arg1);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		page = inflater.inflate(R.layout.viewpager_nearby_menu, container,false);
		
		ImageButton btn = (ImageButton) page.findViewById(R.id.detail);
		TextView nameText = (TextView) page.findViewById(R.id.name);
		TextView addrText = (TextView) page.findViewById(R.id.address);
		TextView distance = (TextView) page.findViewById(R.id.distance);
		ImageView imageView = (ImageView) page.findViewById(R.id.iv_dis_icon);
		View splite = page.findViewById(R.id.spit);
		LinearLayout bottom = (LinearLayout) page.findViewById(R.id.ll_bottom);
		locationText = (TextView) page.findViewById(R.id.cur_location_txt);
		
		// drop the leading country/province prefix
		if (bicycleActivity.searchKeyword.startsWith("中国广东省")) {
			// The matched prefix is five characters long, so substring(5) removes exactly it and
			// keeps the rest of the keyword after the label. A null searchKeyword makes startsWith
			// throw.
			locationText.setText("当前位置:" + bicycleActivity.searchKeyword.substring(5));
		} else {
			locationText.setText("当前位置:" + bicycleActivity.searchKeyword);
		}
		
		LinearLayout goTo = (LinearLayout) page.findViewById(R.id.ll_goto);
		LinearLayout callTo = (LinearLayout) page.findViewById(R.id.ll_callto);
		
		// Bicycle pages hide these four views; the distance view is therefore never filled here.
		imageView.setVisibility(View.GONE);
		distance.setVisibility(View.GONE);
		bottom.setVisibility(View.GONE);
		splite.setVisibility(View.GONE);
		
		
		RstBicycle bicycle = bicycles.get(position);
		
		nameText.setText(bicycle.getBname());
		addrText.setText("锁桩数："+bicycle.getPileLock()+"个");
		
		goTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows a short toast with the literal text and does nothing else.
				Toast.makeText(activity, "goto", Toast.LENGTH_SHORT).show();
			}
		});
		
		callTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "callto", Toast.LENGTH_SHORT).show();
			}
		});
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, BicycleNearbyDetail.class);
				// The list is read again at click time with the captured position, so the id comes
				// from whatever entry sits at that index when the button is tapped.
				intent.putExtra("mId", bicycles.get(position).getId());
				activity.startActivity(intent);
			}
		});
		((ViewPager)container).addView(page, 0);
		
		return page;
	}
}
