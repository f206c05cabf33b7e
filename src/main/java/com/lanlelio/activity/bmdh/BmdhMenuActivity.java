/*
 * Entry screen of the government-department service, shown as a grid of top-level manual chapters.
 * loadMenu calls listChapters with no parent id and fills the grid through MenuAdapter, which
 * reads the shared chapters list. Taps open the detail screen for leaf chapters and
 * BmdhCatalogActivity for branches, passing the chapter's id and name as extras. onRefresh reloads
 * the same request.
 */
package com.lanlelio.activity.bmdh;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.widget.GridViewForScrollView;

import java.util.List;

/**
 * 便民大厅
 */
public class BmdhMenuActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private TextView titleText;
    private GridViewForScrollView gridView;
    private List<RstManualChapters> chapters;
    private MenuAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmdh);
        titleText = (TextView) findViewById(R.id.title_txt);
        // The title is fixed here rather than taken from an intent extra, because this screen is
        // the top level.
        titleText.setText("政府部门");
        findViewById(R.id.liner_back).setOnClickListener(this);
        gridView = (GridViewForScrollView) findViewById(R.id
                .culture_menu_gv);
        // A transparent selector removes the grid's pressed highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        loadMenu();
        // Registering the click listener after loadMenu is fine because the request completes
        // asynchronously.
        gridView.setOnItemClickListener(this);
    }

    private void loadMenu() {
        // A null parent id asks for the top-level chapters; 2 matches the value the catalog and
        // detail screens pass.
        ManualApi.getInstance().listChapters(2, null, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                MstJsonResp resp = (MstJsonResp) data;
                if (null != resp) {
                    chapters = (List<RstManualChapters>) resp.getData();
                    // With no chapters, it returns before setting an adapter, so the grid stays
                    // empty; this path skips the explicit onFinish call.
                    if (null == chapters || chapters.size() <= 0) {
                        return;
                    }
                    adapter = new MenuAdapter();
                    gridView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // onFinish is called explicitly so the loading dialog closes as soon as the grid
                // is filled.
                onFinish();
            }

            @Override
            public void onStart() {
                loadingView.show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable
                    t) {
                // Failure also closes the dialog, so an error cannot leave it spinning.
                loadingView.dismiss();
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

    final class MenuViewHolder {
        TextView titleView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes chapters directly, which is valid because MenuAdapter exposes
        // that list in order.
        RstManualChapters chapter = chapters.get(position);
        // Leaf chapters open their content; others open a catalog listing their children.
        if (chapter.isLeaf()) {
            Intent intent = new Intent(this, BmdhDetailActivity.class);
            intent.putExtra("id", chapter.getId());
            intent.putExtra("name", chapter.getName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BmdhCatalogActivity.class);
            intent.putExtra("id", chapter.getId());
            intent.putExtra("name", chapter.getName());
            startActivity(intent);
        }
    }

    /**
     * Reads the activity's chapters field on each call, so it reflects whatever loadMenu stored
     * last.
     */
    final class MenuAdapter extends BaseAdapter {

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
            MenuViewHolder holder;
            if (convertView == null) {
                holder = new MenuViewHolder();

                // A recycled row reuses its holder from the tag, so inflation and lookup happen
                // once per row view.
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_list_bmdh_menu, null);
                holder.titleView = (TextView) convertView.findViewById(R
                        .id.bmdh_item_title);
                convertView.setTag(holder);
            } else {
                holder = (MenuViewHolder) convertView.getTag();
            }
            // 加载相应的对象
            String title = chapters.get(position).getName();
            holder.titleView.setText(title);

            return convertView;
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Re-runs the whole request, and on success replaces the adapter with a new one.
        loadMenu();
    }
}
