/*
 * Shows a user's snapshot posts in a pull-to-refresh grid and themes the header for the share or
 * shot source. The grid holds the signed-in user's own posts, or another user's posts when a
 * createBy extra is given. loadPage requests one page from one of two server endpoints and merges
 * it into casualPats, the list the adapter reads through its data provider. Paging state is shared
 * across the listeners: onRefresh resets to page 1 and replaces the list, onLoadMore advances the
 * page and appends, and the callbacks clear the in-flight flag and roll the page back after a
 * failed load-more. Tapping a cell opens the gallery for that post, and the take-photo area checks
 * login and identity details first.
 */
package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.SnapshotActivity;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.UserInfoHomeDetailActivity;
import com.lanlelio.activity.snapshot.adapter.SnapshotAdapter;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.CasualPatsCallback;
import com.lanlelio.imp.model.casualpat.CasualPatsDataCallback;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.casualpat.RstCasualPatsData;
import com.lanlelio.imp.model.casualpat.RtsCasualPats;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UICircleImageView;
import com.lanlelio.view.UIPullToRefreshGridView;
import com.lanlelio.widget.ContactsNewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnapshotUserHomeActivity extends BaseActivity implements View
        .OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase
        .OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<GridView>, UIPullToRefreshGridView
        .GridLoaderListener {

    private ImageView backImage;

    private TextView allTextView;

    private TextView actionText;

    private RelativeLayout takePhotoLayout;

    private RelativeLayout backgroundLayout;

    UIPullToRefreshGridView gridView;

    UICircleImageView avatarImage;
    SnapshotAdapter adapter;
    private TextView usernameText;
    protected LoadingDialog loadingDialog;

    private String userSource;
    private RstMstUserInfo userInfo;
    private String creatorId;
    /**
     * Becomes false when a page comes back short or empty, and is reset only by onRefresh. While
     * false, onLoadMore stops requesting and switches off the grid's load-more flag.
     */
    boolean hasMore = true;
    /**
     * Set by onLoadMore and cleared only by onRefresh; while true, a successful page is appended
     * instead of replacing the list.
     */
    boolean isLoadingMore = false;
    /**
     * True when no createBy extra was given; it chooses the own-posts endpoint and the header
     * filled from the stored user.
     */
    private boolean isSelfView = true;
    /**
     * Page last requested, starting at 1; loadPage receives it by value so its callbacks can tell
     * whether it has changed since.
     */
    private int pageNumber = 1;
    /**
     * Guards against overlapping load-more requests; it is set before the request and cleared in
     * both the success and failure handlers.
     */
    private boolean isRequestingMore = false;

    /**
     * The adapter's data provider returns this same list, so changes here show after
     * notifyDataSetChanged, and grid positions index it directly in onItemClick.
     */
    List<RstCasualPat> casualPats = new ArrayList<RstCasualPat>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot_home_user);
        backImage = (ImageView) findViewById(R.id.back_image);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_userbg);
        allTextView = (TextView) findViewById(R.id.tv_all);
        actionText = (TextView) findViewById(R.id.tv_action);
        gridView = (UIPullToRefreshGridView) findViewById(R.id.gv_img_list);
        takePhotoLayout = (RelativeLayout) findViewById(R.id.rl_takephoto);
        usernameText = (TextView) findViewById(R.id.tv_username);
        avatarImage = (UICircleImageView) findViewById(R.id.iv_userimg);

        loadingDialog = new LoadingDialog(this);
        initRefreshLayout();
        initFailureLayout();

        adapter = new SnapshotAdapter(getApplicationContext());
        gridView.setAdapter(adapter);

        creatorId = getIntent().getStringExtra("createBy");
        userSource = getIntent().getStringExtra("who");
        // Only "share" and "shot" change the texts and banner; any other source keeps the inflated
        // layout and later sends a null type.
        if ("share".equals(userSource)) {
            actionText.setText("我要拍照");
            allTextView.setText("全部美图");
            backgroundLayout
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable
                            .banner_bg_userhome_share));
        } else if ("shot".equals(userSource)) {
            actionText.setText("我要报料");
            allTextView.setText("报料广场");
            backgroundLayout
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable
                            .banner_bg_userhome));
        }
        boolean showAllText = getIntent().getBooleanExtra("showAll", true);
        if (!showAllText) {
            allTextView.setVisibility(View.GONE);
        }

        // The createBy value is shown masked to its first and last characters: "alice" becomes
        // "a***e", while "anna" or a single "a", whose ends match, becomes "a***".
        if (!TextUtils.isEmpty(creatorId)) {
            isSelfView = false;
            char startChar = creatorId.charAt(0);
            char endChar = creatorId.charAt(creatorId.length() - 1);
            if (startChar != endChar)
                usernameText.setText(startChar + "***" + endChar);
            else
                usernameText.setText(startChar + "***");

        } else {
            isSelfView = true;
            userInfo = MyApplication.getUserInfo();
        }

        // userInfo is only set in the self view, so another user's page keeps the masked name and
        // gets its avatar from the page response instead.
        if (null != userInfo) {
            String loginName = userInfo.getLoginPhone();
            usernameText.setText(loginName);
            ImageLoader.loadImage(this, userInfo.getHeadImg(), avatarImage);
        }

        loadPage(pageNumber);

        backImage.setOnClickListener(this);
        allTextView.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);

        gridView.setOnItemClickListener(this);
        gridView.setOnRefreshListener(this);
        gridView.setOnLastItemVisibleListener(this);
        gridView.setOnLoaderMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.rl_takephoto:
                RstMstUserInfo user = MyApplication.getUserInfo();
                // Posting needs a logged-in user with real name, id type and id number all filled
                // in; if any is missing, a dialog offers to open the profile detail screen
                // instead.
                if (user == null) {
                    Intent iLogin = new Intent(this, LoginActivity.class);
                    startActivity(iLogin);
                } else if (TextUtils.isEmpty(user.getRealName()) || TextUtils
                        .isEmpty(user.getIdcardType()) || TextUtils.isEmpty
                        (user.getIdcardNum())) {
                    final Intent intent = new Intent(this, UserInfoHomeDetailActivity
                            .class);
                    final String tips = getResources().getString(R.string
                            .realname_check_tips);
                    String checkName = getResources().getString(R.string
                            .checkname);
                    final ContactsNewDialog dialog = new
                            ContactsNewDialog(this);
                    dialog.show();
                    dialog.setTitleText("提示");
                    dialog.setContentText(tips);
                    dialog.setCallText(checkName);
                    dialog.setCancelText("取消");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.callListener = new ContactsNewDialog
                            .OnCallClickListener() {
                        @Override
                        public void onCall() {
                            startActivity(intent);
                        }
                    };
                    dialog.cancelListener = new ContactsNewDialog
                            .OnCancelClickListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    };
                } else {
                    // Only the share and shot sources lead anywhere; any other source makes this
                    // tap do nothing.
                    if ("share".equals(userSource)) {
                        Intent iShare = new Intent(this, SnapshotShareActivity
                                .class);
                        startActivity(iShare);
                    } else if ("shot".equals(userSource)) {
                        Intent iAppeal = new Intent(this,
                                SnapshotAppealActivity.class);
                        startActivity(iAppeal);
                    }
                }
                break;
            case R.id.tv_all:
                Intent iShowAll = new Intent(this, SnapshotActivity.class);
                startActivity(iShowAll);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // A retry restarts from page 1 through the same path as a pull-to-refresh.
        onRefresh(gridView);
    }

    /**
     * The pageNumber argument is a copy taken at call time; the failure handlers compare it with
     * the field to decide whether to roll back.
     */
    private void loadPage(final int pageNumber) {
        if (isSelfView) {
            String iType = null;
            if ("share".equals(userSource)) {
                iType = "1";
            } else if ("shot".equals(userSource)) {
                iType = "2";
            }
            CasualPatApi api = CasualPatApi.getInstance();
            String url = ServerConfig.baseUrl + "content/casualPat/doFindMyCasualPat.do?";
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The own-posts request sends the current user's token, so it expects
            // MyApplication.getUserInfo() to be non-null in the self view.
            params.put("token", MyApplication.getUserInfo().getToken());
            params.put("page", String.valueOf(pageNumber));
            params.put("rows", "10");
            params.put("type", iType);
            api.client.request(url, params, new CasualPatsCallback
                    (api, this, new HttpCallback() {
                        @Override
                        public void onStart() {
                            loadingDialog.show();
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            gridView.onRefreshComplete();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            isRequestingMore = false;
                            MstJsonResp response = (MstJsonResp)result;
                            hideFailure();
                            RtsCasualPats page = (RtsCasualPats) response.getData();
                            // A non-empty page hides the no-data view, and fewer than 10 items,
                            // the requested row count, marks the last page. For example, 7 items
                            // set hasMore to false, so reaching the end afterwards switches
                            // load-more off.
                            if (page != null && page.getPageData()
                                    .size() > 0) {
                                toggleNoData(false, gridView);
                                // 如果没有更多数据
                                if (page.getPageData().size() < 10) {
                                    hasMore = false;
                                }
                                // On a refresh the list is emptied before adding, so page 1
                                // replaces earlier content; on a load-more the page is appended.
                                if (!isLoadingMore) {
                                    casualPats.removeAll(casualPats);
                                }
                                casualPats.addAll(page.getPageData());
                                adapter.setDataProvider(new SnapshotAdapter.DataProvider() {
                                    @Override
                                    public List<RstCasualPat> getItems() {
                                        return casualPats;
                                    }

                                    @Override
                                    public int getMode() {
                                        return 2;
                                    }
                                });
                                adapter.notifyDataSetChanged();
                                // onFinish is called directly here, completing the refresh gesture
                                // and dismissing the dialog once the grid is updated.
                                onFinish();
                            } else {
                                // An empty or null page ends paging. Only on the first page does
                                // it show the no-data view, so an empty later page keeps the items
                                // already listed.
                                hasMore = false;
                                if (pageNumber == 1) {
                                    toggleNoData(true, gridView);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, Throwable
                                throwable) {
                            isRequestingMore = false;
                            // A failed load-more undoes its increment so the next attempt asks for
                            // the same page: with the field at 3 and request 3 failing, the field
                            // drops to 2, and the next onLoadMore asks for 3 again. If a refresh
                            // has reset the field meanwhile, it no longer matches and is left
                            // alone.
                            if (pageNumber > 1 && SnapshotUserHomeActivity.this.pageNumber == pageNumber) {
                                SnapshotUserHomeActivity.this.pageNumber--;
                            }
                            gridView.onRefreshComplete();
                            loadingDialog.dismiss();
                            showFailure();
                        }
                    }));
        } else {
            String iType = null;
            if ("share".equals(userSource)) {
                iType = "1";
            } else if ("shot".equals(userSource)) {
                iType = "2";
            }
            CasualPatApi api = CasualPatApi.getInstance();
            String url = ServerConfig.baseUrl + "content/casualPat/doFindOtherCasualPats.do?";
            HashMap<String, Object> params = new HashMap<String, Object>();
            // This branch reads the field rather than the argument; every call shown passes the
            // field, so both hold the same value when the request is built.
            params.put("page", "" + this.pageNumber);
            params.put("createBy", creatorId);
            params.put("rows", "15");
            params.put("type", iType);
            api.client.request(url, params,
                    new CasualPatsDataCallback(api,
                            new HttpCallback() {
                                @Override
                                public void onStart() {
                                    loadingDialog.show();
                                    super.onStart();
                                }

                                @Override
                                public void onFinish() {
                                    gridView.onRefreshComplete();
                                    loadingDialog.dismiss();
                                    super.onFinish();
                                }

                                @Override
                                public void onFailure(int errorNo, String strMsg,
                                              Throwable throwable) {
                                    isRequestingMore = false;
                                    // Rolls the page back as the own-posts branch does, but shows
                                    // no failure layout.
                                    if (pageNumber > 1 && SnapshotUserHomeActivity.this.pageNumber == pageNumber) {
                                        SnapshotUserHomeActivity.this.pageNumber--;
                                    }
                                    gridView.onRefreshComplete();
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    isRequestingMore = false;
                                    MstJsonResp response = (MstJsonResp) result;
                                    RstCasualPatsData data = (RstCasualPatsData) response.getData();
                                    // Any non-null page list is accepted, even an empty one, which
                                    // on a refresh empties the grid, and fewer than 10 items ends
                                    // paging. A head image in the response replaces the avatar.
                                    if (data != null && data.getPager()
                                            .getPageData() != null) {
                                        if (data.getHeadImg() != null) {
                                            ImageLoader.loadImage(SnapshotUserHomeActivity.this,
                                                    data.getHeadImg(), avatarImage);
                                        }
                                        // 如果没有更多数据
                                        if (data.getPager().getPageData().size() < 10) {
                                            hasMore = false;
                                        }
                                        if (!isLoadingMore) {
                                            casualPats.removeAll(casualPats);
                                        }
                                        casualPats.addAll(data.getPager()
                                                .getPageData());
                                        adapter.setDataProvider(new
                                                SnapshotAdapter.DataProvider() {
                                            @Override
                                            public List<RstCasualPat>
                                            getItems() {
                                                return casualPats;
                                            }

                                            @Override
                                            public int getMode() {
                                                // The other-user view hands the adapter mode 1, and
                                                // the own-posts view hands it mode 2.
                                                return 1;
                                            }
                                        });
                                        adapter.notifyDataSetChanged();
                                        onFinish();
                                    } else {
                                        hasMore = false;
                                    }
                                }
                            }));
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // Resets all paging state before loading, so the success handler replaces the list and
        // load-more is allowed again.
        isLoadingMore = false;
        hasMore = true;
        pageNumber = 1;
        loadPage(pageNumber);
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            onLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // A request already in flight makes further triggers return here, so quick repeated
            // scrolls cannot skip pages.
            if (isRequestingMore) {
                return;
            }
            isRequestingMore = true;
            pageNumber++;
            isLoadingMore = true;
            loadPage(pageNumber);
        } else {
            // With no more pages, the grid's own load-more flag is switched off.
            gridView.loadMoreEnabled = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long
            id) {
        Intent iGallery = new Intent(this, GalleryViewActivity.class);
        // position indexes casualPats directly, which matches the grid because the adapter reads
        // that same list; the post and its source go to the gallery.
        iGallery.putExtra("casualpat_item", casualPats.get(position));
        iGallery.putExtra("who", userSource);
        startActivity(iGallery);
    }
}
