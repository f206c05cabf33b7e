/*
 * Shows a grid of ImageItem thumbnails and lets the user toggle selection by tapping. The number
 * of picks allowed is capped by maxSelect, counting both paths already held in
 * PhotoSelection.selectedPaths and the picks made in this adapter. Each toggle updates the item's
 * isSelected flag, the check mark and label background, selectedCount and selectedMap, and it
 * notifies the optional SelectionListener. When a tap would go over the cap, a message with what 0
 * goes to the Handler given to the constructor.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片网格适配器
 */
public final class ImageGridAdapter extends BaseAdapter {
	Activity activity;
	BitmapCache imageCache;
	final String tag = getClass().getSimpleName();
	List<ImageItem> items; /** 图片项目 */
	SelectionListener listener = null;

	private int selectedCount = 0;/** 已选择的数量 */
	private int maxSelect;/** 最多选择的数量 */
	private Handler handler;
	/**
	 * Keyed and valued by image path, it holds the paths picked in this adapter and is kept in
	 * step with selectedCount.
	 */
	Map<String, String> selectedMap = new HashMap<String, String>();

	/**
	 * This is the same stale-load guard as in the bucket list: the bitmap is applied only if the
	 * view's tag still holds the requested image path.
	 */
	BitmapCache.BitmapLoadCallback loadCallback = new BitmapCache.BitmapLoadCallback() {
		@Override
		public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	public interface SelectionListener {
		void onCountChanged(int count);
	}

	/**
	 * maxSelect is the total cap, shared with the paths already in PhotoSelection.selectedPaths;
	 * handler receives the over-limit message.
	 */
	public ImageGridAdapter(Activity activity, List<ImageItem> items, Handler handler, int maxSelect) {
		this.activity = activity;
		this.items = items;
		imageCache = new BitmapCache();
		this.maxSelect = maxSelect;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) { 
			holder = new GridViewHolder(); 
			convertView = View.inflate(activity, R.layout.snap_item_picshow_gride, null);
			/** 缩略图 */
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			/** 已选标志 */
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);
			/** 标签 */
			holder.label = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			/** 持有视图显示 */
			convertView.setTag(holder);
		} else { 
			holder = (GridViewHolder) convertView.getTag();
		}

		final ImageItem item = items.get(position);
		// The tag set here is the key the load callback checks, so it must be set before
		// loadBitmap is called.
		holder.thumbnail.setTag(item.imagePath);
		imageCache.loadBitmap(holder.thumbnail, item.thumbnailPath, item.imagePath, loadCallback);
		// The mark and background are redrawn from isSelected on every bind, because a recycled
		// view may still show another item's state.
		if (item.isSelected) {
			holder.selectedMark.setImageResource(R.drawable.checked);
			holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.selectedMark.setImageResource(-1);
			holder.label.setBackgroundColor(0x00000000);
		}

		// A new click listener is attached on every bind and replaces the old one, so it always
		// refers to this position's item and holder.
		final GridViewHolder clickHolder = holder;
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String iamgePath = items.get(position).imagePath;
 
				// For example, with maxSelect 9, 3 paths already in selectedPaths and 5 picked
				// here, the total is 8, which is below 9, so a tap may select. After that pick the
				// total reaches 9, and only deselection is allowed.
				if (PhotoSelection.selectedPaths.size() + selectedCount < maxSelect) {
					/** 小于最大值 */
					item.isSelected = !item.isSelected; // 设置选择
					if (item.isSelected) { 
						/** 已经选择了 */ // 显示为选中
						clickHolder.selectedMark.setImageResource(R.drawable.checked); 
						/** 背景资源 */
						clickHolder.label.setBackgroundResource(R.drawable.bgd_relatly_line); 
						selectedCount = selectedCount + 1; // 选择的数量+1；
						if (listener != null) { 
							listener.onCountChanged(selectedCount);
						} 
						selectedMap.put(iamgePath, iamgePath); // 选择的路径集合里添加
					} else if (!item.isSelected) {
						/** 数据原来是选择了的，点击后不用选中了 */
						/** 取消已选标记 */
						clickHolder.selectedMark.setImageResource(-1); 
						/** 取消背景资源 */
						clickHolder.label.setBackgroundColor(0x00000000);
						selectedCount = selectedCount - 1;// 计数取消
						if (listener != null) {
							listener.onCountChanged(selectedCount);
						}
						selectedMap.remove(iamgePath); // 从选择的路径中删除
					}
				} else if (PhotoSelection.selectedPaths.size() + selectedCount >= maxSelect) {
					/** 达到最大值: 已选的可取消, 否则提示不能再选择 */
					if (item.isSelected) {
						/** 曾经被选择了 */
							item.isSelected = (item.isSelected) ? false : true; 
							clickHolder.selectedMark.setImageResource(-1);
							clickHolder.label.setBackgroundColor(0x00000000);
							selectedCount = selectedCount - 1;
							if (listener != null) {
								listener.onCountChanged(selectedCount);
							}
							selectedMap.remove(iamgePath);
					} else { 
						Message msg = Message.obtain(handler, 0);
						msg.sendToTarget();
					}
				}
			}
		});

		return convertView;
	}

	final class GridViewHolder {
		ImageView thumbnail, selectedMark;
		TextView label;
	}
}
