/*
 * Shows the children of one chapter as a grid of cover images with titles, and opens the matching
 * screen when one is tapped. The chapter id and title come from the intent extras "id" and "name",
 * set by the screen that started it. loadImages fetches the children, stores them in chapters and
 * attaches a ThumbnailAdapter that reads that list by position. onItemClick routes by the same
 * list. Because listType 3 reopens this activity, nested image chapters open one screen per level.
 */
package com.lanlelio.activity.civicculture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;

import java.util.List;

public class ImageThumbnail extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Null until a successful load; ThumbnailAdapter and onItemClick both read it.
     */
    private List<RstManualChapters> chapters;
    private GridView thumbnailGrid;
    private UIBackView backView;
    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_cul_imgthum);
        initFailureLayout();
        backView=(UIBackView)findViewById(R.id.back);
        thumbnailGrid=(GridView)findViewById(R.id.gv_imgs);
        backView.setAddActivty(this);
        // The title bar shows the "name" extra passed by the caller.
        backView.setTitleText(getIntent().getStringExtra("name"));
        loadImages();
        thumbnailGrid.setOnItemClickListener(this);
    }

    private void loadImages(){
        // Requests the children of the chapter whose id came in the intent.
        ManualApi.getInstance().listChapters(0, getIntent().getStringExtra("id"), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                MstJsonResp resp=(MstJsonResp)t;
                // Any success hides the failure view. An adapter is attached whenever data is
                // present, even for an empty list, which leaves the grid empty.
                hideFailure();
                if (resp!=null&&resp.getData()!=null){
                    chapters=(List<RstManualChapters>)resp.getData();
                    ThumbnailAdapter adapter=new ThumbnailAdapter();
                    thumbnailGrid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                loadingView.show();
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // Shows the failure view; onRetry below repeats the same request.
                showFailure();
            }
        });
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        loadImages();
    }

    final class ThumbnailAdapter extends BaseAdapter{
        @Override
        public final int getCount() {
            // Reads the activity's field on each call, so the count follows the list the last load
            // stored.
            return chapters.size();
        }

        @Override
        public final Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ThumbnailViewHolder holder;
            // Inflates only when no recycled row is given; otherwise reuses the holder stored in
            // the row's tag.
            if (convertView == null) {
                holder = new ThumbnailViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.item_gv_imgthumb, null);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_img_gv);
                holder.title=(TextView)convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ThumbnailViewHolder) convertView.getTag();
            }
            ImageLoader.loadImage(context, chapters.get(position).getCover(), holder.coverImage);
            holder.title.setText(chapters.get(position).getName());
            return convertView;
        }
    }

    final class ThumbnailViewHolder{
        ImageView coverImage;
        TextView title;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RstManualChapters bean=chapters.get(position);
        // Leaf chapters open their detail page with id and name. Others are routed by listType,
        // using the same mapping as the first-level menu.
        if (bean.isLeaf()){
            Intent intent=new Intent(this,CultureDetailActivity.class);
            intent.putExtra("id",bean.getId());
            intent.putExtra("name",bean.getName());
            startActivity(intent);
        }
        else{
            String type=bean.getListType();
            // A null or empty listType counts as 1, and a non-numeric value throws
            // NumberFormatException. For example "2" and any unlisted number such as "9" both open
            // CultureCatalogActivity.
            switch (Integer.parseInt(TextUtils.isEmpty(type)?"1":type)){
                case 1:Intent intent1=new Intent(this,CultureHomeActivity.class);
                    intent1.putExtra("bean",bean);
                    startActivity(intent1);
                    break;
                case 2:Intent intent2=new Intent(this,CultureCatalogActivity.class);
                    intent2.putExtra("id",bean.getId());
                    intent2.putExtra("name",bean.getName());
                    startActivity(intent2);
                    break;
                // Type 3 starts another instance of this activity for the child chapter.
                case 3:Intent intent3=new Intent(this,ImageThumbnail.class);
                    intent3.putExtra("id",bean.getId());
                    intent3.putExtra("name",bean.getName());
                    startActivity(intent3);
                    break;
                case 4:Intent intent4=new Intent(this,TabIntroduceActivity.class);
                    intent4.putExtra("id",bean.getId());
                    intent4.putExtra("name",bean.getName());
                    startActivity(intent4);
                    break;
                default:Intent intent5=new Intent(this,CultureCatalogActivity.class);
                    intent5.putExtra("id",bean.getId());
                    intent5.putExtra("name",bean.getName());
                    startActivity(intent5);
            }
        }
    }
}
