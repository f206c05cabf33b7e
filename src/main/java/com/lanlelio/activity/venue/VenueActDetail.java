/*
 * Shows the details of one venue activity and leads a user who is logged in toward registering for
 * it. The venue comes from the serialized RtsVenue extra. When that extra is absent, it is
 * requested by the itemNo extra and bound when the reply arrives. bindVenue fills the web view,
 * the count, the title and the state image from the venue, and sets the bound flag. Tapping join
 * checks login first, then an account looked up by a fixed key, then shows a notice dialog whose
 * confirm step opens VenueActivityRegistration with the venue.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.ReadDoauthActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RtsVenue;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ConfirmDialog;

import java.util.HashMap;

public class VenueActDetail extends BaseActivity implements View.OnClickListener{
	
	private UIBackView backView;
	private WebView webView;
	private ImageView stateImage;
	RtsVenue venue;
	private Button joinButton;
	private TextView numText,infoText2;
	private TextView infoText1,titleText;
	/**
	 * Set by bindVenue, so the check at the end of onCreate does not bind a venue that the request
	 * callback has already bound.
	 */
	private boolean bound = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_activity_detail);
		venue = (RtsVenue) getIntent().getSerializableExtra("RtsVenue");
		// Without the serialized extra, the venue is fetched by item number; if the itemNo extra
		// is also empty, onCreate returns before any view is looked up.
		if(venue == null){
			String id = getIntent().getStringExtra("itemNo");
			if(TextUtils.isEmpty(id))
				return;
			ReadingApi readingApi = ReadingApi.getInstance();
			String url = ServerConfig.irmsUrl + "api/app/maadetail.html?";
			HashMap<String, String> mHeaders = new HashMap<String, String>();
			mHeaders.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
			HashMap<String, Object> mParams = new HashMap<String, Object>();
			mParams.put("itemNo", id);
			mParams.put("isShowMaaSumCount", "1");
			readingApi.httpClient.request(url, mParams, mHeaders, new HttpCallback() {

				@Override
				public void onSuccess(Object obj) {
					// The callback casts the result straight to RtsVenue and binds it, then hides
					// the loading dialog, which onFinish also hides.
					venue = (RtsVenue)obj;
					bindVenue();
					loadingView.dismiss();
				}
				
				@Override
				public void onStart() {
					loadingView.show();
					super.onStart();
				}
				
				@Override
				public void onFinish() {
					loadingView.dismiss();
					super.onFinish();
				}
			});
		}
		backView = (UIBackView) findViewById(R.id.back);
		backView.setTitleText("活动详情");
		backView.setAddActivty(this);
		joinButton = (Button) findViewById(R.id.vennuelib_join);
		joinButton.setOnClickListener(this);
		stateImage = (ImageView) findViewById(R.id.venue_state);
		numText = (TextView) findViewById(R.id.vennuelib_num);
		infoText1 = (TextView) findViewById(R.id.vennuelib_txt1);
		infoText2 = (TextView) findViewById(R.id.vennuelib_txt2);
		titleText = (TextView) findViewById(R.id.vennuelib_title);
		webView = (WebView) findViewById(R.id.vennuelib_webview);
		// Zoom, zoom controls and the wide viewport are all turned off for the introduction page.
		webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        if(venue != null && !bound){
        	bindVenue();
        }
	}

	final void bindVenue(){
		bound = true;
		// The introduction is loaded as HTML text after HtmlUtil.formatHtml, with no base URL and
		// no history URL.
		webView.loadDataWithBaseURL(null, HtmlUtil.formatHtml(venue.getItemIntroduce()), "text/html", "utf-8", null);
		numText.setText("可报名人数:"+venue.getItemNum());
		titleText.setText(venue.getItemName());
		// State 2 shows the over image and state 1 shows the not-started image, and both make the
		// join button unclickable; any other state keeps the blue selector and leaves the button
		// clickable.
		int state = venue.getState();
		if(state == 2){
			stateImage.setBackgroundResource(R.drawable.vol_active_over);
			joinButton.setBackgroundResource(R.drawable.vol_apply_enable_btn);
			joinButton.setClickable(false);
		}else if(state == 1){
			stateImage.setBackgroundResource(R.drawable.vol_active_unstart);
			joinButton.setBackgroundResource(R.drawable.vol_apply_enable_btn);
			joinButton.setClickable(false);
		}else{
			joinButton.setBackgroundResource(R.drawable.btn_selector_blue);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vennuelib_join:
			// Each check that fails opens its own screen: with no user info, LoginActivity opens;
			// with no account under the fixed key, ReadDoauthActivity opens; only when both pass
			// does the notice dialog appear.
			if (MyApplication.getUserInfo() == null) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				if(UserManager.getInstance().getAccountByKey("8FA662CDE7C48F") == null){
					Intent intent = new Intent(this,ReadDoauthActivity.class);
					startActivity(intent);
				}else{
					final ConfirmDialog dialog = new ConfirmDialog(this);
			        dialog.show();
			        dialog.setTitle(getResources().getString(R.string.ven_tipstitle));
			        dialog.setMessage(getResources().getString(R.string.ven_tipcontent));
			        dialog.setCancelText("取消");
			        dialog.setConfirmText("同意须知并继续");
			        // Cancel only closes the dialog; nothing else changes.
			        dialog.cancelListener = new ConfirmDialog.CancelListener() {
						
						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					};
					dialog.confirmListener = new ConfirmDialog.ConfirmListener() {
						
						@Override
						public void onConfirm() {
							dialog.dismiss();
							// The state is checked again on confirm: 2 and 1 only show a toast,
							// and any other value passes the venue to the registration screen.
							int state = venue.getState();
							if(state == 2){
								showToast("抱歉,报名已结束,不能报名!");
							}else if(state == 1){
								showToast("抱歉,报名未开始,不能报名!");
							}else{
								Intent intent = new Intent(VenueActDetail.this, VenueActivityRegistration.class);
								intent.putExtra("RtsVenue", venue);
								startActivity(intent);
							}
						}
					};
				}
			}
			break;
		default:
			break;
		}
	}
	
}
