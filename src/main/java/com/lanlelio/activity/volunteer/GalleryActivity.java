/*
 * Full-screen pager over the images selected in the static BitmapSampler.imageItems list, with one
 * zoomable PhotoView per item. onCreate builds the pages and labels the send button with the count
 * out of ActivityStack.roleType. It opens at the page given by the "ID" extra. The page listener
 * keeps currentPage, which the delete button uses to remove the same index from both the shared
 * list and the page views. The back and send buttons finish this screen and reuse the launch
 * intent, retargeted to AlbumActivity or WriteVolunteerApply.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanlelio.util.ActivityStack;
import com.lanlelio.util.BitmapSampler;
import com.lanlelio.util.ResourceUtils;
import com.photo.zoom.PhotoView;
import com.photo.zoom.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示大图
 *
 */
public class GalleryActivity extends Activity {
	private int mode; // 用来确定来自哪个方法
	/**
	 * Starts at 0 and then follows pageChangeListener; DeleteClickListener removes this index.
	 */
	private int currentPage = 0; // 当前页卡编号
	private Context context;

	private ViewPagerFixed viewPager; // 页卡内容
	private PhotoPagerAdapter pagerAdapter; // 适配器
	private Button backButton, sendButton, deleteButton;

	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public List<String> imagePaths = new ArrayList<String>();

	public List<String> thumbPaths = new ArrayList<String>();

