/*
 * Shows the currently selected photos full-screen in a swipeable pager and lets the user remove
 * them one at a time. onCreate copies the shared PhotoSelection bitmaps, paths and count into
 * local lists, builds one ImageView page per bitmap and hands the pages to PhotoPageAdapter, while
 * the page listener keeps `position` and the title counter in step. Deletions change only the
 * local copies and record each file's base name. Leaving through onBackPressed writes the local
 * lists back to PhotoSelection and passes every recorded name to PhotoFileStore.deleteFile.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

	private ViewPager pager;

	private ImageButton deleteButton;

	private TextView titleText;

	private PhotoPageAdapter pageAdapter;

	private ImageView backButton;

	private ArrayList<View> pageViews=null;

	/**
	 * Index of the page on screen, written by the page listener and read by the delete handler to
	 * choose which bitmap, path and view to drop.
	 */
	private int position;

	public int selectedCount;
	public List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	public List<String> paths=new ArrayList<String>();
	/**
	 * Base names (no directory, no extension) of removed photos, queued so the files are deleted
	 * only when the viewer is left.
	 */
	public List<String> deletedNames=new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snap_activity_photo);
		// Copied element by element so deletions here leave the shared PhotoSelection lists
		// untouched until onBackPressed assigns the local lists back.
		for(int i=0;i<PhotoSelection.bitmaps.size();i++){
			bitmaps.add(PhotoSelection.bitmaps.get(i));
		}
		for(int i=0;i<PhotoSelection.selectedPaths.size();i++){
			paths.add(PhotoSelection.selectedPaths.get(i));
		}
		selectedCount=PhotoSelection.count;
		titleText=(TextView) findViewById(R.id.title_txt);
		deleteButton = (ImageButton) findViewById(R.id.delete);
		backButton = (ImageView) findViewById(R.id.back_image);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the only remaining page empties the shared selection outright and
				// deletes the files queued so far, instead of writing the local lists back.
				if(pageViews.size()==1){
					PhotoSelection.bitmaps.clear();
					PhotoSelection.selectedPaths.clear();
					PhotoSelection.count=0;
					for(int i=0;i<deletedNames.size();i++){
						PhotoFileStore.deleteFile(deletedNames.get(i)+".JPEG");
					}
					finish();
				}else{
					// Strips the directory and extension, e.g. "/sdcard/DCIM/IMG_01.jpg" gives
					// "IMG_01"; ".JPEG" is appended again when the file is deleted.
					String str=paths.get(position).substring(paths.get(position).lastIndexOf("/")+1,paths.get(position).lastIndexOf("."));
					bitmaps.remove(position);
					paths.remove(position);
					deletedNames.add(str);
					selectedCount--;
					// Every page is detached so that, with getItemPosition returning
					// POSITION_NONE, notifyDataSetChanged re-adds the pages from the shortened
					// list.
					pager.removeAllViews();
					pageViews.remove(position);
					pageAdapter.views = pageViews;
					// getCount returns this cached value rather than views.size(), so it must be
					// refreshed after every removal.
					pageAdapter.count = pageViews == null ? 0 : pageViews.size();
					titleText.setText("待上传的图片(" + (position + 1)+ "/" + pageViews.size() + ")");
					pageAdapter.notifyDataSetChanged();
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageListener);
		// One full-screen ImageView per bitmap; pageViews is created lazily and stays null when
		// there are no bitmaps, giving the adapter a count of 0.
		for(int index=0;index<bitmaps.size();index++){
			Bitmap bitmap=bitmaps.get(index);
			if (pageViews == null) {
				pageViews = new ArrayList<View>();
			}
			ImageView iv=new ImageView(this);
			iv.setBackgroundColor(0xFF000000); // 黑色背景
			iv.setImageBitmap(bitmap);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			pageViews.add(iv);
		}
		pageAdapter = new PhotoPageAdapter(pageViews);
		pager.setAdapter(pageAdapter);
		Intent intent=getIntent();
		int id=intent.getIntExtra("ID", 0);
		titleText.setText("待上传的图片(" + 1 + "/" +pageViews.size()+ ")");
		pager.setCurrentItem(id);
	}

	/**
	 * ViewPager的向导
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		// Keeps the delete target in step with swiping; the title shows the 1-based page index
		// over the page count.
		public void onPageSelected(int position) {
			PhotoActivity.this.position = position;
			
			titleText.setText("待上传的图片(" + (position + 1)+ "/" + pageViews.size() + ")");
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) { }
		public void onPageScrollStateChanged(int arg0) { }
	};

	/**
	 * Serves prebuilt views from a list; pages are the views themselves, so isViewFromObject
	 * compares identity and every index is reduced modulo the cached count.
	 */
	final class PhotoPageAdapter extends PagerAdapter {

		int count;
		ArrayList<View> views;

		public PhotoPageAdapter(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		public int getCount() {
			return count;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public int getItemPosition(Object object) {
			// Makes ViewPager treat every page as gone on each notifyDataSetChanged and
			// instantiate it again.
			return POSITION_NONE;
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1 % count));
		}

		/**
		 * Any exception from addView is swallowed, so the view is still returned as the page
		 * object.
		 */
		public Object instantiateItem(View arg0, int arg1) {
			try{
				((ViewPager) arg0).addView(views.get(arg1 % count), 0);
			}catch (Exception e){}
			return views.get(arg1 % count);
		}
		
		public void finishUpdate(View arg0) { }
	}

	@Override
	public void onBackPressed() {
		// The local lists themselves replace the shared ones, carrying the deletions back to the
		// caller.
		PhotoSelection.bitmaps=bitmaps;
		PhotoSelection.selectedPaths=paths;
		PhotoSelection.count=selectedCount;
        for(int i=0;i<deletedNames.size();i++){
        	PhotoFileStore.deleteFile(deletedNames.get(i)+".JPEG");
        }
		finish();
	}
	
	/**
	 * Routes the Back key through onBackPressed so the write-back and file deletions run, and
	 * consumes the event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
