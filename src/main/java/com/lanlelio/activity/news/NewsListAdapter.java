/*
 * Adapts a list of RstMessage items to list rows. getCount reports the list size, and getView
 * either inflates a row and caches its child views in a ViewHolder tag, or reuses a recycled row.
 * It then fills the row from the message at that position. Pictures pick one of three layouts:
 * three thumbnails, one large image, or none. Channel, content and time views are hidden when
 * their text is empty.
 */
package com.lanlelio.activity.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.news.RstMessage;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class NewsListAdapter extends BaseAdapter {
	List<RstMessage> messages;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the last size read from a non-null list, so it stays 0 while messages is null from the
	 * start.
	 */
	private int count = 0;

	public NewsListAdapter(Context context, List<RstMessage> messages) {
		this.messages = messages;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {

		if (this.messages != null) {
			count = this.messages.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position rather than the message, so callers must index messages
		// themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Read before the row is prepared; position must be below messages.size().
		RstMessage message = messages.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.function_news_list_item, null);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			holder.newsText1 = (TextView) convertView
					.findViewById(R.id.news_text1);
			holder.newTime = (TextView) convertView
					.findViewById(R.id.new_time);
			holder.imgsLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_imgs);
			holder.newsImg1 = (ImageView) convertView
					.findViewById(R.id.news_img1);
			holder.newsImg2 = (ImageView) convertView
					.findViewById(R.id.news_img2);
			holder.newsImg3 = (ImageView) convertView
					.findViewById(R.id.news_img3);

			holder.homeListTitle = (TextView) convertView
					.findViewById(R.id.home_list_title);

			holder.homeListImage = (ImageView) convertView
					.findViewById(R.id.home_list_image);
			
			// Storing the holder as the tag lets recycled rows skip every findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getPicList must return a non-null list here, since size() is called on it directly.
		List<String> picList = message.getPicList();
		int listSize = picList.size();
		// With three or more pictures, five for example, only the first three fill the thumbnails
		// and the large image is hidden.
		if (listSize > 2) {
			holder.homeListImage.setVisibility(View.GONE);

			holder.imgsLayout.setVisibility(View.VISIBLE);
			holder.newsImg1.setVisibility(View.VISIBLE);
			holder.newsImg2.setVisibility(View.VISIBLE);
			holder.newsImg3.setVisibility(View.VISIBLE);

			ImageLoader.loadImage(context, picList.get(0),holder.newsImg1);
			ImageLoader.loadImage(context, picList.get(1),holder.newsImg2);
			ImageLoader.loadImage(context, picList.get(2),holder.newsImg3);
		} else if (listSize > 0) {
			holder.imgsLayout.setVisibility(View.GONE);
			holder.homeListImage.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(context, picList.get(0),holder.homeListImage);
		} else {
			// Every branch sets both containers explicitly because a recycled row may still show
			// the previous item's layout.
			holder.imgsLayout.setVisibility(View.GONE);
			holder.homeListImage.setVisibility(View.GONE);
		}
		
		String columnName = message.getChannelName();
		// An empty or null channel name hides the label instead of showing blank text.
		if (!TextUtils.isEmpty(columnName)) {
			holder.newsText1.setVisibility(View.VISIBLE);
			holder.newsText1.setText(columnName);
		} else {
			holder.newsText1.setVisibility(View.GONE);
		}

		String content = message.getContent();

		// Same rule for content: empty or null hides the title view.
		if (TextUtils.isEmpty(content)) {
			holder.homeListTitle.setVisibility(View.GONE);
		} else {
			holder.homeListTitle.setText(content);
			holder.homeListTitle.setVisibility(View.VISIBLE);
		}
		
		// The time string comes preformatted from displayCreateTime; empty hides the time view.
		String createTime = message.displayCreateTime();
		if (TextUtils.isEmpty(createTime)) {
			holder.newTime.setVisibility(View.GONE);
		} else {
			holder.newTime.setText(createTime);
			holder.newTime.setVisibility(View.VISIBLE);
		}

		// The selector background is reapplied on every bind, whether the row is new or recycled.
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}

	/**
	 * Caches a row's child views so a recycled row is refilled without looking them up again.
	 */
	public final class ViewHolder {
		LinearLayout itemLayout;
		TextView newsText1;
		TextView newTime;
		LinearLayout imgsLayout;
		ImageView newsImg1;
		ImageView newsImg2;
		ImageView newsImg3;
		TextView homeListTitle;
		ImageView homeListImage;
	}
}
