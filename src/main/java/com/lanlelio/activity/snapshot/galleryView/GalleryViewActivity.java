/*
 * Shows one casual-pat item full screen. The list passes the item in the launching intent, and its
 * id is used to fetch the full detail. Only when that detail arrives is the picture fragment
 * added, the title, vote counts and vote state filled in, and most click listeners attached. The
 * "who" extra ("shot" or "share" as tested here) decides which action layout is shown and what the
 * suggestion button does. Votes go through submitVote, which updates the on-screen counters and
 * records hasChanged and disliked; both exit paths hand those flags back to the caller with the
 * list position and page echoed from the intent.
 */
package com.lanlelio.activity.snapshot.galleryView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.snapshot.SnapshotCommentActivity;
import com.lanlelio.activity.snapshot.SnapshotSuggestionActivity;
import com.lanlelio.activity.snapshot.SnapshotSuggestionProsonActivity;
import com.lanlelio.activity.snapshot.SnapshotUserHomeActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.util.TimeUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.MessageDialog2;
import com.lanlelio.widget.StatusBar;

/**
 * 大图浏览界面
 *
 */
@SuppressLint("NewApi")
public class GalleryViewActivity extends FragmentActivity implements View.OnClickListener {

    //显示参数
    public static int screenWidth;
    /**
     * Both screen size fields are static and are filled from the default display in onCreate, so
     * every new launch overwrites the values left by the previous one.
     */
    public static int screenHeight;

    ImageView backImage;
    ImageView volRightImage;
    TextView titleText;
    ImageView suggestionButton;
    ImageView goodButton;
    TextView goodCount;
    ImageView badButton;
    TextView badCount;
    ImageView downloadButton;
    ImageView shareButton;

    /**
     * Fetched detail; it stays null until the detail request succeeds, and every handler that
     * reads it is attached only after it is set.
     */
    RstCasualPat casualPat;
    LinearLayout grLayout,jwLayout,jwLayout2;

