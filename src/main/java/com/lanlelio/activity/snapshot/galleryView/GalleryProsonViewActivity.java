/*
 * Shows one casual-pat report, passed in the intent as casualpat_item, in portrait with a tinted
 * translucent status bar; who tells which screen opened it. onCreate requests the report's full
 * detail by id. On success, the response replaces the item, a PictureViewFragment is added into
 * pic_content with the item and who as arguments, the title shows the friendly creation time, and
 * the click handlers are attached. onClick routes the buttons to saving the image, opening
 * comments or suggestions, the reporter's home page, or going back. Leaving by the back icon or
 * back key returns RESULT_CANCELED with a hasChanged flag and, when it is set, the list position.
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
import android.view.Display;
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
import com.lanlelio.activity.snapshot.SnapshotCommentActivity;
import com.lanlelio.activity.snapshot.SnapshotSuggestionActivity;
import com.lanlelio.activity.snapshot.SnapshotUserHomeActivity;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.util.TimeUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.StatusBar;

@SuppressLint("NewApi")
public class GalleryProsonViewActivity extends FragmentActivity implements View.OnClickListener {

    ImageView backImage, volRightImage, suggestButton, downloadButton;
    TextView titleText;
    LinearLayout bottomLayout;
    RstCasualPat casualPat;
    /**
     * Copied from the loaded report in onSuccess; status gates the comment screen, and businessId
     * is passed to the comment and suggestion screens.
     */
    int status, businessId;
    /**
     * Caller tag read from the intent; share and shot select different bottom-bar behavior, and it
     * is forwarded to the fragment and the user home screen.
     */
    String who;

    LoadingDialog loader;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    PictureViewFragment pictureFragment;

    /**
     * Static, so the last measured display size is shared by all instances and readable without an
     * activity reference.
     */
    public static int screenWidth;
    public static int screenHeight;

    private int casualPatId;
    /**
     * Reported back to the caller on exit; disliked and the list position are added only when
     * hasChanged is true.
     */
    private boolean hasChanged = false, disliked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_TRANSLUCENT_STATUS needs API 19, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//通知栏颜色
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
        StatusBar statusBar = new StatusBar(this);
        statusBar.enableStatusBarTint();
        statusBar.enableNavigationBarTint();
        statusBar.setStatusBarTintColor(Color.parseColor("#00a8ea"));
        setContentView(R.layout.activity_proson_galleryview);
        loader = new LoadingDialog(this);
        // Without this extra no request is made, no fragment is added and only the back icon has a
        // listener.
        RstCasualPat casualpatItem = (RstCasualPat) getIntent().getSerializableExtra("casualpat_item");

        who = getIntent().getStringExtra("who");
        if (casualpatItem != null) {
            casualPatId = casualpatItem.getId();
            // Fetches the full record by id instead of showing the passed copy; the loader is
            // shown in onStart and dismissed in onFinish.
            CasualPatApi.getInstance().findCasualPatDetail(casualPatId, new HttpCallback() {
                @Override
                public void onSuccess(Object t) {
                    RstCasualPat item = (RstCasualPat) ((MstJsonResp) t).getData();
                    if (item == null)
                        return;
                    casualPat = item;
                    // A type 3 report opened from shot hides the suggestion button; the same case
                    // gets a toast in onClick.
                    if ("shot".equals(who) && casualPat.getType() == 3) {
                        suggestButton.setVisibility(View.INVISIBLE);
                    }
                    //设置frgment
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    pictureFragment = new PictureViewFragment();

                    Bundle fragmentBundle = new Bundle();
                    fragmentBundle.putSerializable("casualpatItem", casualPat);
                    fragmentBundle.putString("who", who);
                    pictureFragment.setArguments(fragmentBundle);

                    fragmentTransaction.add(R.id.pic_content, pictureFragment, "pic");
                    // Allowing state loss lets the commit go through even if the response arrives
                    // after the activity has saved its state; such a commit may be missing if that
                    // state is later restored.
                    fragmentTransaction.commitAllowingStateLoss();

                    volRightImage.setBackgroundResource(R.drawable.user_img_right);
                    volRightImage.setVisibility(View.VISIBLE);
                    if (casualPat.getCreateTime() != null) {
                        String time = casualPat.getCreateTime();
                        TimeUtil friendlyTime = new TimeUtil();
                        String timeStr = friendlyTime.friendlyTime(time);
                        titleText.setText(timeStr);//把时间显示在标题上
                    }
                    casualPat.getDecision();
                    businessId = casualPat.getId();
                    status = casualPat.getStatus();
                    // Every listener except the back icon's is attached only here, so onClick
                    // reaches casualPat and pictureFragment only after both are set.
                    backImage.setOnClickListener(GalleryProsonViewActivity.this);
                    volRightImage.setOnClickListener(GalleryProsonViewActivity.this);
                    suggestButton.setOnClickListener(GalleryProsonViewActivity.this);
                    downloadButton.setOnClickListener(GalleryProsonViewActivity.this);
                    bottomLayout.setOnClickListener(GalleryProsonViewActivity.this);
                }

                @Override
                public void onStart() {
                    loader.showLoading();
                }

                @Override
                public void onFinish() {
                    loader.dismissLoading();
                }

                @Override
                public void onFailure(int statusCode, String strMsg, Throwable error) {
                    // Only a 404 closes the screen, and it goes through onBackPressed so the
                    // result extras are still set; other failures leave the screen open.
                    if (404 == statusCode) {
                        onBackPressed();
                    }

                }
            });
        }
        // These lookups fill the view fields that onSuccess reads.
        backImage = (ImageView) findViewById(R.id.back_image);
        backImage.setOnClickListener(this);
        volRightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
        titleText = (TextView) findViewById(R.id.title_txt);
        suggestButton = (ImageView) findViewById(R.id.sug_imgbtn);
        downloadButton = (ImageView) findViewById(R.id.down_imgbtn);
        bottomLayout = (LinearLayout) findViewById(R.id.ll2);
        //获取屏幕宽高
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.down_imgbtn://下载
                // Asks for confirmation first; only the confirm button calls saveImage on the
                // fragment.
                ContactsDialog contactsDialog = new ContactsDialog(this);
                contactsDialog.show();
                contactsDialog.setContentText("保存图片到本地？");
                contactsDialog.setCancelText("取消");
                contactsDialog.setCallText("确定");
                ContactsDialog.OnCallListener callListen=new ContactsDialog.OnCallListener() {
                    @Override
                    public void onCall() {
                        pictureFragment.saveImage();
                    }
                };
                contactsDialog.callListener = callListen;
                break;
            case R.id.ll2://意见建议
                // From share, only status 2 opens comments and any other status gets the
                // cannot-comment toast. From shot, any type except 3 opens suggestions. Every
                // remaining case gets the second toast.
                if ("share".equals(who)) {
                    if (status == 2) {
                        startActivity(new Intent(GalleryProsonViewActivity.this, SnapshotCommentActivity.class)
                                .putExtra("businessId", businessId));
                    } else {
                        Toast.makeText(getBaseContext(), "当前状态不能评论", Toast.LENGTH_SHORT).show();
                    }
                } else if ("shot".equals(who) && casualPat.getType() != 3) {
                    startActivity(new Intent(GalleryProsonViewActivity.this, SnapshotSuggestionActivity.class)
                            .putExtra("businessId", businessId));
                } else {
                    Toast.makeText(getBaseContext(), "本类型报料不支持查看处理结果", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_imgbtn://分享
                pictureFragment.share(casualPat);
                break;
            case R.id.back_image:
                // Builds the same result as onBackPressed, then finish plays the exit animation.
                Intent i = new Intent();
                i.putExtra("hasChanged", hasChanged);
                if (hasChanged) {
                    i.putExtra("caiOrzan", disliked);
                    i.putExtra("position", getIntent().getIntExtra("position", 0));
                    i.putExtra("currutPage", getIntent().getIntExtra("currutPage", 0));
                }
                // RESULT_CANCELED is returned even when hasChanged is true, so the extras, not the
                // result code, carry the change.
                setResult(RESULT_CANCELED, i);
                finish();
                break;
            case R.id.vol_right_image_btn://爆料人
                // createBy identifies the reporter for SnapshotUserHomeActivity, and who is
                // forwarded alongside it.
                String createBy = casualPat.getCreateBy();
                Intent intent = new Intent(GalleryProsonViewActivity.this, SnapshotUserHomeActivity.class);
                intent.putExtra("createBy", createBy);
                intent.putExtra("who",who);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("hasChanged", hasChanged);
        if (hasChanged) {
            i.putExtra("caiOrzan", disliked);
            i.putExtra("position", getIntent().getIntExtra("position", 0));
            i.putExtra("currutPage", getIntent().getIntExtra("currutPage", 0));
        }
        setResult(RESULT_CANCELED, i);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish so it replaces the default exit
        // animation; the back key also reaches here because super.onBackPressed finishes the
        // activity.
        super.finish();
        overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
    }
}
