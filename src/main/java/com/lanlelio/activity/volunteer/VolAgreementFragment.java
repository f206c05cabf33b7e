/*
 * Shows one text page chosen by the "applyType" argument. Values "1" and "2" load fixed string
 * resources, while "3" and "4" show the "tab1_str" or "tab2_str" argument on white. When that
 * argument is empty, a centred gray placeholder is shown instead. The view is inflated in
 * onCreateView, and loadData fills it only when the view exists and the inherited visible flag is
 * set.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;

public class VolAgreementFragment extends BaseFragment {
	private View rootView;

	private TextView contentText;

	private Bundle arguments;

	private String applyType;
	private boolean loaded;

	private Activity activity;
	private String content;

	/**
	 * 当前Fragment添加到Activity时调用。
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vol_apply_fragment, container, false);

		contentText = (TextView) rootView.findViewById(R.id.vol_fragment_txt);

		// Marking the view as ready lets loadData run now if the fragment is already visible, or
		// else on a later call.
		loaded = true;
		loadData();
		return rootView;
	}

	@Override
	protected final void loadData() {
		if (!loaded || !visible) {
			return;
		}
		// Clearing the flag makes the content load once per created view, however often loadData
		// is called.
		loaded = false;
		arguments = getArguments();
		applyType = arguments.getString("applyType");
		// An applyType outside "1" to "4" leaves the text view untouched.
		if (applyType.equals("1")) {
			content = activity.getResources().getString(R.string.vol_apply_kown);
			contentText.setText(content);
		} else if (applyType.equals("2")) {
			content = activity.getResources().getString(R.string.vol_apply_agreement);
			contentText.setText(content);
		} else if (applyType.equals("3")) {
			contentText.setBackgroundColor(getResources().getColor(R.color.white));
			if (!TextUtils.isEmpty(arguments.getString("tab1_str"))) {
				contentText.setText(arguments.getString("tab1_str"));         
			}else{
				contentText.setText("展示该机构的培训资质");
				contentText.setGravity(Gravity.CENTER);
				contentText.setTextColor(getResources().getColor( R.color.gray));
			}
		} else if (applyType.equals("4")) {
			contentText.setBackgroundColor(getResources().getColor(R.color.white));
			if (!TextUtils.isEmpty(arguments.getString("tab2_str"))) {
				contentText.setText(arguments.getString("tab2_str"));
			}else{
				contentText.setText("展示该机构承接职开局的培训项目");
				contentText.setGravity(Gravity.CENTER);
				contentText.setTextColor(getResources().getColor( R.color.gray));
			}
			
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
