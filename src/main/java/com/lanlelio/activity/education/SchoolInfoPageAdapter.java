/*
 * Feeds a ViewPager with one page per RstSchoolInfo in the list. instantiateItem inflates a page,
 * fills in the school name, address, distance and the shared current-location text, wires up the
 * buttons, adds the page to the pager and returns the view itself as the page key.
 * isViewFromObject matches pages by equality, and destroyItem removes the same view. The detail
 * button opens EducationSchoolDetails with the school under the "shcoolInfo" extra, while the
 * go-to and call rows only show a short toast.
 */
package com.lanlelio.activity.education;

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
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;

import java.io.Serializable;
import java.util.List;

public class SchoolInfoPageAdapter extends PagerAdapter {
	private List<RstSchoolInfo> schoolInfos;
	private LayoutInflater inflater;
	/**
	 * currentView and locationText are overwritten on each instantiateItem call, so they point at
	 * the most recently created page, which may not be the visible one.
	 */
	private View currentView;
	private Activity activity;
	private TextView locationText;
	/**
	 * The same location text appears on every page and is fixed when the adapter is built.
	 */
	private String location;
	public SchoolInfoPageAdapter(Activity act,List<RstSchoolInfo> schoolInfos,String location){
		this.schoolInfos = schoolInfos;
		this.inflater = LayoutInflater.from(act);
		this.activity = act;
		this.location = location;
	}

	@Override
	public int getCount() {
		// The list reference is kept without copying, so after the list changes the pager needs
		// notifyDataSetChanged before it sees the new count.
		return schoolInfos.size();
	}

	
	

	/**
	 * The object is the page view returned by instantiateItem, so it can be removed from the pager
	 * directly.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}




	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Equality works here because instantiateItem returns the page view itself as the key.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// attachToRoot is false because the page is added to the pager by hand with addView at the
		// end of this method.
		currentView = inflater.inflate(R.layout.viewpager_nearby_menu, container,false);
        ImageButton detailButton = (ImageButton) currentView.findViewById(R.id.detail);
        TextView schollNameText = (TextView) currentView.findViewById(R.id.name);
        TextView schoolAddressText = (TextView) currentView.findViewById(R.id.address);
        TextView distanceText = (TextView) currentView.findViewById(R.id.distance);
        locationText = (TextView)currentView.findViewById(R.id.cur_location_txt);
        LinearLayout gotoLayout = (LinearLayout) currentView.findViewById(R.id.ll_goto);
        LinearLayout callLayout = (LinearLayout) currentView.findViewById(R.id.ll_callto);
        
        // The pager supplies a position between 0 and getCount() - 1.
        RstSchoolInfo schoolInfo  = schoolInfos.get(position);
        schollNameText.setText(schoolInfo.getSchoolName());
        schoolAddressText.setText(schoolInfo.getAddress());
        locationText.setText("当前位置:"+location);
        distanceText.setText(schoolInfo.getDistanceStr());
        
        gotoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "goto", Toast.LENGTH_SHORT).show();
			}
		});
        
        callLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "callto", Toast.LENGTH_SHORT).show();
			}
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,EducationSchoolDetails.class);
				// The captured final position makes each page open its own school, and the cast
				// throws ClassCastException if RstSchoolInfo is not Serializable.
				intent.putExtra("shcoolInfo", (Serializable)schoolInfos.get(position));
				activity.startActivity(intent);
			}
		});
        
        ((ViewPager) container).addView(currentView,0);
		return currentView; 
	}


}
