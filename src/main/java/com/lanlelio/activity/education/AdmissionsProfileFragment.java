/*
 * Shows a school's name, last update time and description on one admissions page. Values come from
 * the school inside a registration record, and where that school lacks a name or time, from the
 * school info passed alongside. Empty, null or "null" text is shown as the placeholder "无".
 */
package com.lanlelio.activity.education;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.education.ui.RstRegistration;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.util.DateHelper;

public class AdmissionsProfileFragment extends Fragment{
	
	TextView schoolNameView, updateTimeView, profileView;
	String updateTime;
	String schoolName;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.admissions_profile_fragment, container, false);
		schoolNameView =(TextView)v.findViewById(R.id.admissions_shcoolname_txt);
		updateTimeView = (TextView)v.findViewById(R.id.admissions_updatetime_txt);
		profileView = (TextView)v.findViewById(R.id.admissions_profile_txt);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Must be called after onCreateView, since it writes to the three text views, and with a
	 * non-null registration and info. updateTime and schoolName are fields, so when a later call's
	 * getSed() returns null, the values from the previous call are still used.
	 */
	public void setContent(RstRegistration registration ,RstSchoolInfo info){
		RstSchoolInfo schoolInfo = registration.getSed();
			if(schoolInfo != null){
		updateTime =  schoolInfo.getUpdateTime();;
		schoolName = schoolInfo.getSchoolName();
			}
		// The name falls back to info's name only when the registration's school has none.
		// Otherwise the registration's school name is shown.
		if(TextUtils.isEmpty(schoolName))
			schoolNameView.setText(placeholderIfEmpty(info.getSchoolName()));
		else
			schoolNameView.setText(placeholderIfEmpty(schoolInfo.getSchoolName()));
		// The time is normalized by DateHelper before display. For example, an empty updateTime
		// shows info's update time after "最近更新时间:".
		if(!TextUtils.isEmpty(updateTime))
			updateTimeView.setText("最近更新时间:" +placeholderIfEmpty(DateHelper.normalizeDateTime(updateTime)));
		else updateTimeView.setText("最近更新时间:"+ placeholderIfEmpty(DateHelper.normalizeDateTime(info.getUpdateTime())));
		// The description has no fallback: a missing school inside the registration shows "无".
		profileView.setText(placeholderIfEmpty(schoolInfo != null ? schoolInfo.getDescription() : null));
		
	}
	
	/**
	 * Null is tested after "".equals(s), which is safe because equals on a literal accepts null.
	 * Example: "null" returns "无", and "abc" returns "abc".
	 */
	static String placeholderIfEmpty(String s) {
	 return "".equals(s) || s == null || "null".equals(s) ? "无" : s;
	}
	
}
