/*
 * Shows a paged grid of casual-pat items below a banner slideshow, with pull-to-refresh at the top
 * and load-more at the bottom. onCreate wires the views, then starts loadBanners and loadPage.
 * loadPage sizes each page from the screen height, then either replaces the shared items list or
 * appends to it, depending on loadingMore. page, hasMore and loadingMore are shared state:
 * onRefresh and onRetry reset them for a fresh start, a load-more advances page, and a failed
 * request rolls it back. The take-photo and right buttons need a logged-in user, and the
 * take-photo path also needs real name and ID details before it opens the appeal screen.
 */
package com.lanlelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.activity.snapshot.SnapshotAppealActivity;
import com.lanlelio.activity.snapshot.SnapshotUserHomeActivity;
import com.lanlelio.activity.snapshot.adapter.SnapshotAdapter;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.casualpat.RtsCasualPats;
import com.lanlelio.imp.model.mst.RstBanner;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.RtsBanners;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.util.UiUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshScrollView;
import com.lanlelio.widget.ContactsNewDialog;
import com.lanlelio.widget.GridViewForScrollView;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, grid item click and pull-to-refresh listener, so all three callbacks
 * share the paging fields below.
 */
public class SnapshotActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

    private TextView titleText;
    private ImageView rightButton;
    private ImageView backButton;

    GridViewForScrollView gridView;

    UIPullToRefreshScrollView scrollView;

    protected LoadingDialog loadingDialog;
    private RelativeLayout takePhotoLayout;
    private SlideShowView slideShowView;

    SnapshotAdapter adapter;
    private RtsBanners banners;
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_snapshot);

        loadingDialog = new LoadingDialog(this);
        initFailureLayout();
        initRefreshLayout();
        loaded = true;
        titleText = (TextView) findViewById(R.id.tv_action);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        backButton = (ImageView) findViewById(R.id.back_btn);
        gridView = (GridViewForScrollView) findViewById(R.id.gv_img_list);
        takePhotoLayout = (RelativeLayout) findViewById(R.id.rl_takephoto);
        scrollView = (UIPullToRefreshScrollView) findViewById(R.id.scrollview);
        slideShowView = (SlideShowView) findViewById(R.id.slideshowView);

        takePhotoLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        gridView.setOnItemClickListener(this);
        scrollView.setOnRefreshListener(this);
        // BOTH lets a pull from the start trigger a full reload and a pull from the end trigger
        // load-more; onRefresh tells them apart by getCurrentMode.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);


        titleText.setText("我要报料");

        adapter = new SnapshotAdapter(this);
        gridView.setAdapter(adapter);

        loadBanners();
        // page starts at 1, so the first request asks for page 1 and replaces the empty list.
        loadPage(page);

        //默认获得焦点
        rightButton.setFocusable(true);
        rightButton.setFocusableInTouchMode(true);
        rightButton.requestFocus();
    }

    /**
     * Number of the most recent page request, counting from 1; load-more advances it and a failed
     * request rolls it back.
     */
    private int page = 1;
    /**
     * Every item loaded so far; the adapter's data provider returns this same list, so changes
     * show after notifyDataSetChanged.
     */
    List<RstCasualPat> items = new ArrayList<>();

    private void loadPage(final int pageNum) {
        // top estimates the header height in pixels: twice the menu dimension, plus 25dp, plus 38
        // pixels.
        int top = getResources().getDimensionPixelSize(R.dimen.home_menu_top_height) * 2;
        top = UiUtil.dpToPx(this, 25) + top + 38;
        int rowHeight = UiUtil.dpToPx(this, 110);
        // Rows that fit below the header. For example, with a 50px menu dimension (100), 25dp =
        // 50px and the extra 38, top is 188 and rowHeight is 220. On a 1920px display that gives
        // (1920-188)/220 = 7 rows, so the page size is (7+1)*2 = 16.
        int limit = (UiUtil.getDisplay(this).getHeight() - top) / rowHeight;
        if (limit != 0) { // 按屏幕可显示的行数计算每页条数
            limit = (limit + 1) * 2;
        } else {
            // A quotient of zero means not even one row fits below the header, so a fixed page
            // size of 10 is used.
            limit = 10;
        }
        // Copied into a final so the callback compares against the same size the request asked
        // for.
        final int pageSize = limit;
        CasualPatApi.getInstance().findCasualPats(String.valueOf(pageNum), "2", limit, new HttpCallback() {
            @Override
            public void onStart() {
                // The dialog shown here is dismissed in onFailure or onFinish.
                loadingDialog.show();
                super.onStart();
            }

            @Override
            public void onSuccess(Object resp) {
                MstJsonResp mstJsonResp = (MstJsonResp) resp;
                // A success clears any failure view left by an earlier attempt.
                hideFailure();

                RtsCasualPats rtsCasualPats = (RtsCasualPats) mstJsonResp.getData();
                if (rtsCasualPats != null) {
                    // The no-data view is hidden first and shown again only when page 1 comes back
                    // empty; an empty later page leaves the existing grid visible.
                    toggleNoData(false, gridView);
                    if (pageNum == 1 & rtsCasualPats.getPageData().size() == 0) {
                        toggleNoData(true, gridView);
                    }
                    // A page with fewer items than the page size stops further load-more requests
                    // until a top refresh resets hasMore.
                    if (rtsCasualPats.getPageData().size() < pageSize){
                        hasMore = false;
                    }

                    // A first load or refresh replaces the list, while a load-more appends to it;
                    // loadingMore stays true after a load-more until a pull from the start or
                    // onRetry clears it.
                    if (!loadingMore){
                        items.removeAll(items);
                    }
                    items.addAll(rtsCasualPats.getPageData());

                    // A new provider is set on each success, but its getItems returns the same
                    // items list each time, with mode 0.
                    adapter.setDataProvider(new SnapshotAdapter.DataProvider(){

                        @Override
                        public List<RstCasualPat> getItems() {
                            return items;
                        }

                        @Override
                        public int getMode() {
                            return 0;
                        }
                    });
                    adapter.notifyDataSetChanged();
                } else {
                    // A null data block counts as the end of the list, so later pulls from the end
                    // show the no-more labels.
                    hasMore = false;
                }

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                scrollView.onRefreshComplete(); // 加载失败同样处理
                loadingDialog.dismiss();
                // For example, a failed request for page 3 leaves page at 2, so the next pull from
                // the end asks for page 3 again; page 1 needs no rollback.
                if (pageNum > 1) {
                    page = pageNum - 1;
                }
                showFailure();
            }

            @Override
            public void onFinish() {
                scrollView.onRefreshComplete();
                loadingDialog.dismiss();
                super.onFinish();
            }
        });
    }

    /**
     * Requests banners for position "2"; a success is cached through UserManager before display,
     * and a failure displays the cached banners instead.
     */
    private void loadBanners() {
        UserApi.getInstance().findMarqueeByPosition("2", new HttpCallback() {
            @Override
            public void onSuccess(Object resp) {
                banners = (RtsBanners) resp;

                UserManager.getInstance().saveBanners(banners);
                showBanners(banners);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                showBanners(UserManager.getInstance().getBanners());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * A null argument leaves the slideshow as it is. A non-empty list shows it with one URL per
     * banner from getPicture(480), and an empty list hides it.
     */
    public void showBanners(RtsBanners banners) {
        if (banners != null) {
            List<RstBanner> bannerList = banners.getData();
            List<String> imageUrls = new ArrayList<String>();
            if (banners != null && banners.getData().size() > 0) {
                slideShowView.setVisibility(View.VISIBLE);
                for (RstBanner rstBanner : bannerList) {
                    imageUrls.add(rstBanner.getPicture(480));
                }
                slideShowView.setImageUrls(imageUrls);
            } else {
                slideShowView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rl_takephoto:
                // Without a logged-in user only the login screen opens.
                if (MyApplication.getUserInfo()==null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                RstMstUserInfo rstMstUserInfo = MyApplication.getUserInfo();
				/* 加跳转用户信息 */
                if (rstMstUserInfo != null && ((TextUtils.isEmpty(rstMstUserInfo.getRealName())
                        || TextUtils.isEmpty(rstMstUserInfo.getIdcardType())) || TextUtils.isEmpty(rstMstUserInfo.getIdcardNum()))) {
                    final ContactsNewDialog cnd;
                    final Intent intent;
                    intent = new Intent(this, UserInfoHomeDetailActivity.class);
                    String tips = getResources().getString(R.string.realname_check_tips);
                    String callText = getResources().getString(R.string.checkname);

                    cnd = new ContactsNewDialog(this);
                    cnd.show();
                    cnd.setTitleText("提示");
                    cnd.setContentText(tips);
                    cnd.setCallText(callText);
                    cnd.setCancelText("取消");
                    // Touches outside do not close the dialog; the call button opens the user info
                    // screen, and cancel only dismisses it.
                    cnd.setCanceledOnTouchOutside(false);
                    cnd.callListener = new ContactsNewDialog.OnCallClickListener() {
                        @Override
                        public void onCall() {
                            startActivity(intent);
                        }
                    };
                    cnd.cancelListener = new ContactsNewDialog.OnCancelClickListener() {
                        @Override
                        public void onCancel() {
                            cnd.dismiss();
                        }
                    };
                } else {
                    startActivity(new Intent(this, SnapshotAppealActivity.class));
                }

                break;
            // Selecting tab 1 while it is already current does nothing; otherwise the grid gets
            // the adapter back and the current page loads only if no items are held yet.
            case R.id.tv_all:
                if (currentTab==1){
                    break;
                }
                currentTab = 1;
                gridView.setAdapter(adapter);
                if (items == null || items.size() == 0) {
                    loadPage(page);
                }
                break;
            case R.id.right_btn:
                if (MyApplication.getUserInfo()==null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }


                // Passes the same "who" value of "shot" that onItemClick gives the gallery.
                startActivity(new Intent(this, SnapshotUserHomeActivity.class).putExtra("who", "shot"));

                break;
            default:
                break;
        }
    }

    /**
     * Chooses which list onItemClick reads and is passed on as currutPage; this class only ever
     * assigns it 1.
     */
    private int currentTab = 1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the gallery at the tapped position; the tapped item itself is added only when tab
        // 1 is current.
        Intent intent = new Intent(this, GalleryViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("currutPage", currentTab);
        intent.putExtra("who", "shot");

        switch (currentTab) {
            case 1:
                intent.putExtra("casualpat_item", items.get(position));
                break;
            default:
                break;
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Turns false when a page comes back shorter than the page size or without data, which blocks
     * load-more until a reset.
     */
    boolean hasMore = true;
    /**
     * Chooses between appending and replacing in loadPage's success path.
     */
    boolean loadingMore = false;

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if ((refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)) {
            // Resets the end-pull labels to their load-more text, undoing a no-more message left
            // by an earlier pull from the end.
            refreshView.setReleaseLabel("释放开始加载…", PullToRefreshBase.Mode.PULL_FROM_END);
            refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载…");
            refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多…");

            page = 1;
            loadingMore = false;
            hasMore = true;
            loadPage(page);
            loadBanners();
        } else {
            // The page number is advanced before the request and is rolled back if that
            // request fails.
            if (hasMore) {
                page++;
                loadingMore = true;
                loadPage(page);
            } else {
                // With no more data the refresh ends at once without a request, and every end
                // label switches to a no-more message until the next reset.
                refreshView.onRefreshComplete();
                refreshView.setReleaseLabel("没有更多数据！", PullToRefreshBase.Mode.PULL_FROM_END);
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("没有更多数据！");
                refreshView.getLoadingLayoutProxy().setPullLabel("没有更多数据！");
            }
        }
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // A retry restarts from the top, like a pull from the start.
        scrollView.setReleaseLabel("释放开始加载…", PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载…");
        scrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多…");
        // The same reset as a pull from the start, so the next success replaces the list and
        // load-more is enabled again.
        page = 1;
        loadingMore = false;
        hasMore = true;
        loadPage(page);
        loadBanners();
    }
}
