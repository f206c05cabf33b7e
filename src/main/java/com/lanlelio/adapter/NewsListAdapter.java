/*
 * Shows news articles in two row shapes. A header row with one large picture is used only for the
 * first article, and only when it has pictures. Ordinary rows show the title, author and time,
 * with one picture, three thumbnails or none. getItemViewType picks the shape, and getView checks
 * that shape against the recycled view's holder before reusing the view. Pictures load through
 * ImageLoader with a size argument chosen by shape.
 */
package com.lanlelio.adapter;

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
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RstPictureUrl;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class NewsListAdapter extends BaseAdapter {
	public List<RstArticle> articles;
	private Context context;
	private int cachedCount = 0;
	private LayoutInflater inflater;
	/**
	 * The most recently inflated header view; getView uses it only to attach the holder while
	 * building a header.
	 */
	private View headView;

	private static final int TYPE_1 = 0;
	private static final int TYPE_2 = 1;

	public NewsListAdapter(Context context, List<RstArticle> articles) {
		this.articles = articles;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		if (articles != null) {
			cachedCount = articles.size();
		}
		return cachedCount;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	/**
	 * With two shapes, the list view keeps a separate recycle pool for each, so getItemViewType
	 * must return 0 or 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	/**
	 * Only position 0 with pictures is reported as the header type. The list view recycles views
	 * separately for each type.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// Reads article 0 on every call, so the list must not be empty and the first article's
		// picture list must not be null.
		if (position == 0 && articles.get(0).getPictureList().size() > 0) {
			type = TYPE_1;
		} else {
			type = TYPE_2;
		}
		return type;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RstArticle artice = articles.get(position);
		List<RstPictureUrl> list = artice.getPictureList();
		int type = getItemViewType(position);
		if (type == TYPE_1 && list.size() <= 0) {
			type = TYPE_2;
		}
		NewsViewHolder holder;
		// Header holders never set author, so a null author marks a header view. A view is reused
		// only when it is non-null and its shape matches the one needed; otherwise a new view is
		// inflated.
		if (convertView == null || (((NewsViewHolder) convertView.getTag()).author == null) != (type == TYPE_1)) {
			holder = new NewsViewHolder();
			switch (type) {
			case TYPE_1:
				headView = this.inflater.inflate(R.layout.more_news_fragment_head, null);
				convertView = headView;
				break;
			case TYPE_2:
				convertView = this.inflater.inflate(R.layout.function_news_list_item, null);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.item_layout);

				holder.author = (TextView) convertView
						.findViewById(R.id.news_text1);

				holder.time = (TextView) convertView
						.findViewById(R.id.new_time);
				holder.imageRow = (LinearLayout) convertView
						.findViewById(R.id.ll_imgs);
				holder.image1 = (ImageView) convertView
						.findViewById(R.id.news_img1);
				holder.image2 = (ImageView) convertView
						.findViewById(R.id.news_img2);
				holder.image3 = (ImageView) convertView
						.findViewById(R.id.news_img3);
				break;
			}
			// Both layouts have the title and main image ids, so these lookups come after either
			// branch.
			holder.title = (TextView) convertView
					.findViewById(R.id.home_list_title);
			holder.image = (ImageView) convertView
					.findViewById(R.id.home_list_image);
			if (type == TYPE_1) {
				headView.setTag(holder);
			} else {
				convertView.setTag(holder);
			}
		} else {
			if (type == TYPE_1) {
				holder = (NewsViewHolder) convertView.getTag();
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}
		}
		int szie = list.size();
		if (list == null || szie <= 0) {
			if (type == TYPE_2) {

				holder.image.setVisibility(View.GONE);
				holder.imageRow.setVisibility(View.GONE);
			}
		} else {
			// The header loads the first picture with argument 480. A row with three or more
			// pictures shows the first three as thumbnails, and a row with one or two shows only
			// the first in the single image view, each with argument 100. Example: four pictures
			// give three thumbnails and hide the single image.
			if (type == TYPE_1) {
				RstPictureUrl pic = list.get(0);
				ImageLoader.loadImage(context, pic.getUrl(480), holder.image);
			} else if (szie > 2) {

				holder.image.setVisibility(View.GONE);
				holder.imageRow.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(context, list.get(0).getUrl(100),
						holder.image1);
				ImageLoader.loadImage(context, list.get(1).getUrl(100),
						holder.image2);
				ImageLoader.loadImage(context, list.get(2).getUrl(100),
						holder.image3);
			} else {

				holder.imageRow.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(context, list.get(0).getUrl(100),
						holder.image);
			}
		}
		// Only ordinary rows have author and time views; an empty author hides its view.
		if (type == TYPE_2) {
			if (!TextUtils.isEmpty(artice.getAuthor())) {
				holder.author.setVisibility(View.VISIBLE);
				holder.author.setText(artice.getAuthor());
			} else {
				holder.author.setVisibility(View.GONE);
			}
			holder.time.setText(artice.getCreateTime());
		}

		holder.title.setText(artice.getTitle());
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}

	public final class NewsViewHolder {
		ImageView image;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		TextView title;
		TextView author;
		TextView time;
		LinearLayout itemLayout;
		LinearLayout imageRow;
	}

}
