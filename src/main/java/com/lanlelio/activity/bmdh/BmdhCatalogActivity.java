/*
 * Shows one level of the government-service manual as a list. The intent extra "id" selects the
 * parent chapter, and "name" sets the title. listChapters fetches the children, with the loading
 * dialog shown between onStart and onFinish. When the response arrives, the adapter is created
 * over the chapters list. Tapping a leaf opens BmdhDetailActivity; tapping a branch opens another
 * instance of this activity one level deeper, so each level adds a screen to the back stack.
 */
package com.lanlelio.activity.bmdh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;

import java.util.List;

public class BmdhCatalogActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleText;
    ListView listView;
    /**
     * Null until the request succeeds; the adapter and onItemClick read it directly.
     */
    List<RstManualChapters> chapters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cul_catalog);
        titleText = (TextView) findViewById(R.id.title_txt);
        findViewById(R.id.liner_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_menus);
        listView.setOnItemClickListener(this);
        // Without a "name" extra, the title keeps the text from the layout.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            titleText.setText(getIntent().getStringExtra("name"));
        }
        // The first argument 2 is the same value BmdhMenuActivity and BmdhDetailActivity pass to
        // ManualApi.
        ManualApi.getInstance().listChapters(2, getIntent().getStringExtra("id"), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                MstJsonResp resp = (MstJsonResp) data;
                // The adapter is created only when data arrived, so a failed or empty response
                // leaves the list without an adapter.
                if (null != resp && null != resp.getData()) {
                    chapters = (List<RstManualChapters>) resp.getData();
                    CatalogAdapter adapter = new CatalogAdapter();
                    listView.setAdapter(adapter);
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
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_back:
                finish();
                break;
            default:
                break;
        }
    }

    final class CatalogViewHolder {
        TextView titleView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes chapters directly, which holds because the adapter returns the same
        // list in the same order.
        RstManualChapters chapter = chapters.get(position);
        if (chapter.isLeaf()) {
            Intent intent = new Intent(this,BmdhDetailActivity.class);
            intent.putExtra("id",chapter.getId());
            intent.putExtra("name",chapter.getName());
            startActivity(intent);
        } else {
            // Same extras as the detail branch, so the new instance lists this chapter's children
            // under its name.
            Intent intent = new Intent(this, BmdhCatalogActivity.class);
            intent.putExtra("id",chapter.getId());
            intent.putExtra("name",chapter.getName());
            startActivity(intent);
        }
    }

    final class CatalogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CatalogViewHolder holder;
            if (convertView == null) {
                holder = new CatalogViewHolder();

                // Rows are inflated only when no recycled view is offered; the holder saves
                // repeated findViewById calls on later scrolls.
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_bszn_img, null);
                holder.titleView = (TextView) convertView.findViewById(R
                        .id.cont);
                convertView.setTag(holder);
            } else {
                holder = (CatalogViewHolder) convertView.getTag();
            }
            // 加载相应的对象
            holder.titleView.setText(""+chapters.get(position).getName());
            return convertView;
        }

    }
}
