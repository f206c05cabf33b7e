/*
 * Shows either the notice list or the news pager in one container, chosen by an int intent extra.
 * onCreate looks up the title views, publishes a static handler and calls doinit. doinit reuses
 * fragments found by tag or adds new ones, hiding both before showing the chosen one. Other code
 * posts refresh messages to the static handler, which reaches the news pages through a weak
 * reference. onDestroy clears the handler.
 */
package com.lanlelio.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

import java.lang.ref.WeakReference;

public class NoticeMessageActivity extends BaseActivity {

	private ImageView backImage;
	private TextView titleText;
	private NewsFragments newsFragments;
	private NoticeFragment noticeFragment;
	private int showDefaultFragment = 0;

	/**
	 * Static so other components can post to it; the handler holds the activity only weakly.
	 */
	public static NoticeHandler noticeHandler;
	private FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_eduvideos);

		backImage = (ImageView) this.findViewById(R.id.back_image);
		titleText = (TextView) this.findViewById(R.id.title_txt);
		fragmentManager = this.getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Any non-zero value selects the notice fragment; absent or 0 selects the news fragment.
		showDefaultFragment = getIntent().getIntExtra(
				"com.lanlelio.activity.SHOW_DEFAULT_FRAGMENT", 0);
		noticeHandler = new NoticeHandler(this);
		doinit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Home forwards pushed notices here while this is set.
		noticeHandler = null;
	}

	private void doinit() {

		backImage.setVisibility(View.GONE);
		titleText.setText("城市资讯");
		boolean showNotice = showDefaultFragment != 0 ? true : false;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Looking fragments up by tag reuses ones the FragmentManager restored after recreation,
		// so they are shown again rather than added a second time.
		noticeFragment = (NoticeFragment) fragmentManager.findFragmentByTag("notice");
		newsFragments = (NewsFragments) fragmentManager.findFragmentByTag("news");
		// Both fragments are hidden first so that only the chosen one ends up visible.
		hideFragment(transaction);

		if (showNotice) {// 通知
			if (noticeFragment == null) {
				noticeFragment = new NoticeFragment();
				transaction.add(R.id.fl_edu_videos_container, noticeFragment, "notice");
			} else {
				transaction.show(noticeFragment);
			}
		} else {// 资讯
			if (newsFragments == null) {
				newsFragments = new NewsFragments();
				transaction.add(R.id.fl_edu_videos_container, newsFragments, "news");
			} else {
				transaction.show(newsFragments);
			}
		}
		// commitAllowingStateLoss lets the commit run even after the activity's state has been
		// saved.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (newsFragments != null) {
			transaction.hide(newsFragments);
		}
		if (noticeFragment != null) {
			transaction.hide(noticeFragment);
		}
	}

	/**
	 * Turns refresh messages into onRefresh calls on the news pages while the activity is still
	 * alive.
	 */
	public static final class NoticeHandler extends Handler {

		WeakReference<NoticeMessageActivity> activityRef;

		NoticeHandler(NoticeMessageActivity activity) {
			activityRef = new WeakReference<NoticeMessageActivity>(activity);
		}

		@Override
		public final void dispatchMessage(Message msg) {
			// Once the activity has been collected the weak reference is empty and the message is
			// dropped.
			if (activityRef.get() == null) return;
			switch (msg.what) {
			case 1:
				if (activityRef.get().newsFragments != null) {
					NewsFragments f = activityRef.get().newsFragments;
					// arg1 picks an extra page to refresh: 1 to 5 the education page, 28 medical
					// and 17 literature. Any other value, 99 for example, refreshes only the
					// headline page.
					switch (msg.arg1) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						if (f.educationPage != null) {
							// A null pull view is passed because the refresh is triggered by code,
							// not by a pull gesture.
							f.educationPage.onRefresh((PullToRefreshBase) null);
						}
						break;
					case 28:
						if (f.medicalPage != null) {
							f.medicalPage.onRefresh((PullToRefreshBase) null);
						}
						break;
					case 17:
						if (f.literaturePage != null) {
							f.literaturePage.onRefresh((PullToRefreshBase) null);
						}
						break;
					default:
						break;
					}
					// The headline page is refreshed after the category switch for every arg1
					// value.
					if (f.headlinePage != null) {
						f.headlinePage.onRefresh((PullToRefreshBase) null);
					}

				}
				break;

			default:
				break;
			}
		}
	}
}