    /**
     * Both are copied from the fetched detail; businessId goes with votes and follow-up screens,
     * and status gates commenting in "share" mode.
     */
    int businessId;
    int status;
    /**
     * Reflects the most recent accepted vote: true after a dislike, false after a like; returned
     * to the caller as "caiOrzan".
     */
    private boolean disliked;
    /**
     * Becomes true on the first accepted vote and is never reset, so later failed votes still
     * leave the earlier change reported.
     */
    private boolean hasChanged = false;//标记是否发生过改变
    private int casualPatId;
    /**
     * These four are filled only when the jw_ll2 layout is tapped, just before being put into the
     * intent.
     */
    private String updateTime;
    private String dealDetail;
    private int intentStatus;
    private String feedBackInfo;
    LoadingDialog loadingDialog;
    /**
     * Mode string from the launching intent; compared against "shot" and "share" to pick layouts
     * and actions.
     */
    String who;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; the exit animation is set in finish().
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);

        //隐藏系统自带状态栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, which happens further down, or the
        // platform throws.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // On KitKat and later the system status bar becomes translucent so the custom
            // StatusBar below can draw its colour behind it.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }

        //自定义一个状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setTranslucent();
        statusBar.setLightMode();
        statusBar.setColor(Color.parseColor("#00a8ea"));

        setContentView(R.layout.activity_galleryview);
        loadingDialog = new LoadingDialog(this);

        //获取列表传过来的数据
        RstCasualPat item = (RstCasualPat) getIntent().getSerializableExtra("casualpat_item");
        // Read outside the null check, so who is set even when no item was passed.
        who = getIntent().getStringExtra("who");
        //列表传过来的数据不为空时
        if (item != null) {

            casualPatId = item.getId();

            //根据ID查询随手拍详情
            CasualPatApi.getInstance().findCasualPatDetail(casualPatId,new HttpCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // The callback hands back an untyped object; it is cast to the response
                    // wrapper to reach the detail.
                    RstCasualPat data = ((MstJsonResp<RstCasualPat>) obj).getData();

                    //有数据返回时
                    if (data != null) {
                        casualPat = data;//详情对象

                        // Pairs with the suggestion click handler, which shows a toast instead of
                        // opening a screen for type 3 in "shot" mode.
                        if("shot".equals(who) && casualPat.getType() == 3){      //类型3隐藏处理事件按钮
                            suggestionButton.setVisibility(View.INVISIBLE);
                        }

                        // Types 5 and 2 pick one of the two action layouts; any other type, or
                        // "share" mode, leaves both as the layout file defines them.
                        if("shot".equals(who) && casualPat.getType() == 5){
                            jwLayout.setVisibility(View.VISIBLE);
                            grLayout.setVisibility(View.GONE);
                        }
                        if("shot".equals(who) && casualPat.getType() == 2){
                            jwLayout.setVisibility(View.GONE);
                            grLayout.setVisibility(View.VISIBLE);
                        }
                        // The picture fragment is created only here, so pictureFragment is null
                        // until the detail arrives. commitAllowingStateLoss lets the commit go
                        // through even if the response comes back after the activity state was
                        // saved.
                        fragmentManager = getSupportFragmentManager();
                        transaction =  fragmentManager.beginTransaction();
                        pictureFragment  = new PictureViewFragment();
                        Bundle bd = new Bundle();
                        bd.putSerializable("casualpatItem",casualPat);
                        bd.putString("who",who);
                        pictureFragment.setArguments(bd);
                        transaction.add(R.id.pic_content, pictureFragment, "pic");
                        transaction.commitAllowingStateLoss();

                        volRightImage.setBackgroundResource(R.drawable.user_img_right);
                        volRightImage.setVisibility(View.VISIBLE);

                        //格式化显示时间
                        if(casualPat.getCreateTime()!=null) {
                            String time = casualPat.getCreateTime();
                            //将时间传入模板
                            TimeUtil timeUtil = new TimeUtil();
                            String friendlyTime = timeUtil.friendlyTime(time);
                            titleText.setText(friendlyTime);
                        }

                        //赞和踩
                        int decision;
                        //统计赞踩的数量
                        goodCount.setText((0 + casualPat.getZanNum()) + "");
                        badCount.setText((0 + casualPat.getCaiNum()) + "");

                        decision = casualPat.getDecision();
                        //根据接口返回的数值显示踩和赞的状态
                        switch (decision) {
                            case 1:
                                goodButton.setBackgroundResource(R.drawable.good_active);
                                goodCount.setTextColor(getResources().getColor(R.color.txt_yellow));
                                break;
                            case -1:
                                badButton.setBackgroundResource(R.drawable.bad_active);
                                badCount.setTextColor(getResources().getColor(R.color.txt_yellow));
                                break;
                        }

                        businessId = casualPat.getId();
                        status = casualPat.getStatus();

                        //初始化事件
                        backImage.setOnClickListener(GalleryViewActivity.this);
                        volRightImage.setOnClickListener(GalleryViewActivity.this);
                        suggestionButton.setOnClickListener(GalleryViewActivity.this);
                        goodButton.setOnClickListener(GalleryViewActivity.this);
                        badButton.setOnClickListener(GalleryViewActivity.this);
                        downloadButton.setOnClickListener(GalleryViewActivity.this);
                        shareButton.setOnClickListener(GalleryViewActivity.this);
                        jwLayout2.setOnClickListener(GalleryViewActivity.this);
                    }
                }

                //开始请求数据之前
                @Override
                public void onStart() {
                    loadingDialog.show();
                }

                //获取信息完成时
                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }

                //获取信息失败
                @Override
                public void onFailure(int errorNo, String strMsg, Throwable t) {

                    // A 404 leaves through onBackPressed so the caller still gets a result intent;
                    // any other error keeps the screen open with no picture.
                    if (404 == errorNo) {
                        onBackPressed();
                    }
                    loadingDialog.dismiss();
                }
            });
        }

        // These lookups run after the request has been started, and the success callback reads
        // these fields, so they must be assigned before onSuccess runs.
        backImage = (ImageView) this.findViewById(R.id.back_image);
        volRightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
        titleText = (TextView) this.findViewById(R.id.title_txt);
        suggestionButton = (ImageView) this.findViewById(R.id.sug_imgbtn);
        goodButton = (ImageView) this.findViewById(R.id.good_imgbtn);
        goodCount = (TextView) this.findViewById(R.id.good_txt);
        badButton = (ImageView) this.findViewById(R.id.bad_imgbtn);
        badCount = (TextView) this.findViewById(R.id.bad_txt);
        downloadButton = (ImageView) this.findViewById(R.id.down_imgbtn);
        shareButton = (ImageView) this.findViewById(R.id.share_imgbtn);
        // The back image is wired here independently of the request, so the user can always leave
        // even if loading fails.
        backImage.setOnClickListener(this);

        //获取屏幕的宽高
        Point outSize = new Point();
        // getSize reports the display size available to the app, which may exclude system
        // decorations.
        getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;

        grLayout = (LinearLayout)findViewById(R.id.gr_ll);
        jwLayout = (LinearLayout)findViewById(R.id.jw_ll);
        jwLayout2 = (LinearLayout)findViewById(R.id.jw_ll2);
    }

    /**
     * Set only in the detail callback; download and share use it.
     */
    PictureViewFragment pictureFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds the same result as onBackPressed; the two must stay in step because the
            // caller reads these extras.
            case R.id.back_image:   //返回
                Intent result = new Intent();
                result.putExtra("hasChanged", hasChanged);
                if(hasChanged) {
                    result.putExtra("caiOrzan", disliked);
                    result.putExtra("position", getIntent().getIntExtra("position", 0));
                    result.putExtra("currutPage", getIntent().getIntExtra("currutPage", 0));
                }
                // The result code is always RESULT_CANCELED, so the caller has to read
                // "hasChanged" from the data. Position and page default to 0 when the launching
                // intent lacked them.
                setResult(RESULT_CANCELED,result);
                finish();
                break;
            case R.id.good_imgbtn:  //赞
                // A null user info counts as logged out; the vote is then not sent and a prompt is
                // shown instead.
                if(MyApplication.getUserInfo()==null){
                    showLoginPrompt();
                }else {
                    submitVote(1, businessId);
                }
                break;
            case R.id.bad_imgbtn:   //踩
                if(MyApplication.getUserInfo()==null){
                    showLoginPrompt();
                }else {
                    submitVote(-1, businessId);
                }
                break;
            case R.id.sug_imgbtn:// 处理事件
                // In "share" mode the button opens comments, and only when status is 2; in "shot"
                // mode it opens the suggestion screen for any type except 3.
                if ("share".equals(who)) { //状态为2时才能评论
                    if (status == 2) {
                        startActivity(new Intent(this, SnapshotCommentActivity.class).putExtra("businessId", businessId));
                    } else {
                        Toast.makeText(getBaseContext(), "当前状态不能评论", Toast.LENGTH_SHORT).show();
                    }
                } else if("shot".equals(who) && casualPat.getType()!=3){
                    startActivity(new Intent(this, SnapshotSuggestionActivity.class).putExtra("businessId", businessId));
                }else{
                    Toast.makeText(getBaseContext(), "本类型报料不支持查看处理结果", Toast.LENGTH_SHORT).show();
                }
                break;
            // Saving happens only after the user confirms in the dialog; cancelling does nothing
            // here.
            case R.id.down_imgbtn: //弹出对话框
                ContactsDialog contactsDialog = new ContactsDialog(this);
                contactsDialog.show();
                contactsDialog.setContentText("保存图片到本地？");
                contactsDialog.setCancelText("取消");
                contactsDialog.setCallText("确定");
                contactsDialog.callListener = new ContactsDialog.OnCallListener() {
                    @Override
                    public void onCall() {
                        pictureFragment.saveImage();
                    }
                };
                break;
            case R.id.share_imgbtn://分享
                pictureFragment.share(casualPat);
                break;
            case R.id.vol_right_image_btn://进入用户详情页
                // The creator field is passed on under "createBy" together with the mode, so the
                // user home screen knows the context.
                String phone = casualPat.getCreateBy();
                Intent intent = new Intent(this,SnapshotUserHomeActivity.class);
                intent.putExtra("createBy",phone);
                intent.putExtra("who",who);
                startActivity(intent);
                break;
            case R.id.jw_ll2:
                // Values come from the detail loaded in onCreate; the follow-up screen gets them
                // through extras rather than fetching them again.
                updateTime = casualPat.getUpdateTime();
                dealDetail= casualPat.getDealDetail();
                intentStatus = casualPat.getStatus();
                feedBackInfo = casualPat.getFeedBackInfo();
                Intent intent1 = new Intent(GalleryViewActivity.this, SnapshotSuggestionProsonActivity.class);
                intent1.putExtra("businessId", businessId);
                intent1.putExtra("updateTime", updateTime);
                intent1.putExtra("dealDetail", dealDetail);
                intent1.putExtra("status", intentStatus);
                intent1.putExtra("feedBackInfo", feedBackInfo);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 登录弹框
     */
    private void showLoginPrompt() {
        // The dialog is final so the confirm listener can dismiss it.
        final MessageDialog2 dialog = new MessageDialog2(this);
        dialog.show();
        dialog.setMessage("对不起，请登录后再操作！");
        dialog.setConfirmText("我知道了");
        dialog.messageListener = new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        };
    }

    /**
     * 提交评价
     *
     * @param idea 表示评价的意见，1为赞，-1为踩
     */
    private void submitVote(final int idea,final int businessId) {
        //点赞或点踩
        UserApi.getInstance().praise(3,idea,businessId, new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The response code is compared as the string "200"; any other code leaves
                // hasChanged as it was, so an earlier accepted vote is still reported to the
                // caller.
                if ("200".equals(((MstStringJsonResp) obj).getCode())) {

                    //点赞成功时
                    if (idea == 1) {

                        hasChanged = true;
                        disliked = false;
                        goodButton.setBackgroundResource(R.drawable.good_active);
                        goodCount.setTextColor(getResources().getColor(R.color.lightsalmon));
                        // The new count is the displayed text plus one, e.g. "7" becomes "8". The
                        // server count is not read again, so each accepted vote adds one on
                        // screen.
                        goodCount.setText((Integer.parseInt(goodCount.getText().toString()) + 1) + "");
                        Toast.makeText(getApplicationContext(), "赞 +1", Toast.LENGTH_LONG).show();

                    }
                    //点踩成功时
                    else if (idea == -1) {

                        hasChanged = true;
                        disliked = true;
                        badButton.setBackgroundResource(R.drawable.bad_active);
                        badCount.setTextColor(getResources().getColor(R.color.lightsalmon));
                        // Same update as for a like, on the dislike counter; disliked is set to
                        // true so the caller learns the last vote was a dislike.
                        badCount.setText((Integer.parseInt(badCount.getText().toString()) + 1) + "");
                        Toast.makeText(getApplicationContext(), "踩 +1", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same result as the back image handler, built before super.onBackPressed ends the
        // activity so the caller receives it.
        Intent result = new Intent();
        result.putExtra("hasChanged", hasChanged);
        if(hasChanged){
            result.putExtra("caiOrzan",disliked);
            result.putExtra("position",getIntent().getIntExtra("position", 0));
            result.putExtra("currutPage",getIntent().getIntExtra("currutPage", 0));
        }
        setResult(RESULT_CANCELED,result);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish(); the back image calls finish() directly,
        // so it gets this animation.
        super.finish();
        overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
    }
}