	/** 来自启动页的Intent */
	private Intent launchIntent;
	/**
	 * Built lazily by addPhotoView; it stays null when nothing is selected, and the adapter then
	 * reports zero pages.
	 */
	private ArrayList<View> views = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId("plugin_camera_gallery"));

		context = this;
		backButton = (Button) findViewById(ResourceUtils.getViewId("gallery_back"));
		sendButton = (Button) findViewById(ResourceUtils.getViewId("send_button"));
		deleteButton = (Button) findViewById(ResourceUtils.getViewId("gallery_del"));
		backButton.setOnClickListener(new BackClickListener());
		sendButton.setOnClickListener(new SendClickListener());
		deleteButton.setOnClickListener(new DeleteClickListener());
		launchIntent = this.getIntent();
		launchIntent.getExtras();
		// "position" is sent as a string; a missing or non-numeric value throws here. Mode 1 makes
		// Back return to AlbumActivity, mode 2 restarts the launch intent, and any other mode
		// leaves Back to the default handling.
		mode = Integer.parseInt(launchIntent.getStringExtra("position"));
		// With items selected, the button reads the finish label plus e.g. "(2/3)" for two items
		// and roleType 3, and it is enabled; with none, it is greyed out and not clickable.
		if (BitmapSampler.imageItems.size() > 0) {
			sendButton.setText(ResourceUtils.getStringResource("finish") + "(" + BitmapSampler.imageItems.size() + "/" + ActivityStack.roleType + ")");
			sendButton.setPressed(true);
			sendButton.setClickable(true);
			sendButton.setTextColor(Color.WHITE);
		} else {
			sendButton.setPressed(false);
			sendButton.setClickable(false);
			sendButton.setTextColor(Color.parseColor("#E1E0DE"));
		}

		viewPager = (ViewPagerFixed) findViewById(ResourceUtils.getViewId("gallery01"));
		viewPager.setOnPageChangeListener(pageChangeListener);

		// One page per selected item, in the same order, so a page index is also an index into
		// BitmapSampler.imageItems. Deleting relies on this.
		for (int i = 0; i < BitmapSampler.imageItems.size(); i++) {
			addPhotoView(BitmapSampler.imageItems.get(i).getBitmap());
		}
		pagerAdapter = new PhotoPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		// The gap between pages is the ui_10_dip dimension, looked up by name in the app package.
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(ResourceUtils.resources.getIdentifier("ui_10_dip", "dimen", ResourceUtils.packageName)));

		// The "ID" extra chooses the first page shown; if it is missing, page 0 is shown.
		int startPage = launchIntent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(startPage);
	}

	/**
	 * 监听页面跳转
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public final void onPageSelected(int arg0) {
			currentPage = arg0;
		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public final void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * Each bitmap gets a black-backed PhotoView that fills the pager; views keeps them in the
	 * order they were added.
	 */
	private void addPhotoView(Bitmap bitmap) {
		if (views == null) {
			views = new ArrayList<View>();
		}

		PhotoView iv = new PhotoView(this);
		iv.setBackgroundColor(0xff000000);
		iv.setImageBitmap(bitmap);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		views.add(iv);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mode == 1) {
				this.finish();
				launchIntent.setClass(GalleryActivity.this, AlbumActivity.class);
				startActivity(launchIntent);
				return true;
			} else if (mode == 2) {
				this.finish();
				startActivity(launchIntent);
				return true;
			}
		}
		// Other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves a fixed list of page views with count cached at construction; DeleteClickListener
	 * updates both views and count by hand after removing a page.
	 */
	final class PhotoPagerAdapter extends PagerAdapter {
		ArrayList<View> views;
		int count;

		public PhotoPagerAdapter(ArrayList<View> list) {
			this.views = list;
			// A null list gives zero pages.
			count = list == null ? 0 : list.size();
		}

		@Override
		public final void destroyItem(View view, int position, Object object) {
			((ViewPagerFixed) view).removeView(views.get(position % count));
		}

		@Override
		public final void finishUpdate(View view) {
		}

		@Override
		public final int getCount() {
			return count;
		}

		@Override
		public final Object instantiateItem(View view, int position) {
			try {
				((ViewPagerFixed) view).addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			return views.get(position % count);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public final int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and re-create every page, which the
			// delete path relies on after views shrinks.
			return POSITION_NONE;
		}
	}

	/**
	 * Finishes this screen and reopens the launch intent as AlbumActivity, so its original extras
	 * travel along.
	 */
	private final class BackClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			GalleryActivity.this.finish();
			launchIntent.setClass(GalleryActivity.this, AlbumActivity.class);
			startActivity(launchIntent);
		}
	}

	/**
	 * Reuses the launch intent and its extras to open WriteVolunteerApply; the selection is not
	 * put in the intent and remains in BitmapSampler.imageItems.
	 */
	private final class SendClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			GalleryActivity.this.finish();
			launchIntent.setClass(context, WriteVolunteerApply.class);
			startActivity(launchIntent);
		}
	}

	/** 删除图片 */
	private final class DeleteClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// Deleting the only page clears the whole selection, resets sampleLevel to 0,
			// broadcasts so that AlbumActivity redraws its grid, and closes this screen.
			if (views == null || views.size() == 1) {
				BitmapSampler.imageItems.clear();
				BitmapSampler.sampleLevel = 0;
				sendButton.setText(ResourceUtils.getStringResource("finish") + "(" + BitmapSampler.imageItems.size() + "/" + ActivityStack.roleType + ")");
				Intent intent = new Intent("data.broadcast.action");
				sendBroadcast(intent);
				GalleryActivity.this.finish();
			} else {
				// Otherwise the current item is removed at the same index from the shared list and
				// from views, so pages stay aligned: deleting page 1 of 3 leaves items 0 and 2 as
				// pages 0 and 1.
				BitmapSampler.imageItems.remove(currentPage);
				BitmapSampler.sampleLevel--;
				// Every pager child is removed first so that re-created pages are added to an
				// empty pager.
				viewPager.removeAllViews();
				views.remove(currentPage);
				pagerAdapter.views = views;
				// The cached count must be refreshed before notifyDataSetChanged, or getCount
				// would still report the old size.
				pagerAdapter.count = views != null ? views.size() : 0;
				sendButton.setText(ResourceUtils.getStringResource("finish") + "(" + BitmapSampler.imageItems.size() + "/" + ActivityStack.roleType + ")");
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}
}
