/*
 * Fills a list view with rows built from the public articles list. Each row shows a title, author
 * and time on ordinary rows, and one or three pictures loaded through ImageLoader. When the list
 * type is "8", position 0 is asked for a header layout with a single large image, but getView
 * falls back to an ordinary row if that article has no pictures. Rows are recycled through a
 * ViewHolder kept as the row's tag, and a recycled row is reused only when its kind matches the
 * one needed.
 */
package com.lanlelio.activity;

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
import com.lanlelio.imp.model.news.leexnews.BeanArticle;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class NewsListAdapter extends BaseAdapter
{
	/**
	 * Keeps the last size seen; when articles is null, getCount returns this cached value, which
	 * is 0 if the list was never non-null.
	 */
	private int count = 0;
	private Context context;
	private View headerView;
	public List<BeanArticle> articles;
	private String listType;
	private LayoutInflater inflater;

	public NewsListAdapter(Context context, List<BeanArticle> articles, String listType)
	{
		this.articles = articles;
		this.listType = listType;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount()
	{
		if (articles != null)
		{
			count = articles.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the position boxed as an Integer, not the article, so callers must index
		// articles themselves.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public final int getItemViewType(int position)
	{
		// listType must not be null here; with "8", position 0 yields 0 and position 1 yields 1,
		// while any other type yields 1 everywhere.
		int itemType = 1;
		if (listType.equals("8"))
		{
			if (position == 0)
			{
				itemType = 0;
			}
		}
		return itemType;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		final BeanArticle article = articles.get(position);
		List<String> imageUrlList = article.getPictureList();

		int viewType = getItemViewType(position);
		if (viewType == 0)
		{
			// A header article with no pictures is shown as an ordinary row, since the header's
			// only picture slot would stay empty.
			if (imageUrlList.size() <= 0)
			{
				viewType = 1;
			}
		}

		// Only header holders have a null authorView, so this test finds a recycled row of the
		// wrong kind; for example, a header row offered for an ordinary position is inflated
		// afresh.
		if (convertView == null || (((ViewHolder) convertView.getTag()).authorView == null) != (viewType == 0))
		{
			holder = new ViewHolder();

			switch (viewType)
			{
			case 0:
				// The header layout fills only titleView and listImage, so the holder's other
				// fields stay null for this kind.
				headerView = inflater.inflate(R.layout.more_news_fragment_head, null);
				convertView = headerView;
				break;
			case 1:
				convertView = inflater.inflate(R.layout.function_news_list_item, null);

				holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
				holder.authorView = (TextView) convertView.findViewById(R.id.news_text1);
				holder.timeView = (TextView) convertView.findViewById(R.id.new_time);

				holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
				holder.image1View = (ImageView) convertView.findViewById(R.id.news_img1);
				holder.image2View = (ImageView) convertView.findViewById(R.id.news_img2);
				holder.image3View = (ImageView) convertView.findViewById(R.id.news_img3);
			default:
				break;
			}

			// Both layouts are looked up for these two ids, so each must contain them.
			holder.titleView = (TextView) convertView.findViewById(R.id.home_list_title);
			holder.listImage = (ImageView) convertView.findViewById(R.id.home_list_image);

			if (viewType == 0)
			{
				headerView.setTag(holder);
			}
			else
			{
				convertView.setTag(holder);
			}
		}
		else
		{
			if (viewType == 0)
			{
				holder = (ViewHolder) convertView.getTag();
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
		}

		int imageCount = imageUrlList.size();

		if (imageUrlList != null && imageCount > 0)
		{
			if (viewType == 0)
			{
				holder.listImage.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(context, imageUrlList.get(0), holder.listImage);
			}
			else
			{
				// Three or more pictures show the first three in a strip; for example, 5 URLs fill
				// image1 to image3 with URLs 0 to 2, while 2 URLs show only URL 0 in the single
				// image.
				if (imageCount > 2)
				{
					holder.listImage.setVisibility(View.GONE);
					holder.imagesLayout.setVisibility(View.VISIBLE);
					holder.image1View.setVisibility(View.VISIBLE);
					holder.image2View.setVisibility(View.VISIBLE);
					holder.image3View.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(context, imageUrlList.get(0), holder.image1View);
					ImageLoader.loadImage(context, imageUrlList.get(1), holder.image2View);
					ImageLoader.loadImage(context, imageUrlList.get(2), holder.image3View);

				}
				else
				{
					holder.imagesLayout.setVisibility(View.GONE);
					holder.listImage.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(context, imageUrlList.get(0), holder.listImage);
				}
			}
		}
		else
		{
			holder.listImage.setVisibility(View.GONE);
			holder.image1View.setVisibility(View.GONE);
			holder.image2View.setVisibility(View.GONE);
			holder.image3View.setVisibility(View.GONE);
		}

		// Only ordinary rows hold author and time views; TextUtils.isEmpty treats a null author
		// like an empty one and hides the view.
		if (viewType == 1)
		{
			if (!TextUtils.isEmpty(article.getAuthor()))
			{
				holder.authorView.setVisibility(View.VISIBLE);

				holder.authorView.setText(article.getAuthor());
			}
			else
			{
				holder.authorView.setVisibility(View.GONE);
			}

			holder.timeView.setText(article.getCreatedDate());
		}

		holder.titleView.setText(article.getTitle());
		// Set on every call, so reused and new rows get the same selector background.
		convertView.setBackgroundResource(R.drawable.list_selector_bg);

		return convertView;
	}

	/**
	 * Caches one row's child views; itemLayout and the three strip images are filled only for
	 * ordinary rows.
	 */
	public final class ViewHolder
	{
		TextView titleView;
		TextView authorView;
		TextView timeView;
		LinearLayout itemLayout;
		LinearLayout imagesLayout;
		ImageView image1View;
		ImageView image2View;
		ImageView image3View;
		ImageView listImage;
	}
}
