/*
 * Shows a paged list of activity albums with pull-to-refresh and load-more. onCreate wires the
 * list's listeners and requests the first page. onRefresh resets to page one, while onLoadMore, or
 * reaching the last item, moves curPage forward; each then calls loadData. loadData's callback
 * either builds the adapter or replaces or appends its styles, then marks the last page from the
 * server's row count. curPage and pageInfo are kept in step, and onFinish steps both back when a
 * load-more brings nothing.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.VolStyleAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.vol.AlbumListRequest;
import com.lanlelio.imp.model.vol.RstStyleInfo;
import com.lanlelio.imp.model.vol.RtsStyleInfo;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.HashMap;
import java.util.List;

public class VolStyleActivity extends BaseActivity
        implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener {

    private UIPullToRefreshListView listView;
    private VolStyleAdapter adapter;
    private PageInfo pageInfo;
    /**
     * One-based page number, mirrored into pageInfo with setCurPage. onLoadMore raises it and
     * onRefresh resets it to 1.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_style);
        UIBackView backView = (UIBackView) findViewById(R.id.back);
        backView.setTitleText("活动风采");
        backView.setAddActivty(this);
        listView = (UIPullToRefreshListView) findViewById(R.id.vol_style_list);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnLoaderMoreListener(this);
        pageInfo = new PageInfo();
        loadData(true);
    }

    /**
     * refresh true replaces the list contents with the returned page, and false appends it. The
     * start index is read from pageInfo when the request is built, so callers must update pageInfo
     * first.
     */
    private void loadData(final boolean refresh) {
        String indexId = String.valueOf(pageInfo.getIndexId());
        VolActivityService service = VolActivityService.getInstance();
        HttpCallback callback = new HttpCallback() {

                    // Set only when a non-null page arrives, and read by onFinish to tell an empty
                    // or failed load-more from a good one. Each loadData call builds its own
                    // callback, so the flag starts false for every request.
                    private boolean loaded;

                    @Override
                    public void onStart() {
                        loadingView.show();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        RtsStyleInfo styles = (RtsStyleInfo) ((MstJsonResp) t)
                                .getData();
                        if (styles != null) {
                            loaded = true;
                            // The first successful response creates the adapter with the page list
                            // as given. Later responses change adapter.styles in place.
                            if (adapter == null) {
                                adapter = new VolStyleAdapter(
                                        VolStyleActivity.this,
                                        styles.getPageData());
                                listView.setAdapter(adapter);
                            } else {
                                List<RstStyleInfo> pageData = styles.getPageData();
                                if (refresh) {
                                    adapter.styles.clear();
                                    adapter.styles.addAll(0, pageData);
                                } else {
                                    adapter.styles.addAll(pageData);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // The last page is reached when curPage equals getPageCount after the
                            // row count is stored. For example, with a count of 3 pages, loading
                            // page 3 sets lastPage, and later load-more calls only close the
                            // footer.
                            pageInfo.setNumCount(styles.getMaxRowCount());
                            if (curPage == pageInfo.getPageCount()) {
                                pageInfo.setLastPage(true);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Undoes the increment made in onLoadMore when that page brought no data,
                        // so the next attempt asks for the same page. A refresh needs no rollback
                        // because it always uses page 1.
                        if (!refresh && !loaded) {
                            curPage--;
                            pageInfo.setCurPage(curPage);
                        }
                        loadingView.dismiss();
                        listView.onRefreshComplete();
                        listView.finishLoadMore();
                    }

                };
        String url = ServerConfig.BASE_URL + "actAlbums.do?";
        HashMap<String, Object> params = new HashMap<>();
        params.put("startIndex", indexId);
        params.put("rows", 30);
        service.httpClient.request(url, params, new AlbumListRequest(service, callback));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        curPage = 1;
        pageInfo.setCurPage(curPage);
        // Clearing lastPage lets load-more run again after a refresh.
        pageInfo.setLastPage(false);
        loadData(true);
    }

    @Override
    public void onLastItemVisible() {
        // Both this method and onLoadMore check lastPage, so reaching the end of the list sends no
        // request once the last page is known.
        if (!pageInfo.isLastPage()) {
            onLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        if (!pageInfo.isLastPage()) {
            curPage++;
            pageInfo.setCurPage(curPage);
            loadData(false);
        } else {
            // Closes the load-more footer even though no request is sent.
            listView.finishLoadMore();
        }
    }
}
