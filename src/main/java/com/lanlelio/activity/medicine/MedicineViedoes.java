/*
 * Shows a paged list of videos under a banner slideshow, with pull-to-refresh, load-more at the
 * list end, retry after a failure and a search button. onCreate wires up the title bar and list
 * listeners, requests the banner pictures, binds the shared videos list to a VideoAdapter and
 * loads page 1. The page, hasMore and loadingMore fields carry paging state between loadVideos and
 * its callback. Refresh resets them and load-more advances page, while the callback decides
 * whether to replace or append and whether paging ends. A failed load-more steps page back so that
 * retry or the next load-more asks for the same page.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.VideoAdapter;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.imp.model.education.ui.RtsVideos;
import com.lanlelio.imp.model.mst.RstBanner;
import com.lanlelio.imp.model.mst.RtsBanners;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class MedicineViedoes extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener, UITitleBackView.OnContainerClickListener {

    /**
     * 是否有数据标识, 根据此标制决定是否支持加载更多
     */
    private boolean hasMore = true;
    /**
     * Becomes true on any load-more and stays true until the next pull-to-refresh. While it is
     * true, a successful response is appended to videos instead of replacing them.
     */
    private boolean loadingMore = false;
    /**
     * One-based page number, sent as a string. Page 1 is requested on create and after each
     * refresh.
     */
    private int page = 1;
    private String categoryId = "1";

    private VideoAdapter adapter;
    private UIPullToRefreshListView listView;
    /**
     * Backing list shared with the adapter. It is changed in place and then followed by
     * notifyDataSetChanged, so it must not be reassigned or the adapter would keep showing the old
     * list.
     */
    private List<RstVideoInfoBean> videos = new ArrayList<RstVideoInfoBean>();

    private UITitleBackView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medic_video);

        initRefreshLayout();
        initFailureLayout();

        titleBar = (UITitleBackView) findViewById(R.id.lv_news_uitback);
        titleBar.setAddActivty(this);
        titleBar.setTitleText("视频课堂");
        titleBar.setRigthImageView(getResources().getDrawable(R.drawable.search_bar_btn));
        // Search clicks on the title bar reach onSearchClick through this listener.
        titleBar.setOnContainerClickListener(this);
        titleBar.setUndefineBtnVisiable(false);
        titleBar.setRightContentVisbile(true);

        listView = (UIPullToRefreshListView) this.findViewById(R.id.lv_news);
        listView.setOnLoaderMoreListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        final SlideShowView view = (SlideShowView) findViewById(R.id.venue_banner);
        // The banner request runs independently of the video load. On success, the getPicture(480)
        // URL of each banner is collected in response order and handed to the slideshow.
        UserApi.getInstance().findMarquee(new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                RtsBanners b = (RtsBanners) t;
                List<RstBanner> list = b.getData();
                List<String> urls = new ArrayList<String>();
                for (RstBanner banner : list) {
                    urls.add(banner.getPicture(480));
                }
                view.setImageUrls(urls);
            }
        });
        // The adapter must exist before loadVideos, because the success callback calls
        // adapter.notifyDataSetChanged.
        adapter = new VideoAdapter(this, videos);
        listView.setAdapter(adapter);

        loadVideos(page + "");

        /** 启动按键统计模块 */
        StatisticManager.getInstance(this);
        // 应用开始时间
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    @Override
    protected void onDestroy() {
        // Records appItemInfo, inherited from BaseActivity, with the statistics manager before the
        // activity is torn down.
        StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
        super.onDestroy();
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Retry re-requests the page that failed. A failed load-more has put page back, so it is
        // advanced again here.
        if (loadingMore) {
            page++;
        }
        loadVideos(page + "");
    }

    /**
     * Requests one page of videos. The search passes the fixed "27", the page string and
     * categoryId, with null for every other criterion. onStart shows the loading view, and
     * onFinish hides it and ends the pull-to-refresh animation.
     */
    private void loadVideos(String page) {
        hideFailure();
        EducationRequests.getInstance().searchVideos("27", page, null, null, null, null, null,
                categoryId,
                new HttpCallback() {

                    @Override
                    public void onStart() {
                        loadingView.show();
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        loadingView.hide();
                        listView.onRefreshComplete();
                        super.onFinish();
                    }

                    public void onSuccess(Object t) {
                        MstJsonResp jsonResp = (MstJsonResp) t;
                        RtsVideos v = (RtsVideos) jsonResp.getData();
                        // Null data only shows the no-data view; the list and the paging fields
                        // stay as they were.
                        if (v != null) {
                            // A refresh or the first load replaces the list, while a load-more
                            // keeps the earlier pages.
                            if (!loadingMore) {
                                videos.clear();
                            }
                            // Fewer than 10 items marks the last page. For example, 7 results on
                            // page 3 set hasMore to false, so onLastItemVisible and onLoadMore
                            // stop before requesting page 4.
                            if (v.getPageData().size() < 10) {
                                hasMore = false;
                                listView.finishLoadMore();
                            }
                            // An empty page shows the no-data view only when no earlier pages are
                            // still in the list.
                            if (v.getPageData().size() <= 0 && videos.isEmpty()) {
                                toggleNoData(true, listView);
                            } else {
                                toggleNoData(false, listView);
                            }
                            videos.addAll(v.getPageData());
                            adapter.notifyDataSetChanged();

                            onFinish();
                        } else {
                            toggleNoData(true, listView);
                        }
                    }

                    // The failure path hides the loading view and ends the refresh itself, then
                    // shows the failure layout, whose retry leads to onRetry.
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        // A failed load-more puts page back, so the next load-more asks for it again.
                        if (loadingMore) {
                            MedicineViedoes.this.page--;
                        }
                        loadingView.hide();
                        listView.onRefreshComplete();
                        showFailure();
                    }

                });
    }

    @Override
    public void onClick(View arg0) {

        // Only the back image is handled; every other id is ignored.
        switch (arg0.getId()) {
            case R.id.back_image:
                onBackPressed();
            default:
                break;
        }

    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            onLoadMore();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting loadingMore makes the next response replace the list instead of appending to
        // it, and hasMore re-enables load-more after a last page was reached.
        page = 1;
        hasMore = true;
        loadingMore = false;
        loadVideos(page + "");
    }

    @Override
    public void onLoadMore() {
        // For example, page goes from 2 to 3 and loadingMore is set, so page 3's results are
        // appended below pages 1 and 2.
        if (hasMore) {
            page++;
            loadingMore = true;
            loadVideos(page + "");
        }
    }

    @Override
    public void onSearchClick() {
        // Opens the video search screen.
        Intent intent = new Intent(this, MedicineVidoesSerachAcitivity.class);
        startActivity(intent);
    }

}
