/*
 * Shows book search results for the keyword, type and name passed in the launching Intent, as a
 * paged pull-to-refresh list. Each request goes through searchBooks, which reads the page from
 * PageInfo. Refresh resets the page to 1 and clears the local list, and load-more increments the
 * page until PageInfo reports the last page. A local copy of the loaded books backs item clicks,
 * which open a detail screen for the chosen book.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.venue.adapter.BookInfoAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RtsBookInfo;
import com.lanlelio.imp.model.reading.RtsBooks;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BookSearchResult extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {

    /**
     * Search criteria read once from the Intent in onCreate and reused for every page request.
     */
    String keyword, type, name;
    private UIBackView backView;
    private UIPullToRefreshListView listView;
    private BookInfoAdapter adapter;
    /**
     * Holds every book loaded so far, in display order, so onItemClick can look up a row's book.
     */
    private List<RtsBookInfo> books = new ArrayList<RtsBookInfo>();
    private int pageIndex = 1;//搜索页数从了1开始
    /**
     * Tracks the current page, total count and last-page flag across refreshes and load-more
     * calls.
     */
    private PageInfo pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venuelib_search_result);
        pageInfo = new PageInfo();
        backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);
        backView.setTitleText("检索结果");
        listView = (UIPullToRefreshListView) findViewById(R.id.venuelib_search_result);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnLoaderMoreListener(this);
        listView.setOnItemClickListener(this);
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        type = intent.getStringExtra("type");
        name = intent.getStringExtra("name");
        // The first search runs as a refresh so it starts from an empty list.
        searchBooks(true);
    }

    private void searchBooks(final boolean isRefresh) {
        // This local shadows the int field, so the callback compares against
        // BookSearchResult.this.pageIndex.
        String pageIndex = "" + this.pageInfo.getCurPage();

        ReadingApi.getInstance().searchBooksByPage(keyword, type, name, pageIndex, new HttpCallback() {
            @Override
            public final void onSuccess(Object response) {
                RtsBooks result = (RtsBooks) response;
                if (result != null) {
                    if (isRefresh) {
                        // A refresh starts over, so earlier pages are dropped before the new docs
                        // are added.
                        books.clear();
                    }
                    books.addAll(result.getDocs());
                    if (adapter == null) {
                        // The adapter is built over the shared books list on the first response
                        // only; later responses go through updateItems.
                        adapter = new BookInfoAdapter(BookSearchResult.this, books);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.updateItems(isRefresh, result.getDocs());
                    }
                    pageInfo.setNumCount(result.getNumCount());
                    // Once the requested page equals the computed page count, load-more stops
                    // issuing requests.
                    if (BookSearchResult.this.pageIndex == pageInfo.getPageCount()) {
                        pageInfo.setLastPage(true);
                    }
                }
            }

            @Override
            public final void onStart() {
                super.onStart();
                // Each request shows the loading dialog, and onFinish dismisses it.
                loadingView.show();
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                loadingView.dismiss();
                // Both refresh and load-more indicators are cleared whichever kind of request just
                // ended.
                listView.onRefreshComplete();
                listView.finishLoadMore();
            }
        });
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        pageInfo.setCurPage(pageIndex);
        pageInfo.setLastPage(false);
        searchBooks(true);
    }

    @Override
    public final void onLastItemVisible() {
        if (!pageInfo.isLastPage()) {
            onLoadMore();
        }
    }

    @Override
    public final void onLoadMore() {
        if (!pageInfo.isLastPage()) {
            pageIndex++;
            pageInfo.setCurPage(pageIndex);
            searchBooks(false);
        } else {
            // No request is made on the last page, so the load-more footer is closed directly.
            listView.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VenueBookVideoDetailSearch.class);
        // The click position is one higher than the index in books, so subtracting one maps the
        // first result row to index 0.
        intent.putExtra("book", books.get(position - 1));
        startActivity(intent);
    }
}
