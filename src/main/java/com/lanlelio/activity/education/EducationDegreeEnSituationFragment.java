/*
 * Shows one school's enrollment situation. onCreateView inflates the layout and looks up its
 * views, and setRenzhenContent fills them from an RstRegistration and an RstSchoolInfo.
 * setRenzhenContent writes to those view fields, so it must run after onCreateView. Empty text
 * values are swapped for AdmissionsProfileFragment.placeholderIfEmpty's placeholder.
 */
package com.lanlelio.activity.education;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.adapter.DegreeSituationAdapter;
import com.lanlelio.imp.model.education.ui.RstRegistration;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.util.DateHelper;
import com.lanlelio.widget.ListViewForScrollView;

/**
 * 初中入学情况
 *
 */
public class EducationDegreeEnSituationFragment extends Fragment {
	public EducationDegreeEnSituationFragment() {
		super();
	}

	/**
	 * The fragment inflates the admissions layout; setRenzhenContent fills it.
	 */
	DegreeSituationAdapter adapter;
	TextView schoolNameText;
	TextView updateTimeText;
	TextView classNumText;
	TextView applyText;
	ImageView imageView;
	ListViewForScrollView degreeList;
	/**
	 * Both are set by setRenzhenContent from whichever school record it picks.
	 */
	String schoolId;
	String schoolName;
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup viewGroup,
							 Bundle savedInstanceState) {
		// attachToRoot is false, so the container only supplies layout params and the fragment
		// manager adds the view.
		View mainView = inflater.inflate(R.layout.education_degree_ensituation, viewGroup, false);
		schoolNameText = (TextView) mainView.findViewById(R.id.admissions_shcoolname_txt);
		updateTimeText = (TextView) mainView.findViewById(R.id.admissions_updatetime_txt);
		classNumText = (TextView) mainView.findViewById(R.id.admissions_classnum_txt);
		applyText = (TextView) mainView.findViewById(R.id.admissions_haveapply_txt);
		imageView = (ImageView) mainView.findViewById(R.id.imageView1);
		degreeList = (ListViewForScrollView )mainView.findViewById(R.id.education_degree_ensituation_list);

		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * 报名情况: the school, its planned classes, the applications so far and their count per
	 * category. The nested record, when there is one, comes before the school passed in.
	 */
	public void setRenzhenContent(RstRegistration registration, RstSchoolInfo info) {
		// registration must not be null, and neither may the record chosen here, since its getters
		// are called right away.
		RstSchoolInfo school = registration.getSed() != null ? registration.getSed() : info;
		schoolName = school.getSchoolName();
		schoolId = school.getId();
		schoolNameText.setText(AdmissionsProfileFragment.placeholderIfEmpty(schoolName));
		// The update time is normalized by DateHelper first, so the placeholder check applies to
		// the normalized value.
		updateTimeText.setText("最近更新时间:" + AdmissionsProfileFragment.placeholderIfEmpty(
				DateHelper.normalizeDateTime(school.getUpdateTime())));
		classNumText.setText("招生班数:" + AdmissionsProfileFragment.placeholderIfEmpty(school.getEnrollmentClassNum()));
		// Unlike the fields above, the count is not passed through placeholderIfEmpty.
		applyText.setText("已报名人数:" + registration.getRegistrationCount());
		// A new adapter over the per-category records from getSer replaces the old one on each
		// call.
		adapter = new DegreeSituationAdapter(getActivity(), registration.getSer());
		degreeList.setAdapter(adapter);
	}
}
