/*
 * Loads one terminal record by the id in the intent extra "mId" and fills a detail screen with its
 * pictures, name, three long texts, phone and address. The GET request is sent in onCreate, and
 * its success callback keeps the result in terminal. The address click later reads that field, so
 * tapping the address before a response with data has arrived shows the no-location toast. Each of
 * the three texts gets a posted line-count check that shows or hides its fold toggle, and onClick
 * flips the matching expanded flag. Tapping the phone row opens a confirm dialog that places the
 * call.
 */
package com.lanlelio.activity.nearby;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.NearbyTerminalCallback;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.imp.model.nearby.RstSocialInsuranceTerminal;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.ContactsDialog.OnCallListener;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TerminalNearbyDetail extends BaseActivity implements View.OnClickListener {
    private UIBackView backView;

    TextView nameText, moreText1, moreText2, moreText3, callText, addrText, serviceDescText, businessDescText, infoText;
    private RelativeLayout callLayout, addrLayout;
    /**
     * Null until the detail request succeeds with data; onClick reads it for the map screen, so it
     * stays null if the request fails or returns no data.
     */
    RstSocialInsuranceTerminal terminal;
    SlideShowView picsSlideShow;
    private int mId;
    /**
     * One flag per fold toggle, where false means clamped to three lines; each flag is flipped
     * after its branch in onClick runs, so the branch sees the state from before the tap.
     */
    private boolean expanded1 = false, expanded2 = false, expanded3 = false;
    /**
     * Filled from the response and handed to the slide show; addAll appends, and the list holds
     * only this terminal's pictures because the request runs once per onCreate.
     */
    List<String> pics = new ArrayList<String>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_terminal_detail);
        backView = (UIBackView) findViewById(R.id.back);
        nameText = (TextView) findViewById(R.id.tv_terminal_name);
        callText = (TextView) findViewById(R.id.tv_call);
        addrText = (TextView) findViewById(R.id.tv_addrs);
        serviceDescText = (TextView) findViewById(R.id.service_desc);
        businessDescText = (TextView) findViewById(R.id.business_desc);
        infoText = (TextView) findViewById(R.id.info);
        moreText1 = (TextView) findViewById(R.id.tv_more1);
        moreText2 = (TextView) findViewById(R.id.tv_more2);
        moreText3 = (TextView) findViewById(R.id.tv_more3);
        callLayout = (RelativeLayout) findViewById(R.id.rl_call);
        addrLayout = (RelativeLayout) findViewById(R.id.rl_addr);
        picsSlideShow = (SlideShowView) findViewById(R.id.ssv_terminal_pics);

        backView.setAddActivty(this);
        backView.setTitleText("详情");
        moreText1.setOnClickListener(this);
        moreText2.setOnClickListener(this);
        moreText3.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        addrLayout.setOnClickListener(this);

        // A missing extra yields -1, which is still sent as the id.
        mId = getIntent().getIntExtra("mId", -1);
        NearbyApi nearbyApi = NearbyApi.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // The id travels in params rather than in the URL string. onSuccess casts its argument to
        // MstJsonResp of the terminal, so the NearbyTerminalCallback wrapper has to pass that type
        // through.
        nearbyApi.httpClient.get(ServerConfig.SERVER_URL + "nearby/socialInsuranceTerminal/doFindDetail.do?", params,
                new NearbyTerminalCallback(nearbyApi, new HttpCallback() {

            @Override
            public void onSuccess(Object t) {
                MstJsonResp<RstSocialInsuranceTerminal> response =
                        (MstJsonResp<RstSocialInsuranceTerminal>) t;
                terminal = response.getData();
                // A response without data leaves every view and toggle as the layout defines them.
                if (terminal != null) {
                    pics.addAll(terminal.getPics());
                    picsSlideShow.setImageUrls(pics);
                    nameText.setText(terminal.getName());
                    serviceDescText.setText(terminal.getServiceDesc());
                    businessDescText.setText(terminal.getBusinessDesc());
                    infoText.setText(terminal.getInfo());
                    callText.setText(terminal.getTel());
                    addrText.setText(terminal.getAddress());

                    // Line counts are known only after layout, so the check is posted to run after
                    // this pass; read here, the count could be 0 and the toggle would be hidden.
                    // Example: a five-line service description is clamped to three lines and
                    // moreText1 is shown; a two-line one hides moreText1.
                    serviceDescText.post(new Runnable() {
                        @Override
                        public void run() {
                            // With three lines or fewer there is nothing to fold and the toggle
                            // is hidden. Otherwise the text is clamped to three lines and the
                            // toggle is shown.
                            if (serviceDescText.getLineCount() < 4) {
                                moreText1.setVisibility(View.GONE);
                            } else {
                                moreText1.setVisibility(View.VISIBLE);
                                serviceDescText.setMaxLines(3);
                            }
                        }
                    });

                    // Same rule as the service description, applied to the business text and
                    // moreText2.
                    businessDescText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (businessDescText.getLineCount() < 4) {
                                moreText2.setVisibility(View.GONE);
                            } else {
                                moreText2.setVisibility(View.VISIBLE);
                                businessDescText.setMaxLines(3);
                            }
                        }
                    });

                    // Same rule again, applied to the info text and moreText3.
                    infoText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (infoText.getLineCount() < 4) {
                                moreText3.setVisibility(View.GONE);
                            } else {
                                moreText3.setVisibility(View.VISIBLE);
                                infoText.setMaxLines(3);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStart() {
                // Shown before the request starts; it is hidden in onFinish and also in onFailure.
                loadingView.show();
                super.onStart();
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // Failure only hides the loading view; no message is shown and the views keep
                // their layout contents.
                loadingView.dismiss();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more1:
                // An expanded text is clamped back to three lines with the down arrow, and a
                // collapsed one is given unlimited lines with the up arrow. Example: the first tap
                // finds expanded1 false, sets Integer.MAX_VALUE and the label 收缩, and then
                // expanded1 becomes true.
                if (expanded1) {
                    serviceDescText.setMaxLines(3);
                    moreText1.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
                    // setCompoundDrawables draws nothing until bounds are set, so the drawable is
                    // first sized to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText1.setCompoundDrawables(null, null, drawable, null);
                } else {
                    serviceDescText.setMaxLines(Integer.MAX_VALUE);
                    moreText1.setText("收缩");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText1.setCompoundDrawables(null, null, drawable, null);
                }
                expanded1 = !expanded1;
                break;
            // Same toggle as tv_more1, for the business text and driven by expanded2.
            case R.id.tv_more2:
                if (expanded2) {
                    businessDescText.setMaxLines(3);
                    moreText2.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText2.setCompoundDrawables(null, null, drawable, null);
                } else {
                    businessDescText.setMaxLines(Integer.MAX_VALUE);
                    moreText2.setText("收缩");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText2.setCompoundDrawables(null, null, drawable, null);
                }
                expanded2 = !expanded2;
                break;
            // Same toggle, for the info text and driven by expanded3.
            case R.id.tv_more3:
                if (expanded3) {
                    infoText.setMaxLines(3);
                    moreText3.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText3.setCompoundDrawables(null, null, drawable, null);
                } else {
                    infoText.setMaxLines(Integer.MAX_VALUE);
                    moreText3.setText("收缩");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText3.setCompoundDrawables(null, null, drawable, null);
                }
                expanded3 = !expanded3;
                break;
            case R.id.rl_call:
                // The row does nothing while the phone text is blank or only whitespace, for
                // example before the response arrives.
                if (!TextUtils.isEmpty(callText.getText().toString().trim())) {
                    ContactsDialog contactsDialog = new ContactsDialog(this);
                    // The dialog is shown before its texts are set; its content is the phone
                    // number as displayed, untrimmed.
                    contactsDialog.show();
                    contactsDialog.setContentText(callText.getText().toString());
                    contactsDialog.setTitleText("提示");
                    contactsDialog.setCancelText("取消");
                    contactsDialog.setCallText("呼叫");
                    contactsDialog.callListener = new OnCallListener() {

                        @Override
                        public void onCall() {
                            // ACTION_CALL dials directly instead of opening the dialer, which
                            // needs the CALL_PHONE permission. The number is the untrimmed view
                            // text, read when onCall runs.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + callText.getText().toString()));
                            startActivity(intent);
                        }
                    };
                }
                break;
            case R.id.rl_addr:
                // A latitude or longitude of exactly 0 counts as no location, as does a terminal
                // that has not loaded yet; both cases show the toast.
                if (terminal != null && terminal.getLat() != 0 && terminal.getLng() != 0) {
                    Intent intent = new Intent(this, LocationMapActivity.class);
                    RstPositionInfo positionInfo = new RstPositionInfo();
                    positionInfo.setLat(terminal.getLat());
                    positionInfo.setLng(terminal.getLng());
                    positionInfo.setTitle(terminal.getName());
                    positionInfo.setAddrs(terminal.getAddress());
                    // The map screen gets all of this through the single mPosition extra,
                    // including the distance supplied by the server.
                    positionInfo.setDisance(terminal.getDistance());
                    intent.putExtra("mPosition", positionInfo);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "暂无定位信息", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
