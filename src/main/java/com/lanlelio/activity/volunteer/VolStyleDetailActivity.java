/*
 * Shows the photos of one activity in a pull-to-refresh grid. The RstStyleInfo from the
 * "styleInfo" extra supplies the title and the actId used by loadImages. Each successful load
 * builds a fresh StyleImageAdapter over the returned image list. Tapping a photo records its
 * position in the loaded RtsStyleImages and hands the whole object to VolStyleImagesActivity. The
 * "详情" text opens VolActivitiesDetailActivity for the same actId. styleImages is shared by the
 * load callback and the click handler and stays null until a load succeeds.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstStyleImage;
import com.lanlelio.imp.model.vol.RstStyleInfo;
import com.lanlelio.imp.model.vol.RtsStyleImages;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIPullToRefreshGridView;

import java.util.List;

/**
 * 活动风采详情
 */
public class VolStyleDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<GridView> {
    private RstStyleInfo styleInfo;
    private UIPullToRefreshGridView gridView;
    private RtsStyleImages styleImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volstyle_detail);
        // The "styleInfo" extra is required here, because its title and actId are read just below
        // without a null check.
        styleInfo = (RstStyleInfo) getIntent().getSerializableExtra("styleInfo");
        gridView = (UIPullToRefreshGridView) findViewById(R.id.volstyle_detail_gridview);
        gridView.setOnItemClickListener(this);
        gridView.setOnRefreshListener(this);
        findViewById(R.id.liner_back).setOnClickListener(this);
        TextView txt;
        txt = (TextView) findViewById(R.id.title_txt);
        txt.setText(styleInfo.getStrActTitle());
        txt = (TextView) findViewById(R.id.right_txt);
        txt.setText("详情");
        txt.setOnClickListener(this);
        // When isAct is true the details link is hidden, so no details screen can be opened from
        // here.
        boolean isAct = getIntent().getBooleanExtra("isAct", false);
        if (isAct) {
            txt.setVisibility(View.GONE);
        }
        loadImages(styleInfo.getActId());
    }

    private void loadImages(String actId) {
        VolActivityService.getInstance().loadActivityImages(actId,
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        // The grid is replaced only when both the response and its image list are
                        // non-null; otherwise the previous adapter stays in place.
                        VolStyleDetailActivity.this.styleImages = (RtsStyleImages) t;
                        if (VolStyleDetailActivity.this.styleImages != null
                                && VolStyleDetailActivity.this.styleImages.getData() != null) {
                            // The title is copied onto the image set because only styleImages is
                            // passed on to the full-screen viewer, which reads its title from
                            // there.
                            VolStyleDetailActivity.this.styleImages.setTitle(styleInfo.getStrActTitle());
                            StyleImageAdapter adapter = new StyleImageAdapter(VolStyleDetailActivity.this.styleImages.getData());
                            gridView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingView.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingView.dismiss();
                        // Ends the pull-to-refresh animation whether or not the load succeeded.
                        gridView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        if (styleInfo != null) {
            loadImages(styleInfo.getActId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (styleImages != null) {
            // curId tells the viewer which photo to select first; the grid position is used as
            // given as the index into the image list.
            styleImages.setCurId(position);
            Intent intent = new Intent(this, VolStyleImagesActivity.class);
            intent.putExtra("RtsStyleImages", styleImages);
            startActivity(intent);
        }
    }

    /**
     * Builds grid cells from the image list. Each recycled cell's ImageHolder is reused, so
     * findViewById runs once per cell view rather than on every bind.
     */
    final class StyleImageAdapter extends BaseAdapter {
        List<RstStyleImage> images;

        StyleImageAdapter(List<RstStyleImage> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                convertView = View.inflate(VolStyleDetailActivity.this, R.layout.vol_style_detail_item, null);
                holder = new ImageHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.style_detail_item_image);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            RstStyleImage styleImage = images.get(position);
            ImageLoader.loadImage(VolStyleDetailActivity.this, styleImage.getImagepath(), holder.imageView);
            return convertView;
        }

        final class ImageHolder {
            ImageView imageView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_back: {
                this.finish();
            }
            break;
            case R.id.right_txt: {
                if (styleInfo != null) {
                    // The details screen gets a new RstActivitie rather than styleInfo, with only
                    // actId and a type of -1 filled in.
                    RstActivitie act = new RstActivitie();
                    act.setActId(styleInfo.getActId());
                    act.setType(-1);
                    Intent intent = new Intent(this, VolActivitiesDetailActivity.class);
                    intent.putExtra("selectAct", act);
                    this.startActivity(intent);
                }
            }
            break;
        }
    }
}
