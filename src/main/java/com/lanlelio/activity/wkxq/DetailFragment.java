/*
 * Shows a video's summary, its teacher's nickname and signature, and the teacher's round avatar.
 * The bean passed to the constructor is read once in onCreateView. Without a bean, as with the
 * no-argument constructor, onCreateView returns null and the fragment shows nothing.
 */
package com.lanlelio.activity.wkxq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.application.MyApplication;
import com.lanlelio.view.UICircleImageView;

/**
 * 详情fragment
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends BaseFragment {

	private TextView summaryView;
	private TextView teacherView;
	private TextView teacherDescView;
	private VideoDetailBean detail;

	private UICircleImageView iconView;

	@Override
	protected final void loadData() {
	}

	/**
	 * detail may be null, in which case onCreateView builds no view.
	 */
	public DetailFragment(VideoDetailBean detail) {
		this.detail = detail;
	}

	public DetailFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Stays null when detail is null, and is returned as is, so the fragment then has no view.
		View view = null;
		if (detail != null) {
			view = inflater.inflate(R.layout.veidodetail_detail_fra, container, false);
			summaryView = (TextView) view.findViewById(R.id.vediodetail_fra_detail_summary);
			teacherView = (TextView) view.findViewById(R.id.vediodetail_fra_detail_teacher);
			teacherDescView = (TextView) view.findViewById(R.id.vediodetail_fra_detail_teacherDesc);
			iconView = (UICircleImageView)view.findViewById(R.id.vediodetail_fra_detail_icon);
			summaryView.setText(detail.getSummary());
			teacherView.setText(detail.getUserNick());
			teacherDescView.setText(detail.getSignature());
			// A null head image URL shows the bundled default avatar. Otherwise Glide loads the
			// URL as a bitmap, shows default_content while loading and on error, and sets the
			// image without a fade animation.
			if(detail.getHeadImg()==null){
				iconView.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.admin_user));
			}else {
				String url = detail.getHeadImg();
				Glide
						.with(this)
						.load(url)
						.asBitmap()
						.placeholder(R.drawable.default_content)
						.error(R.drawable.default_content)
						.dontAnimate()
						.into(iconView);
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
