package com.lanlelio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.news.MoreNewsDetail;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RstPictureUrl;
import com.lanlelio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results list. Filtering matches the query against each article's title and then its
 * description.
 */
public final class NewsSearchAdapter extends BaseAdapter implements Filterable{

	public List<RstArticle> articles;
	/**
	 * Snapshot of the unfiltered list, taken on the first filter run. Every later query filters
	 * this copy, not the current articles.
	 */
	private List<RstArticle> originalList;
	private Activity activity;
	private NewsFilter filter;

	public NewsSearchAdapter(Activity activity,List<RstArticle> articles){
		this.activity = activity;
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		NewsViewHolder holder;
		if(contentView == null){
			holder = new NewsViewHolder();
			contentView = View.inflate(activity, R.layout.function_news_list_item, null);
			holder.itemLayout = (LinearLayout) contentView.findViewById(R.id.item_layout);
			holder.image = (ImageView) contentView.findViewById(R.id.home_list_image);
			holder.title = (TextView) contentView.findViewById(R.id.home_list_title);
			holder.author = (TextView) contentView.findViewById(R.id.news_text1);
			holder.time = (TextView) contentView.findViewById(R.id.new_time);
			holder.imagesLayout = (LinearLayout) contentView.findViewById(R.id.ll_imgs);
			holder.image1 = (ImageView)contentView.findViewById(R.id.news_img1);
			holder.image2 = (ImageView)contentView.findViewById(R.id.news_img2);
			holder.image3 = (ImageView)contentView.findViewById(R.id.news_img3);
			contentView.setTag(holder);
		}else {
			holder = (NewsViewHolder) contentView.getTag();
		}
		final RstArticle article = articles.get(position);
		List<RstPictureUrl> pictures = article.getPictureList();
		// A missing or empty picture list hides the single image view.
		if(pictures != null && pictures.size() > 0){
			int n = pictures.size();
			// Three or more pictures use the three-image strip. One or two pictures show only the
			// first, in the single image view.
			if(n > 2 ){
				holder.image.setVisibility(View.GONE);
				holder.imagesLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(activity, pictures.get(0).getUrl(100), holder.image1);
				ImageLoader.loadImage(activity, pictures.get(1).getUrl(100), holder.image2);
				ImageLoader.loadImage(activity, pictures.get(2).getUrl(100), holder.image3);
			}else{
				holder.imagesLayout.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(activity, pictures.get(0).getUrl(100), holder.image);
			}
		}else {
			holder.image.setVisibility(View.GONE);
			holder.imagesLayout.setVisibility(View.GONE);
		}
		holder.title.setText(article.getTitle());
		holder.author.setText(article.getAuthor());
		holder.time.setText(article.getCreateTime());
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MoreNewsDetail.class);
				// The detail screen reads the article id under "detailId".
				intent.putExtra("detailId", article.getId());
				activity.startActivity(intent);
			}
		});
		return contentView;
	}

	@SuppressLint("DefaultLocale")
	private final class NewsFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// The copy is made from whatever articles holds the first time filtering runs.
			if(originalList == null){
				originalList = new ArrayList<RstArticle>(articles);
			}
			// A null or empty query restores the full snapshot.
			if(constraint == null || constraint.length() == 0){
				ArrayList<RstArticle> list = (ArrayList<RstArticle>) originalList;
				results.values = list;
				results.count = list.size();
			}else{
				// Substring match against the title, then the description. A null title or
				// description never matches.
				String prefixString = constraint.toString().toLowerCase();
				final ArrayList<RstArticle> values = (ArrayList<RstArticle>) originalList;
				final int count = values.size();
				// The snapshot size is an upper bound on the number of matches.
				final ArrayList<RstArticle> newValues = new ArrayList<RstArticle>(count);
				for(int i = 0; i < count; i++){
					final RstArticle value = values.get(i);
					// Null entries in the snapshot never appear in results.
					if(value != null){
						boolean match = false;
						final String valueText = value.getTitle();
						if(valueText != null && valueText.toLowerCase().contains(prefixString)){
							match = true;
						}else{
							final String valueContent = value.getDescription();
							if(valueContent != null && valueContent.toLowerCase().contains(prefixString)){
								match = true;
							}
						}
						if(match){
							newValues.add(value);
						}
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces the shown list with the filter result. An empty result invalidates the list
			// rather than just refreshing it.
			articles = (List<RstArticle>) results.values;
			if(results.count > 0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
		}

	}

	@Override
	public Filter getFilter(){
		// One filter is created on first request and reused afterwards.
		if(filter == null){
			filter = new NewsFilter();
		}
		return filter;
	}
	
	private final class NewsViewHolder {
		LinearLayout itemLayout;
		ImageView image;
		TextView title;
		TextView author;
		TextView time;
		LinearLayout imagesLayout;
		ImageView image1;
		ImageView image2;
		ImageView image3;
	}
}
