/*
 * Renders a list of articles in two layouts. A head layout with one large cover picture can be
 * used for the first row. A list layout for the other rows shows title, author, time and either
 * one thumbnail or three. getItemViewType picks the head layout only for row 0 when type is "5"
 * and that article has pictures; getView then fills a ViewHolder whose populated fields depend on
 * the layout. The inflated head view is also kept in headView, and head rows read their holder
 * from there rather than from convertView.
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
 * 新闻或信息内容
 *
 */
public final class NewsAdapter extends BaseAdapter {
    public List<RstArticle> articles;

    private Context context;
    private int itemCount = 0;
    private String type; // 类型
    private LayoutInflater inflater;

    public NewsAdapter(Context context, List<RstArticle> items, String type) {
        this.articles = items;
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if (articles != null) {
            itemCount = articles.size();
        }
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private View headView;

    public final class ViewHolder {
        LinearLayout itemLayout;
        ImageView coverImage;
        TextView titleView;
        TextView authorView;// 作者
        TextView timeView;// 创建时间
        LinearLayout imageContainer;
        ImageView image1;
        ImageView image2;
        ImageView image3;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the list recycles a head view only into head rows and a list view
        // only into list rows.
        return 2;
    }

    /**
     * Only the first row uses the head layout, and only when type is "5" and it has pictures. type
     * must be non-null.
     */
    @Override
    public int getItemViewType(int position) {
        // Only row 0 reads its article's picture list here; every other row goes straight to type
        // 1.
        List<RstPictureUrl> pictures = position == 0 ? articles.get(position).getPictureList() : null;
        return type.equals("5") && position == 0 && pictures != null && pictures.size() > 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        RstArticle item = articles.get(position);
        ViewHolder holder;
        List<RstPictureUrl> pictureUrls = item.getPictureList();
        int ItemViewType = getItemViewType(position);
        if(ItemViewType == 0 && pictureUrls.size() <= 0) {//头条类型但没有配图
        	ItemViewType = 1;//设置为列表ListView
        }
        if (convertView == null) {
            holder = new ViewHolder();
            switch (ItemViewType) {
            case 0://头部HeadView
            	// The head layout fills only titleView and coverImage in the holder; the author,
            	// time and three-image fields stay null for it.
            	headView = inflater.inflate(R.layout.more_news_fragment_head, null);//图文头条
            	convertView = headView;
                break;
            case 1://列表ListView
                convertView = inflater.inflate(R.layout.function_news_list_item, null);
                
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
                holder.authorView = (TextView) convertView.findViewById(R.id.news_text1);
                holder.timeView = (TextView) convertView.findViewById(R.id.new_time);//时间
                holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
                holder.image1 = (ImageView) convertView.findViewById(R.id.news_img1);
                holder.image2 = (ImageView) convertView.findViewById(R.id.news_img2);
                holder.image3 = (ImageView) convertView.findViewById(R.id.news_img3);
                break;
            default:
                break;
            }
            // Both layouts must contain home_list_title and home_list_image, since these lookups
            // run for either type.
            holder.titleView = (TextView) convertView.findViewById(R.id.home_list_title);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.home_list_image);
            if(ItemViewType == 0) {//布局的区分
            	headView.setTag(holder);
            } else {
            	convertView.setTag(holder);
            }
        } else {//convertView不为空
        	if(ItemViewType == 0){
        		// Head rows take the holder from the last inflated headView instead of from the
        		// recycled convertView.
        		holder = (ViewHolder) headView.getTag();
        	} else {
        		holder = (ViewHolder) convertView.getTag();
        	}
       }
        int count = pictureUrls != null ? pictureUrls.size() : 0;//条数
        if (pictureUrls != null && count > 0) {// 容错处理
        	//item目前的配图设置
        	if(ItemViewType == 0){//头部布局
        		// Head rows load only the first picture, into the large cover.
        		ImageLoader.loadImage(context, pictureUrls.get(0).getUrl(480), holder.coverImage);
        	} else {//列表布局
        		// Three or more pictures switch a list row to the three-thumbnail strip and hide
        		// the single cover. With one or two pictures only the first is shown as the cover,
        		// e.g. 2 pictures show picture 0 alone.
        		if(count > 2){
        			holder.coverImage.setVisibility(View.GONE);
                	holder.imageContainer.setVisibility(View.VISIBLE);
        		
        			holder.image1.setVisibility(View.VISIBLE);
        			holder.image2.setVisibility(View.VISIBLE);
        			holder.image3.setVisibility(View.VISIBLE);
        			ImageLoader.loadImage(context, pictureUrls.get(0).getUrl(100), holder.image1);
        			ImageLoader.loadImage(context, pictureUrls.get(1).getUrl(100), holder.image2);
        			ImageLoader.loadImage(context, pictureUrls.get(2).getUrl(100), holder.image3);
        		} else {
        			if(ItemViewType == 1){
                		holder.imageContainer.setVisibility(View.GONE);
                	}
        			if (pictureUrls != null && count > 0) {// 容错处理
                		holder.coverImage.setVisibility(View.VISIBLE);
                		ImageLoader.loadImage(context, pictureUrls.get(0).getUrl(100), holder.coverImage);
                    }
        		}
        	}
        } else {//当前条目没有配图
        	// Rows without pictures hide both the cover and the strip, so a recycled view does not
        	// keep showing an earlier article's images.
        	holder.coverImage.setVisibility(View.GONE);
        	holder.imageContainer.setVisibility(View.GONE);
        }
        // Author and time views exist only in the list layout, so they are set only for type 1; an
        // empty author hides its view.
        if(ItemViewType == 1){
        	if (!TextUtils.isEmpty(item.getAuthor())) {
        		holder.authorView.setVisibility(View.VISIBLE);
        		holder.authorView.setText(item.getAuthor());
        	} else {
        		holder.authorView.setVisibility(View.GONE);
        	}
        	holder.timeView.setText(item.getCreateTime());
        }
        holder.titleView.setText(item.getTitle());
        // The selector background is reapplied on every bind, for both layouts.
        convertView.setBackgroundResource(R.drawable.list_selector_bg);//对view设置资源文件
        return convertView;
    }
}
