/*
 * Loads a paged grid of casual-pat items below a banner slideshow, with pull-to-refresh at the top
 * and load-more at the bottom. onCreateView wires the views and starts three requests: weather,
 * banners and page 1 of the list. The paging state (page, hasMore, loadingMore) is shared by
 * onRefresh, which decides whether a pull resets or appends, and the loadCasualPats callback,
 * which clears or appends casualPats and may end paging. Taps go to login when no user is stored,
 * to a profile prompt when identity fields are blank, or to the submission screen, and grid taps
 * open a gallery.
 */
package com.lanlelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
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
import com.lanlelio.imp.model.weather.RstWeather;
import com.lanlelio.imp.model.weather.WeatherFetcher;
import com.lanlelio.util.UiUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshScrollView;
import com.lanlelio.widget.ContactsNewDialog;
import com.lanlelio.widget.GridViewForScrollView;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class SnapshotFragment extends BaseFragment implements OnClickListener, OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Created in onAttach, before onCreateView starts the first load, then shown and dismissed
     * around each list request.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Activity passed to onAttach, used as the Context for the dialog, the adapter, the size
     * calculation and some navigation.
     */
    private Activity attachedActivity;
    private View rootView;

    private ImageView rightButton;
    private TextView actionText;
    GridViewForScrollView imageGrid;

    UIPullToRefreshScrollView refreshScrollView;
    private RelativeLayout takePhotoLayout;

    // 轮播条
    private SlideShowView slideShowView;

    SnapshotAdapter adapter;
    /**
     * Last banner response received; it is also saved through UserManager so that a later failed
     * request can show the cached copy.
     */
    private RtsBanners banners;


    /**
     * Set once the views exist; refreshWeather ignores calls until then.
     */
    private boolean ready = false;
    /**
     * Whether a pull from the bottom may request another page; each pull from the top resets it to
     * true, and a short page or a response without data clears it.
     */
    boolean hasMore = true;
    /**
     * True while the pending request should append to casualPats; false makes the success callback
     * replace the list instead. Only onRefresh changes it.
     */
    boolean loadingMore = false;
    /**
     * One-based number of the page last requested; it is rolled back when a later page fails.
     */
    private int page = 1;
    /**
     * Backing list the adapter reads through its DataProvider; the same instance is kept and
     * changed in place.
     */
    List<RstCasualPat> casualPats = new ArrayList<RstCasualPat>();
    /**
     * Only the value 1 is handled, both when opening the gallery and on the tv_all tap.
     */
    private int tabType = 1;

    @Override
    protected final void loadData() {
    }

    @Override
    public void onAttach(final Activity activity) {
        attachedActivity = activity;
        super.onAttach(activity);
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.home_snapshot_fragment, container, false);

        initFailureLayout(rootView);
        initRefreshLayout(rootView);
        initTitleBar(rootView, "随手拍报料");

        ready = true;

        // Weather arrives asynchronously; a non-null result is stored in MyApplication before it
        // is shown, so refreshWeather can show it again later.
        WeatherFetcher.getInstance().fetchWeather(new HttpCallback<RstWeather>() {

            @Override
            public void onSuccess(RstWeather weather) {
                if (weather != null) {
                    MyApplication.setWeather(weather);
                    showWeather(weather);
                }
            }
        });

        actionText = (TextView) rootView.findViewById(R.id.tv_action);

        rightButton = (ImageView) rootView.findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);

        imageGrid = (GridViewForScrollView) rootView.findViewById(R.id.gv_img_list);
        takePhotoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_takephoto);

        refreshScrollView = (UIPullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
        slideShowView = (SlideShowView) rootView.findViewById(R.id.slideshowView);

        takePhotoLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        imageGrid.setOnItemClickListener(this);

        refreshScrollView.setOnRefreshListener(this);
        // BOTH lets onRefresh receive pulls from either end and branch on the current mode.
        refreshScrollView.setMode(Mode.BOTH);

        actionText.setText("我要报料");

        // The adapter starts without a DataProvider; one is attached on the first successful list
        // response.
        adapter = new SnapshotAdapter(attachedActivity);
        imageGrid.setAdapter(adapter);

        loadBanners();

        // page is still 1 and loadingMore false here, so the first response replaces the empty
        // list.
        loadCasualPats(page);
        rightButton.setFocusable(true);
        rightButton.setFocusableInTouchMode(true);
        rightButton.requestFocus();

        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadBanners() {
        // On success the response is cached and shown. On error the cached banners are shown
        // instead, and showBanners leaves the slideshow unchanged if that is null.
        UserApi.getInstance().findMarqueeByPosition("2", new HttpCallback<RtsBanners>() {


            @Override
            public void onSuccess(RtsBanners response) {
                banners = response;
                UserManager.getInstance().saveBanners(banners);
                showBanners(banners);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(int statusCode, String errorMsg, Throwable e) {
                showBanners(UserManager.getInstance().getBanners());
            }

        });
    }

    /**
     * A null argument changes nothing and an empty data list hides the slideshow. Otherwise each
     * banner adds its getPicture(480) URL in list order and the slideshow is made visible.
     */
    public final void showBanners(RtsBanners banners) {
        if (banners != null) {
            List<RstBanner> bannerList = banners.getData();
            List<String> imgList = new ArrayList<String>();
            if (banners != null && banners.getData().size() > 0) {

                slideShowView.setVisibility(View.VISIBLE);

                for (RstBanner b : bannerList) {
                    imgList.add(b.getPicture(480));
                }
                slideShowView.setImageUrls(imgList);
            } else {
                slideShowView.setVisibility(View.GONE);
            }
        }
    }

    public final void refreshWeather() {

        // Shows the weather last stored in MyApplication again; the ready flag skips this until
        // onCreateView has built the views.
        if (ready) {
            showWeather(MyApplication.getWeather());
        }
    }

    /**
     * 获取数据
     */
    private void loadCasualPats(final int pageNum) {

        // The page size follows the screen size: h is a fixed pixel allowance (twice
        // home_menu_top_height, plus 25 dp, plus 38 px), and num counts the whole 110 dp rows that
        // fit in the rest of the display height. For example, if the dimension is 150 px and
        // dpToPx gives 75 and 330, then h = 413; on a 1920 px display num = 1507 / 330 = 4, so
        // itemNum = (4 + 1) * 2 = 10. When no whole row fits, num is 0 and 10 is used.
        int h = getResources().getDimensionPixelSize(R.dimen.home_menu_top_height) * 2 + UiUtil.dpToPx(attachedActivity, 25)
                + 38;
        int itemH = UiUtil.dpToPx(attachedActivity, 110);
        final int itemNum;
        int num = (UiUtil.getDisplay(attachedActivity).getHeight() - h) / itemH;
        if (num != 0) {
            itemNum = (num + 1) * 2;
        } else {
            itemNum = 10;
        }
        // itemNum is sent as the page size and is also compared with the returned count to decide
        // whether more pages exist.
        CasualPatApi.getInstance().findCasualPats(String.valueOf(pageNum), "2", itemNum,
                new HttpCallback<MstJsonResp<RtsCasualPats>>() {

                    @Override
                    public void onSuccess(MstJsonResp<RtsCasualPats> response) {
                        // Any successful response hides the failure view, even one without data.
                        hideFailure();
                        RtsCasualPats casualPatsResp = response.getData();
                        if (casualPatsResp != null) {

                            toggleNoData(false, imageGrid);

                            // Only an empty first page shows the no-data state; an empty later
                            // page keeps the existing items and ends paging through the size check
                            // below.
                            boolean isEmpty = pageNum == 1 && casualPatsResp.getPageData().size() == 0;

                            if (isEmpty) {
                                toggleNoData(true, imageGrid);
                            }

                            // Any page with fewer than the requested items stops further load-more
                            // requests until the next refresh resets hasMore.
                            if (casualPatsResp.getPageData().size() < itemNum) {
                                hasMore = false;
                            }

                            if (!loadingMore) {
                                // Reloads and the first load clear the list before adding, so page
                                // 1 replaces old items; load-more appends instead.
                                casualPats.removeAll(casualPats);
                            }

                            casualPats.addAll(casualPatsResp.getPageData());
                            // A new provider is attached on every success, but each one returns
                            // the same casualPats list with mode 0.
                            adapter.setDataProvider(new SnapshotAdapter.DataProvider() {

                                @Override
                                public int getMode() {

                                    return 0;
                                }

                                @Override
                                public List<RstCasualPat> getItems() {

                                    return casualPats;
                                }
                            });

                            adapter.notifyDataSetChanged();
                        } else {
                            // A response without data ends paging but leaves the list and the
                            // no-data state as they were.
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onStart() {
                        // The dialog shown here is dismissed again in both onFinish and onError.
                        loadingDialog.show();
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        refreshScrollView.onRefreshComplete();
                        loadingDialog.dismiss();
                        super.onFinish();
                    }

                    @Override
                    public void onError(int statusCode, String errorMsg, Throwable e) {
                        refreshScrollView.onRefreshComplete();
                        loadingDialog.dismiss();
                        if (pageNum > 1) {
                            // Rolls page back so the next pull from the bottom asks for the same
                            // page again. For example, if page 3 fails, page becomes 2 and the
                            // next load-more raises it back to 3. A failed page 1 leaves page at
                            // 1.
                            page = pageNum - 1;
                        }

                        showFailure();
                    }

                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), GalleryViewActivity.class);
        // The gallery receives the tapped position, the tab type and a "shot" source tag; the
        // tapped item itself is added only for tab type 1.
        intent.putExtra("position", position);
        intent.putExtra("currutPage", tabType);
        intent.putExtra("who", "shot");
        switch(tabType){
            case 1:
                // Indexes casualPats directly with the grid position, so it relies on the grid
                // showing items in list order.
                intent.putExtra("casualpat_item",
                        casualPats.get(position));
            break;
            default:
            break;
        }

        startActivityForResult(intent, 0);
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Which branch onRefresh takes depends on the scroll view's current mode, so a retry acts
        // as either a reload or a load-more.
        onRefresh(refreshScrollView);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Both buttons need a user stored in MyApplication; without one they open the login
            // screen.
            case R.id.right_btn:

                if (MyApplication.getUserInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                } else {
                    attachedActivity.startActivity(new Intent(attachedActivity,
                            SnapshotUserHomeActivity.class).putExtra("who", "shot"));
                }
                break;
            case R.id.rl_takephoto:
                if (MyApplication.getUserInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {

                    RstMstUserInfo user = MyApplication.getUserInfo();
                    // A logged-in user missing any of real name, ID type or ID number gets a
                    // dialog whose confirm action opens the profile detail screen. Only a user
                    // with all three fields filled reaches SnapshotAppealActivity.
                    if (user != null
                            && (TextUtils.isEmpty(user.getRealName()) || TextUtils.isEmpty(user.getIdcardType())
                            || TextUtils
                            .isEmpty(user.getIdcardNum()))) {
                        final Intent intent =
                                new Intent(attachedActivity, UserInfoHomeDetailActivity.class);
                        String checkMsg =
                                getActivity().getResources().getString(
                                        R.string.realname_check_tips);
                        String checkName =
                                getActivity().getResources().getString(
                                        R.string.checkname);
                        final ContactsNewDialog dialog = new ContactsNewDialog(getActivity());
                        // The text and listeners are set after show(); the cancel action dismisses
                        // the dialog.
                        dialog.show();
                        dialog.setTitleText("提示");
                        dialog.setContentText(checkMsg);
                        dialog.setCallText(checkName);
                        dialog.setCancelText("取消");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.callListener = new ContactsNewDialog.OnCallClickListener() {
                            @Override
                            public void onCall() {
                                getActivity().startActivity(
                                        intent);
                            }
                        };
                        dialog.cancelListener = new ContactsNewDialog.OnCancelClickListener() {

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        };
                    } else
                        startActivity(new Intent(getActivity(), SnapshotAppealActivity.class));
                }
                break;
            case R.id.tv_all:
                // Switches back to tab type 1 and attaches the shared adapter again, then loads
                // the current page only when no items are held yet.
                if (tabType != 1) {
                    tabType = 1;
                    imageGrid.setAdapter(adapter);
                    if (casualPats == null || casualPats.size() == 0) {
                        loadCasualPats(page);
                    }
                }
                break;
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // A pull from the top restarts paging: page 1, replace mode, hasMore restored, and the
        // banners are reloaded too. It also sets the bottom labels back to their normal text,
        // undoing the no-more-data labels set below.
        if ((refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)) {
            refreshView.setReleaseLabel("释放开始加载…", Mode.PULL_FROM_END);
            refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载…");
            refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多…");

            page = 1;
            loadingMore = false;
            hasMore = true;

            loadCasualPats(page);
            loadBanners();
        } else if (hasMore) {

            // A pull from the bottom asks for the next page in append mode; for example, after
            // page 2 has loaded, page becomes 3.
            page = page + 1;
            loadingMore = true;
            loadCasualPats(page);
        } else {
            // With no more pages the pull is completed at once without a request, and the bottom
            // labels say there is no more data until the next pull from the top.
            refreshView.onRefreshComplete();
            refreshView.setReleaseLabel("没有更多数据！", Mode.PULL_FROM_END);
            refreshView.getLoadingLayoutProxy().setRefreshingLabel("没有更多数据！");
            refreshView.getLoadingLayoutProxy().setPullLabel("没有更多数据！");
        }

    }
}
