/*
 * Shows RstArticle items in two row layouts: a head layout with one large picture and a title, and
 * a list-item layout with title, optional author, creation time and either one thumbnail or three.
 * getItemViewType picks the head layout only for row 0, and getViewTypeCount of 2 lets the list
 * recycle each layout apart. getView keeps child views in a NewsViewHolder on the row's tag, and
 * the head row is also kept in the headView field. Pictures load through ImageLoader, with 480
 * passed for the head picture and 100 for thumbnails.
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

/**
 * 资讯列表adapter
 * 
 */
public final class NewsListAdapter2 extends BaseAdapter {

	private Context context;

	private int count = 0;

	/**
	 * Public and kept by reference; the caller's list is the one displayed.
	 */
	public List<RstArticle> articles;

	public NewsListAdapter2(Context context, List<RstArticle> infoList,
			String type) {
		this.articles = infoList;
		// Stored as categoryId; getItemViewType compares it with "7", so it must not be null.
		this.categoryId = type;
		this.context = context;
		// Created once and reused for every inflate.
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		if (articles != null) {
			count = articles.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	private LayoutInflater inflater;

	/**
	 * The most recently inflated head row; recycled type-0 rows read their holder from it.
	 */
	private View headView;

	private String categoryId;

	@Override
	public final int getViewTypeCount() {
		// Must cover both values, 0 and 1, that getItemViewType returns, or recycling could hand a
		// row the wrong layout.
		return 2;
	}

	/**
	 * Only row 0 of category "7", when it has pictures, asks for the head layout (type 0). Every
	 * other row uses the list-item layout (type 1).
	 */
	@Override
	public final int getItemViewType(int position) {
		// The && chain reads articles.get(0) only when position is 0, a row that exists whenever
		// it is asked for, so other positions never touch the first article.
		if (categoryId.equals("7") && position == 0 && articles.get(0).getPictureList().size() > 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		RstArticle article = articles.get(position);
		List<RstPictureUrl> pictures = article.getPictureList();

		int vtype = getItemViewType(position);
		// Repeats the picture check against this row's own list and falls back to the list-item
		// layout when it is empty.
		if (vtype == 0 && pictures.size() <= 0) {
			vtype = 1;
		}

		if (convertView == null) {
			holder = new NewsViewHolder();
			// The head layout's holder gets only titleView and listImage below; the list-item
			// fields stay null for it.
			switch (vtype) {
			case 0:
				headView = this.inflater.inflate(
						R.layout.more_news_fragment_head, null);
				convertView = headView;
				break;
			case 1:
				convertView = this.inflater.inflate(
						R.layout.function_news_list_item, null);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.item_layout);
				holder.authorView = (TextView) convertView
						.findViewById(R.id.news_text1);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.new_time);
				holder.imagesLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_imgs);
				holder.image1 = (ImageView) convertView
						.findViewById(R.id.news_img1);
				holder.image2 = (ImageView) convertView
						.findViewById(R.id.news_img2);
				holder.image3 = (ImageView) convertView
						.findViewById(R.id.news_img3);
				break;
			}
			// Both layouts must contain home_list_title and home_list_image, since these two
			// lookups run for either type.
			holder.titleView = (TextView) convertView
					.findViewById(R.id.home_list_title);
			holder.listImage = (ImageView) convertView
					.findViewById(R.id.home_list_image);

			if (vtype == 0) {
				// In type 0 headView and convertView are the same object, so the tag lands on the
				// returned view either way.
				headView.setTag(holder);
			} else {
				convertView.setTag(holder);
			}
		} else {
			if (vtype == 0)
				holder = (NewsViewHolder) headView.getTag();
			else
				holder = (NewsViewHolder) convertView.getTag();
		}
		// imgCount decides the layout: more than 2 pictures fill all three thumbnails and hide
		// listImage; 1 or 2 show only picture 0 in listImage. Example: 5 pictures show pictures 0,
		// 1 and 2; 2 pictures show only picture 0.
		int imgCount = pictures.size();
		if (pictures != null && imgCount > 0) {
			if (vtype == 0) {
				// The head row shows only the first picture, at the larger size.
				ImageLoader.loadImage(context, pictures.get(0).getUrl(480),
						holder.listImage);
			} else {
				if (imgCount > 2) {
					holder.listImage.setVisibility(View.GONE);
					holder.imagesLayout.setVisibility(View.VISIBLE);
					holder.image1.setVisibility(View.VISIBLE);
					holder.image2.setVisibility(View.VISIBLE);
					holder.image3.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(context, pictures.get(0).getUrl(100),
							holder.image1);
					ImageLoader.loadImage(context, pictures.get(1).getUrl(100),
							holder.image2);
					ImageLoader.loadImage(context, pictures.get(2).getUrl(100),
							holder.image3);
				} else {
					holder.imagesLayout.setVisibility(View.GONE);
					holder.listImage.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(context, pictures.get(0).getUrl(100),
							holder.listImage);
				}
			}
		} else {
			// With no pictures both image areas are hidden, so a recycled row does not keep an
			// earlier article's images.
			holder.listImage.setVisibility(View.GONE);
			holder.imagesLayout.setVisibility(View.GONE);
		}

		if (vtype == 1) {
			// TextUtils.isEmpty counts null as empty, so a missing author hides the view as well.
			if (!TextUtils.isEmpty(article.getAuthor())) {
				holder.authorView.setVisibility(View.VISIBLE);
				holder.authorView.setText(article.getAuthor());
			} else {
				holder.authorView.setVisibility(View.GONE);
			}
			// Author and time exist only in the list-item layout, so they are set only for type 1.
			holder.timeView.setText(article.getCreateTime());
		}
		holder.titleView.setText(article.getTitle());
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}

	/**
	 * For head rows only listImage and titleView are filled; the other fields are used only by
	 * list-item rows.
	 */
	public final class NewsViewHolder {

		ImageView listImage;

		TextView titleView;

		TextView authorView;

		TextView timeView;

		LinearLayout itemLayout;

		LinearLayout imagesLayout;

		ImageView image1;

		ImageView image2;

		ImageView image3;
	}

}
