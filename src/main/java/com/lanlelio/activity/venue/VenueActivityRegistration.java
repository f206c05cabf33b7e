/*
 * Signs the reader up for a library activity. The "RtsVenue" extra names the activity and titles
 * the screen. On submit, the name and phone are checked and sent together with the account's user
 * name and password and the item number. The server's reply is then handed to
 * VenueLibraryReNewResult as a success flag plus message, and this form closes.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garbenex.mst.httpclient.HttpCallback;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RtsVenue;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.view.UIBackView;

/** 活动报名 of a library activity ("RtsVenue") with the reader account; the result opens VenueLibraryReNewResult. */
public class VenueActivityRegistration extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText phoneEdit;
    /**
     * Set once in onCreate and read again on submit for the item number.
     */
    private RtsVenue venue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_form);
        // Required: the title is read from it straight away.
        venue = (RtsVenue) getIntent().getSerializableExtra("RtsVenue");
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText(venue.getItemName());
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Checks run in order, so when both fields are blank only the name prompt appears. Text is
        // trimmed first, so spaces alone count as empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }
        // The account is looked up by a fixed key; its user name and password are sent along with
        // the form.
        RstMstAccount account = UserManager.getInstance().getAccountByKey("8FA662CDE7C48F");
        ReadingApi.getInstance().applyActivity(account.getUserName(), account.getUserPassword(), venue.getItemNo(), name, phone,
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String message = null;
                        try {
                            // The reply is expected to be JSON with a "message" field; if parsing
                            // throws, the raw body is used as the message instead.
                            message = JsonUtils.getJsonString("message", result);
                        } catch (Exception e) {
                            message = result;
                        }
                        // Success is judged only by the message containing "成功". A null message,
                        // or any text without that word, is reported as failure.
                        boolean success = message != null && message.contains("成功");
                        startActivity(new Intent(VenueActivityRegistration.this, VenueLibraryReNewResult.class)
                                .putExtra("flag", success).putExtra("actSincerityreq", message));
                        // Finishing means Back from the result screen skips this already-submitted
                        // form.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable t) {
                        // A failed request keeps the form open with its input, so the user can
                        // retry.
                        showToast(msg);
                    }
                });
    }
}
