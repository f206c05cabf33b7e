/*
 * Shows education videos in two tabs switched by one CheckBox. When it is checked, the essence
 * fragment is shown; when it is unchecked, the all-videos fragment is shown, both in the same
 * FrameLayout. Each fragment is created on first selection, added once, and then shown or hidden
 * within a single transaction. onCreate checks the box to open the essence tab and stores a start
 * time in StatisticManager. onDestroy records an entry through StatisticManager using the
 * inherited appItemInfo.
 */
package com.lanlelio.activity.education;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.education.fragment.EduAllVideosFragment;
import com.lanlelio.activity.education.fragment.EduEssenceVideosFragment;
import com.lanlelio.statistic.StatisticManager;


public class EducationalVideosActivity extends BaseActivity {

	private CheckBox tabChange;
	private ImageView backImage;

	private FrameLayout container;

	FragmentManager fragmentManager;

	/**
	 * Both fragments stay null until their tab is first chosen and are reused after that, so
	 * switching tabs keeps their state.
	 */
	EduEssenceVideosFragment essenceFragment;
	EduAllVideosFragment allVideosFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_eduvideos);
		backImage = (ImageView) findViewById(R.id.back_image);
		tabChange = (CheckBox) findViewById(R.id.tab_change);
		container = (FrameLayout) findViewById(R.id.fl_edu_videos_container);

		fragmentManager = getSupportFragmentManager();

		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tabChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (essenceFragment == null) {
						essenceFragment = new EduEssenceVideosFragment();
					}
					FragmentTransaction beginTransaction = fragmentManager
							.beginTransaction();
					// The isAdded check stops the same fragment from being added to the container
					// a second time, which FragmentManager rejects.
					if (!essenceFragment.isAdded()) {
						beginTransaction.add(R.id.fl_edu_videos_container,
								essenceFragment);
					}
					beginTransaction.show(essenceFragment);
					// The other tab may never have been opened, so it is hidden only if it exists.
					if (allVideosFragment != null) {
						beginTransaction.hide(allVideosFragment);
					}
					beginTransaction.commit();
				} else {
					if (allVideosFragment == null) {
						allVideosFragment = new EduAllVideosFragment();
					}
					FragmentTransaction beginTransaction = fragmentManager
							.beginTransaction();
					if (!allVideosFragment.isAdded()) {
						beginTransaction.add(R.id.fl_edu_videos_container,
								allVideosFragment);
					}
					beginTransaction.show(allVideosFragment);
					if (essenceFragment != null) {
						beginTransaction.hide(essenceFragment);
					}
					beginTransaction.commit();

				}
			}
		});
		// If the box was unchecked, this fires the listener and puts the essence tab on screen
		// when the activity opens.
		tabChange.setChecked(true);
		StatisticManager.getInstance(this);
		// lastStartTime is a static field, so this timestamp belongs to StatisticManager as a
		// whole rather than to this activity.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		// The usage entry is recorded before super.onDestroy, while the activity is still intact.
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
		super.onDestroy();
	}
}
