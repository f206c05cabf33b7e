/*
 * Binds a list of Bucket objects to album rows, each showing the bucket's name, its count and a
 * thumbnail taken from its first image. getView reuses row views through a holder kept in the
 * view's tag and starts an asynchronous bitmap load for each row. The load callback uses the
 * thumbnail's tag to ignore results meant for a row that has since been reused.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.util.List;

/**
 * 文件夹(相册)
 */
public final class BucketAdapter extends BaseAdapter {
	Activity activity;
	BitmapCache imageCache;
	final String tag = getClass().getSimpleName();
	List<Bucket> buckets; // 文件夹
	
	/** 加载回调 */
	BitmapCache.BitmapLoadCallback loadCallback = new BitmapCache.BitmapLoadCallback() {
		@Override
		public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			// The bitmap is applied only when the first param equals the view's tag, which getView
			// sets to the image path, so a recycled row now showing another bucket ignores a late
			// result.
			if (imageView != null && bitmap != null) {
				String url = (String) params[0]; // 路径
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};
	
	/** 构造函数 */
	public BucketAdapter(Activity activity, List<Bucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
		imageCache = new BitmapCache(); // 位图缓存
	}

	@Override
	public int getCount() {
		// A null bucket list shows an empty list instead of throwing.
		return buckets != null ? buckets.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new BucketViewHolder();
			
			/** 查看子项布局 */
			convertView = View.inflate(activity, R.layout.snap_item_picshow_bucket, null);
			/** 缩略图 */
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			/** 选中标志 */
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);
			/** 名字 */
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			/** 计数 */
			holder.countView = (TextView) convertView.findViewById(R.id.count);

			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		Bucket bucket = buckets.get(position);
		holder.countView.setText("" + bucket.count);
		holder.nameView.setText(bucket.name);
		// Rows in this list never show the selection mark.
		holder.selectedMark.setVisibility(View.GONE);
		// An empty bucket clears the thumbnail, so a recycled row does not keep the previous
		// bucket's picture.
		if (bucket.images != null && bucket.images.size() > 0) {
			String thumbnailPath = bucket.images.get(0).thumbnailPath; // 缩略图路径
			String imagePath = bucket.images.get(0).imagePath; // 显示图路径
			holder.thumbnail.setTag(imagePath);
			imageCache.loadBitmap(holder.thumbnail, thumbnailPath, imagePath, loadCallback);
		} else {
			holder.thumbnail.setImageBitmap(null);
		}

		return convertView;
	}

	final class BucketViewHolder {
		ImageView thumbnail; // 缩略图
		ImageView selectedMark; /** 选中标志(此处隐藏) */
		TextView nameView; // 名字
		TextView countView; // 计数
	}
}
