/*
 * Shows the handling status and details of one reported event, passed in through Intent extras,
 * and lets the user submit a reply once the event is complete. onCreate reads the extras and picks
 * the status icon, result text and submit-button style from the status code. onClick either closes
 * the screen or, for status 13, validates the typed text and sends it through
 * CasualPatApi.saveReply, closing only on success. When feedback already exists for a completed
 * event, it is shown in the input and the submit button is hidden.
 */
package com.lanlelio.activity.snapshot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.casualpat.CasualPatApi;

public class SnapshotSuggestionProsonActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView backImage;

    private TextView titleText;

    private ImageView statusImage;

    private TextView snapshotTime;

    private TextView lastTime;

    private TextView snapshotContent;

    private TextView snapshotResult;

    private EditText suggestionInput;

    private View divider;

    private Button submitButton;


    private String businessId;
    private int status;
    private String dealDetail;
    private String feedBackInfo;
    private String updateTime;
    private String suggestionContent;
    /**
     * Bound to the same view id as suggestionInput, so both fields refer to one EditText; onClick
     * reads the reply through this one.
     */
    private EditText suggestionEditor;
    private String originalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot_suggestion_proson);
        backImage = (ImageView) findViewById(R.id.back_image);
        titleText = (TextView) findViewById(R.id.title_txt);
        statusImage = (ImageView) findViewById(R.id.snapshot_stutas);
        snapshotTime = (TextView) findViewById(R.id.snapshot_time);
        lastTime = (TextView) findViewById(R.id.last_time);
        snapshotContent = (TextView) findViewById(R.id.snapshot_content);
        snapshotResult = (TextView) findViewById(R.id.snapshot_result);
        suggestionInput = (EditText) findViewById(R.id.et_suggestion);
        divider = findViewById(R.id.v_line);
        submitButton = (Button) findViewById(R.id.btn_suggestion);
        suggestionEditor = (EditText) findViewById(R.id.et_suggestion);

        titleText.setText("处理意见");

        // A missing businessId extra falls back to 0 and is sent as the string "0"; a missing
        // status becomes 0, which matches no case below.
        businessId = String.valueOf(getIntent().getIntExtra("businessId", 0));
        dealDetail = getIntent().getStringExtra("dealDetail");
        status = getIntent().getIntExtra("status", 0);
        feedBackInfo = getIntent().getStringExtra("feedBackInfo");
        updateTime = getIntent().getStringExtra("updateTime");
        originalText = suggestionInput.getText().toString();

        // By the texts shown, 11 is not yet handled, 12 is returned and 13 is completed; only 13
        // gets the blue selector button and accepts a reply. Any other value leaves the layout as
        // inflated.
        switch (status) {
            case 11:
                snapshotTime.setText(updateTime);
                snapshotContent.setText(dealDetail);
                lastTime.setText(updateTime);
                // With no handling detail, the time line and divider are hidden so no empty entry
                // shows.
                if (TextUtils.isEmpty(dealDetail)) {
                    snapshotTime.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                statusImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.photo_complete));
                snapshotResult.setText("该事件尚未处置完成");
                submitButton.setBackgroundResource(R.drawable.vol_apply_enable_btn);
                break;
            case 12:
                snapshotTime.setText(updateTime);
                snapshotContent.setText(dealDetail);
                if (TextUtils.isEmpty(dealDetail)) {
                    snapshotTime.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                lastTime.setText(updateTime);
                statusImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.photo_back));
                snapshotResult.setText("该事件已被退回");
                submitButton.setBackgroundResource(R.drawable.vol_apply_enable_btn);
                break;
            case 13:
                snapshotTime.setText(updateTime);
                snapshotContent.setText(dealDetail);
                if (TextUtils.isEmpty(dealDetail)) {
                    snapshotTime.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                lastTime.setText(updateTime);
                statusImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.photo_complete));
                snapshotResult.setText("该事件已处置完成");
                submitButton.setBackgroundResource(R.drawable.btn_selector_blue);
                // Any non-null feedback, even an empty string, counts as an earlier reply: the
                // submit button is removed and the text is placed in the input.
                if (feedBackInfo != null) {
                    submitButton.setVisibility(View.GONE);
                    suggestionInput.setText(feedBackInfo);
                }
                break;

            default:
                break;
        }

        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.btn_suggestion:
                // For status 13, an empty input only shows a toast and keeps the screen open.
                // Otherwise saveReply runs and the screen closes only in onSuccess, while a
                // failure shows the failure layout and leaves the typed text in place for another
                // try.
                if (status == 13 ) {
                    suggestionContent = suggestionEditor.getText()
                            .toString();
                    if (TextUtils.isEmpty(suggestionContent)) {
                        showToast("处理意见不能为空！");
                    } else {
                        CasualPatApi.getInstance().saveReply(this, businessId, suggestionContent, new HttpCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                hideFailure();
                                SnapshotSuggestionProsonActivity.this.finish();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The inherited loading view shows while the request runs and is
                                // hidden again in onFinish.
                                loadingView.show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                loadingView.dismiss();
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                                showFailure();
                            }
                        });
                    }
                    // This break skips the finish below, so for status 13 the screen stays open
                    // while the reply is validated and sent.
                    break;
                }
                // Reached only when no reply is attempted, so the screen closes right after the
                // click.
                SnapshotSuggestionProsonActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
