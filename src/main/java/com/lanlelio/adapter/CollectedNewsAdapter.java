package com.lanlelio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RstPictureUrl;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.LoadingDialog;

import java.util.List;

/**
 * 功能模块资讯列表适配器
 */
public final class CollectedNewsAdapter extends BaseAdapter{
	
	/**
	 * The list this adapter shows. CancelCollectCallback removes entries from it directly.
	 */
	public List<RstArticle> articles;
	Activity activity;
	LoadingDialog loadingDialog;
	private LayoutInflater inflater;
	/**
	 * Holds the last size seen. If articles becomes null, getCount keeps returning that size, or 0
	 * if no size was ever seen.
	 */
	private int count = 0;
	
	public CollectedNewsAdapter(Activity activity, List<RstArticle> articles) {
		this.articles = articles;
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		loadingDialog = new LoadingDialog(this.activity);
	}
	
	@Override
	public int getCount() {
		if(articles != null){
			count = articles.size(); 
		}
		return count;
	}
	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the article.
		return arg0;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CollectedViewHolder holder;
		final RstArticle article = articles.get(position);
		if (convertView == null) {
			holder = new CollectedViewHolder();
			// Same row layout as NewsSearchAdapter. Only this adapter makes the cancel-collection
			// area visible.
			convertView = inflater.inflate(R.layout.function_news_list_item, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.collayout);
			// Set once, when the row is first inflated. Recycled rows already have it visible.
			holder.collectLayout.setVisibility(View.VISIBLE);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.cancelCol);
			holder.author = (TextView) convertView.findViewById(R.id.news_text1);
			holder.time = (TextView) convertView.findViewById(R.id.new_time);
			holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
			holder.image1 = (ImageView) convertView.findViewById(R.id.news_img1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.news_img2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.news_img3);
			holder.title = (TextView) convertView.findViewById(R.id.home_list_title);
			holder.image = (ImageView) convertView.findViewById(R.id.home_list_image);
			convertView.setTag(holder);
		} else {
			holder = (CollectedViewHolder) convertView.getTag();
		}
		List<RstPictureUrl> pictures = article.getPictureList();
		holder.image.setVisibility(View.GONE);
		holder.imagesLayout.setVisibility(View.GONE);
		int n = 0;
		if(pictures != null){
			n = pictures.size();
			// Three or more pictures fill the three-image strip with the first three. Exactly one
			// picture uses the single image view. Other counts show no images.
			if(n > 2){
				holder.image.setVisibility(View.GONE);
				holder.imagesLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(activity, pictures.get(0).getUrl(100), holder.image1);
				ImageLoader.loadImage(activity, pictures.get(1).getUrl(100), holder.image2);
				ImageLoader.loadImage(activity, pictures.get(2).getUrl(100), holder.image3);
			}else if(n == 1){
				holder.imagesLayout.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(activity, pictures.get(0).getUrl(100), holder.image);
			}
		}
		
		// The author line is shown only when there is a creator name; otherwise it takes no space.
		if(!TextUtils.isEmpty(article.getCreateBy())){
			holder.author.setVisibility(View.VISIBLE);;
			holder.author.setText(article.getCreateBy());
		}else{
			holder.author.setVisibility(View.GONE);
		}
		
		holder.title.setText(article.getTitle());
		holder.time.setText(article.getCreateTime());
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The callback captures this row's article. On success it removes that article.
				UserApi.getInstance().deleteCollectionByType(article.getId(), new CancelCollectCallback(CollectedNewsAdapter.this, article));
			}
			
		});
		// Reapplied on every bind, so recycled rows always carry the selector.
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}
	
	public final class CollectedViewHolder {
		
		LinearLayout itemLayout;
		LinearLayout collectLayout;
		TextView cancelButton;
		TextView title;
		TextView author;
		TextView time;
		ImageView image;
		LinearLayout imagesLayout;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		
	}
	
	

}
