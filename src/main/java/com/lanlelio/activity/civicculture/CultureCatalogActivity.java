/*
 * Shows the chapters under the id passed in the launching Intent and sends each tapped chapter to
 * the screen that fits it. onCreate uses the "name" extra as the bar title and asks
 * ManualApi.listChapters for the children of the "id" extra. The success callback stores the
 * returned list in chapters and binds it through a CultureListAdapter. onItemClick reads that same
 * list by position. A leaf chapter opens CultureDetailActivity. Any other chapter is dispatched on
 * its list type to a home, catalog, image thumbnail or guide screen, and gets either the whole
 * chapter or its id and name.
 */
package com.lanlelio.activity.civicculture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;

import java.util.List;

/**
 * 文章目录
 *
 */
public class CultureCatalogActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    private ImageView backImage;
    private TextView titleText;
    CultureListAdapter adapter;
    ListView menuList;
    /**
     * Assigned only by the listChapters success callback. onItemClick indexes it by list position,
     * and the adapter is built from this same list, so rows and entries line up.
     */
    List<RstManualChapters> chapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cul_catalog);

        this.titleText = (TextView) this.findViewById(R.id.title_txt);
        this.backImage = (ImageView) this.findViewById(R.id.back_image);
        this.menuList = (ListView) this.findViewById(R.id.lv_menus);

        // Unless a non-empty name extra was passed, the title keeps whatever the layout sets.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("name")))
            titleText.setText(this.getIntent().getStringExtra("name"));
        // The request is asynchronous, so the list stays empty until onSuccess assigns chapters.
        // The loading dialog is shown in onStart and dismissed in onFinish.
        ManualApi.getInstance().listChapters(0, this.getIntent().getStringExtra("id"), new HttpCallback() {
            @Override
            public void onStart() {
                loadingView.show();
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                // If the response or its data is null, nothing is bound. The cast assumes the data
                // is a list of chapters.
                MstJsonResp respData = (MstJsonResp) t;
                if (respData != null) {
                    if (respData.getData() != null) {
                        chapters = (List<RstManualChapters>) respData.getData();
                        adapter = new CultureListAdapter(CultureCatalogActivity.this, chapters);
                        menuList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The back image closes this screen, and row taps go to onItemClick.
        backImage.setOnClickListener(this);
        menuList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        RstManualChapters bean = this.chapters.get(position);
        // A leaf chapter carries article content, so it opens the detail screen with its id and
        // name.
        if (bean.isLeaf()) {
            //跳转文章详情
            Intent intent = new Intent(this, CultureDetailActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("name", bean.getName());
            this.startActivity(intent);
        } else {
            String listType = bean.getListType();
            // A null or empty list type counts as "1". For example, a listType of "" becomes "1"
            // and opens CultureHomeActivity.
            listType = listType == null || listType.equals("") ? "1" : listType;
            switch (Integer.parseInt(listType)) {
                case 1:
                    //显示首页
                    Intent intent = new Intent(this, CultureHomeActivity.class);
                    // The home screen reads cover, name, description and id from the chapter, so
                    // it gets the whole chapter as the serializable "bean" extra.
                    intent.putExtra("bean", bean);
                    this.startActivity(intent);
                    break;
                case 2:
                    //跳转文章目录
                    Intent m = new Intent(this, CultureCatalogActivity.class);
                    m.putExtra("id", bean.getId());
                    m.putExtra("name", bean.getName());
                    this.startActivity(m);
                    break;
                case 3:
                    //图文目录模式
                    Intent k = new Intent(this, ImageThumbnail.class);
                    k.putExtra("id", bean.getId());
                    k.putExtra("name", bean.getName());
                    this.startActivity(k);
                    break;
                case 4:
                    //跳转导读
                    Intent j = new Intent(this, TabIntroduceActivity.class);
                    j.putExtra("id", bean.getId());
                    j.putExtra("name", bean.getName());
                    this.startActivity(j);
                    break;
                // Any other number behaves like type 2 and opens another catalog for the chapter.
                default://默认单列表
                    Intent l = new Intent(this, CultureCatalogActivity.class);
                    l.putExtra("id", bean.getId());
                    l.putExtra("name", bean.getName());
                    this.startActivity(l);
                    break;
            }
        }
    }
}
