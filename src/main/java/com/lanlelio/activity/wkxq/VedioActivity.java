/*
 * Shows a learning center: it fetches video categories, shows up to six top-level ones in a grid,
 * then loads pages of courses into a list inside a pull-to-refresh scroll view. Category loading
 * runs first, and its success starts the course load; onRetry repeats the same chain. The
 * refreshing, page and hasMore fields are shared between onRefresh and the course callback.
 * Pulling down resets to page 1 and marks the list for clearing, while pulling up asks for the
 * next page until a short page ends paging. Tapping a course opens its detail screen with its id.
 */
package com.lanlelio.activity.wkxq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIPullToRefreshScrollView;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class VedioActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>,
        UITitleBackView.OnContainerClickListener {

    private View videoView;

    private ListViewForScrollView listView;// 当前页面显示微课视频列表
     private List<AllCourseBean> courseList = new ArrayList<AllCourseBean>();//视频课程数据集合
    private UITitleBackView titleBar;
    private CourseListAdapter typeAdapter;// 课程列表的适配器对象
    private UIPullToRefreshScrollView refreshScrollView;

    /**
     * 视频分类网格
     */
    private GridView gridView;
    private List<BeanType> typeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vedio_layout);

        listView = (ListViewForScrollView) this
                .findViewById(R.id.voids_index_listview);
        // A zero hint makes the list's scroll cache color transparent.
        listView.setCacheColorHint(0);
        refreshScrollView = (UIPullToRefreshScrollView) findViewById(R.id.vedio_layout_scrollview);
        // BOTH enables pulling from the top and from the bottom; onRefresh tells them apart by the
        // current mode.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        videoView = findViewById(R.id.video_view);
        videoView.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.voids_index_gridview);
        initRefreshLayout();
        initFailureLayout();
        titleBar = (UITitleBackView) findViewById(R.id.voids_index_uib);// 屏幕顶部的标题模块
        titleBar.setAddActivty(this);
        titleBar.setTitleText("学习中心");
        titleBar.setUndefineBtnVisiable(false);

        titleBar.setOnContainerClickListener(this);

        titleBar.setRightContentVisbile(true);
        titleBar.setRigthImageView(getResources().getDrawable(
                R.drawable.search_img_selector));

        // Starts the chain: categories first, then page 1 of courses from their success callback.
        loadVideoTypes();

        refreshScrollView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        /**
         * 统计模块，启动时间
         * */
        StatisticManager.getInstance(this);
        // The start time goes into a static field on StatisticManager, not into this activity.
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    @Override
    protected void onDestroy() {
        /**
         * 统计模块，结束时间并保存
         * */
        StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
        super.onDestroy();
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Reloads the categories, which again calls loadCourses with the current page value rather
        // than resetting it to 1.
        loadVideoTypes();
    }

    // 获取顶级微课视频分类信息
    private void loadVideoTypes() {
        UserApi api = UserApi.getInstance();
        HttpCallback callback = new HttpCallback() {
            @Override
            public final void onSuccess(Object t) {
                @SuppressWarnings("unchecked")
                MstJsonResp<List<BeanType>> resp = (MstJsonResp<List<BeanType>>) t;

                typeList = resp.getData();

                // Null data shows the no-data state and skips the course load entirely.
                if (typeList == null) {
                    toggleNoData(true, refreshScrollView);
                } else {
                    // The full, untrimmed list is stored here, before any filtering below.
                    MyApplication.setBeanTypes(typeList);

                    // 顶级分类集合,但不能超过6个，因此当分类数量超过6个时，只取其中的前6个
                    List<BeanType> lilbTypeList = new ArrayList<BeanType>();

                    // Filtering happens only with six or more entries; with five, all five go to
                    // the grid whatever their parentId. With eight entries of which seven have
                    // parentId 0, the loop keeps the first six of those seven.
                    if (typeList.size() >= 6) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (lilbTypeList.size() < 6) {
                                if (typeList.get(i).getParentId() == 0)// 顶级分类标志为父级id为0的标志
                                    lilbTypeList.add(typeList.get(i));
                            }
                        }

                        // From here on, typeList refers to the trimmed list, while MyApplication
                        // keeps the full one.
                        typeList = lilbTypeList;
                    }

                    gridView.setAdapter(new CourseCategoryAdapter(VedioActivity.this,
                            typeList));
                    loadCourses(page);
                }
            }

            @Override
            public final void onStart() {
                super.onStart();
            }

            @Override
            public final void onFailure(int status, String msg, Throwable err) {
                showFailure();
            }
        };

        api.findTypes(callback);
    }

    /**
     * Paging state read and written by onRefresh and the course callback; page starts at 1, and
     * hasMore stays true until a page arrives with fewer than 30 courses.
     */
    private boolean refreshing = false;
    private int page = 1;
    private boolean hasMore = true;

    // 加载所有视频信息
    private void loadCourses(final int page) {
        // Clears any failure view left by an earlier failed category load before the new request.
        hideFailure();

        UserApi api = UserApi.getInstance();
        HttpCallback callback = new HttpCallback() {

            @Override
            public final void onSuccess(Object t) {
                @SuppressWarnings("unchecked")
                MstJsonResp<VideoListBean> resp = (MstJsonResp<VideoListBean>) t;
                try {
                    VideoListBean data = resp.getData();

                    // The list is cleared only when the first-page response arrives, so old items
                    // stay visible while a pull-down reload is in flight.
                    if (refreshing) {
                        refreshing = false;
                        courseList.clear();
                    }

                    // A null data or courses value throws here and is swallowed by the catch
                    // below, leaving the list unchanged.
                    List<AllCourseBean> videoInfos = data.courses;

                    // An empty page after loaded ones only ends paging, below.
                    if (videoInfos.size() == 0 && courseList.isEmpty()) {
                        toggleNoData(true, refreshScrollView);
                    } else {
                        toggleNoData(false, refreshScrollView);

                        // 30 is treated as the full page size: a page of 30 keeps hasMore true, so
                        // the next pull-up requests page 2, while a page of 12 stops further
                        // requests.
                        if (videoInfos.size() < 30) {
                            hasMore = false;
                        }

                        courseList.addAll(videoInfos);
                        // The adapter is built once around courseList itself, so later pages only
                        // need notifyDataSetChanged.
                        if (typeAdapter == null) {
                            typeAdapter = new CourseListAdapter(
                                    VedioActivity.this, courseList);
                            listView.setAdapter(typeAdapter);
                        }
                        typeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onStart() {
                loadingView.show();
            }

            @Override
            public final void onFailure(int status, String msg, Throwable err) {
                // Both failure and finish hide the loader and end the pull animation; no failure
                // view is shown for course loads.
                loadingView.hide();
                refreshScrollView.onRefreshComplete();
            }

            @Override
            public final void onFinish() {
                loadingView.hide();
                refreshScrollView.onRefreshComplete();
            }
        };

        api.findVideoList(callback, String.valueOf(page));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onContainerClick() {
        startActivity(new Intent(this, RecommendActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        //获取视频id
        int vidioId = courseList.get(position).getVidioId();

        Intent it = new Intent(MyApplication.getAppContext(),
                VedioDetailActivity.class);
        it.putExtra("vidioId", vidioId);
        startActivity(it);

    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull from the top is a full reload; any other mode is handled as a pull-up for the
        // next page.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            // These set the bottom loader's labels, restoring the texts that an earlier "no more
            // data" pull-up replaced.
            refreshView.setReleaseLabel("释放开始加载…",
                    com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
            refreshView.setPullLabel("上拉加载更多…",
                    com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
            refreshView.getLoadingLayoutProxy().setRefreshingLabel(
                    "正在加载…");

            refreshing = true;
            page = 1;
            hasMore = true;
            loadCourses(page);
        } else {// 说明上啦加载
            if (hasMore) {
                // page is advanced before the request, so page 2 is requested after page 1.
                loadCourses(++page);
            } else {
                // With no more pages no request is made, so the pull animation has to be ended
                // here directly.
                refreshView.onRefreshComplete();
                refreshView.setReleaseLabel("没有更多数据！",
                        com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
                refreshView.setPullLabel("没有更多数据！",
                        com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(
                        "没有更多数据！");
                showToast("没有更多数据了！");
            }
        }
    }

}
