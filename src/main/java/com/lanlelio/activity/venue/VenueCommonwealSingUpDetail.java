/*
 * Loads one training's details by the id passed in the intent and shows them, with a status badge
 * and the HTML description in a WebView. The server reply is kept in rtsComm, and it decides
 * joinable from the remaining places and the sign-up deadline. The join button checks login and
 * joinable, then shows a notice. On confirmation it opens VenueCommonRegistration with the same
 * RtsComm. Tapping the category text opens a venue detail screen. Both taps do nothing until the
 * details have loaded.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.venue.RtsComm;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 义务详情Activity
 *
 * @Description: 公益培训课程详情
 */
public class VenueCommonwealSingUpDetail extends BaseActivity implements
        View.OnClickListener {

    private UIBackView backView;

    /**
     * Status badge showing the apply image when sign-up is open, and the closed image when the
     * deadline has passed or no places remain.
     */
    ImageView stateImage;

    ImageView venueImage;
    TextView nameText;
    TextView allText;
    TextView ageText;
    TextView titleText;
    TextView timeText;
    TextView destinyText;
    TextView destiny2Text;// 报名截止时期
    TextView callText;
    TextView locationText;
    WebView desWebView;
    private TextView joinButton;
    /**
     * Id of the training to load, taken from the RtsCommId extra. Without it no request is made
     * and the screen keeps its layout text.
     */
    private String rtsCommId;
    /**
     * Server reply, null until loaded; the click handlers return early while it is null.
     */
    RtsComm rtsComm;

    /**
     * Screen mode from the type extra. "1" hides the join button; any other value, including a
     * missing extra treated as "0", keeps it.
     */
    private String type;

    /**
     * Starts true and is changed only in onSuccess. If the deadline text cannot be parsed, it
     * keeps its previous value.
     */
    boolean joinable = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_act_common_detail);

        backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);
        backView.setTitleText("培训详情");
        stateImage = (ImageView) findViewById(R.id.iv_venue_detail_state);
        venueImage = (ImageView) findViewById(R.id.iv_venue_img);
        titleText = (TextView) findViewById(R.id.tv_venue_title);
        allText = (TextView) findViewById(R.id.tv_venue_all);
        ageText = (TextView) findViewById(R.id.tv_venue_age);
        nameText = (TextView) findViewById(R.id.tv_venue_name);
        timeText = (TextView) findViewById(R.id.tv_venue_time);
        destinyText = (TextView) findViewById(R.id.tv_venue_destiny);
        destiny2Text = (TextView) findViewById(R.id.tv_venue_destiny2);
        callText = (TextView) findViewById(R.id.tv_venue_call);
        locationText = (TextView) findViewById(R.id.tv_venue_location);
        desWebView = (WebView) findViewById(R.id.wv_venue_des);
        joinButton = (TextView) findViewById(R.id.tv_venue_detail_join);
        joinButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        rtsCommId = getIntent().getStringExtra("RtsCommId");
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "0";
        }
        if (type.equals("1")) {
            joinButton.setVisibility(View.GONE);
        }

        if (rtsCommId != null) {
            VenueApi venueApi = VenueApi.getInstance();
            HttpCallback callback = new HttpCallback() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.show();
                }

                @Override
                public void onSuccess(final Object t) {
                    // A null result leaves every view as laid out.
                    rtsComm = (RtsComm) t;
                    if (rtsComm != null) {
                        titleText.setText(rtsComm.getTitle());
                        allText.setText("总招收学员:" + rtsComm.getTotal());
                        ageText.setText("学员年龄:" + rtsComm.getAge());
                        nameText.setText("培训类别：" + rtsComm.getTname());
                        timeText.setText("培训课时:" + rtsComm.getTotal());
                        destinyText.setText("开课日期:" + rtsComm.getTimestart());
                        destiny2Text.setText("报名截止日期:" + rtsComm.getTimeend());
                        callText.setText("联系电话:");
                        locationText.setText("培训地址:" + rtsComm.getAddress());
                        // 设置标题图片
                        ImageLoader.displayImage(context, rtsComm.getTpic(), venueImage, R.drawable.venue_commonweal_banner);
                        // Sign-up stays open only with places left and a deadline still in the
                        // future. For example, surplus 5 with timeend "2030-01-01 08:00" gives
                        // joinable true, while surplus 0 gives false whatever the date.
                        if (rtsComm.getSurplus() > 0) {
                            // 判断是否能在时间上能报名 ，（1.如果在名额上就不能报名，2.如果超出报名时间就不能报名）
                            String timeend = rtsComm.getTimeend();
                            // The deadline must match yyyy-MM-dd HH:mm. A value without the time,
                            // such as "2030-01-01", throws ParseException, which is only logged,
                            // leaving joinable and the badge unchanged.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                if (sdf.parse(timeend).after(new Date(System.currentTimeMillis()))) {
                                    joinable = true;
                                    // 设置可以报名
                                    stateImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.vol_active_apply));
                                } else {
                                    joinable = false;
                                    // 报名已截止
                                    stateImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.vol_active_baotime));

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else {
                            joinable = false;
                            // 名额已满
                            stateImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.vol_active_baotime));
                        }
                        String htmlData = rtsComm.getContent();
                        if (!TextUtils.isEmpty(htmlData)) {
                            // Turns the five escaped entities back into characters before display;
                            // each replacement works on the output of the one before it.
                            htmlData = htmlData.replaceAll("&quot;", "\"").replaceAll("&apos;", "\'")
                                    .replaceAll("&amp;", "&").replaceAll("&lt;", "<")
                                    .replaceAll("&gt;", ">");
                            // The decoded text is wrapped by HtmlUtil.toHtmlData and loaded with a
                            // null base URL and a null history URL.
                            desWebView.loadDataWithBaseURL(null, HtmlUtil.toHtmlData(htmlData), "text/html", "utf-8", null);
                        }
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingView.hide();
                }

                @Override
                public void onFailure(final int errorNo, final String strMsg, final Throwable t) {
                    // A failed load only hides the loading view. The views keep their layout text,
                    // and both buttons stay inert because rtsComm is still null.
                    loadingView.hide();
                }
            };
            String url = ServerConfig.VENUE_URL + "traininfo&";
            HashMap<String, Object> params = new HashMap<>();
            if (MyApplication.getUserInfo() != null) {
                params.put("token", MyApplication.getUserInfo().getToken());
            }
            params.put("id", rtsCommId);
            venueApi.httpClient.sendParams(url, params, callback);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.tv_venue_detail_join:
            // Ignores taps made before the details have loaded.
            if (rtsComm == null) {
                return;
            }
            // 进入报名界面
            // 需要判断是否登录
            if (MyApplication.getUserInfo() == null) {
                openActivity(LoginActivity.class);
            } else {

                // 是否可以报名
                if (!joinable) {
                    showToast("对不起,活动已结束,不能报名");
                    return;
                }

                // 弹出提示
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.setTitle(getResources().getString(R.string.comm_tipstitle));
                confirmDialog.setMessage(getResources().getString(R.string.comm_tips));
                confirmDialog.build();
                confirmDialog.setConfirmText("我知道了");
                // Only confirming continues; the dialog is dismissed before the registration
                // screen opens.
                confirmDialog.onConfirmListener = new ConfirmDialog.OnConfirmListener() {

                    @Override
                    public final void onConfirm() {
                        confirmDialog.dismiss();
                        // 跳转报名界面
                        Intent intent = new Intent(VenueCommonwealSingUpDetail.this, VenueCommonRegistration.class);
                        // Passed under the RtsComm key that VenueCommonRegistration reads in
                        // onCreate, which gives it the title, address and id for enrollment.
                        intent.putExtra("RtsComm", rtsComm);
                        startActivity(intent);
                    }
                };

            }
            break;
        case R.id.tv_venue_name:
            // 点击场馆名称->场馆详情
            if (rtsComm == null) {
                return;
            }
            // Opens the venue detail with the category name, picture, address and raw content; the
            // phone extra is an empty string.
            final Intent intent = new Intent(this, VenueCommVenueDetail.class);
            intent.putExtra("venue_name", rtsComm.getTname());
            intent.putExtra("venue_pic", rtsComm.getTpic());
            intent.putExtra("venue_tel", "");
            intent.putExtra("venue_addr", rtsComm.getAddress());
            intent.putExtra("venue_desc", rtsComm.getContent());
            startActivity(intent);
            break;
        default:
            break;
        }
    }

}
