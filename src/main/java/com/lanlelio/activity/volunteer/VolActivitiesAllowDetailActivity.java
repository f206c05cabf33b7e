/*
 * Loads one activity's details for the actId in the launching intent and lets the user approve or
 * refuse it. The "who" extra sets the title and approvalStatus ("1" for cancel, "0" for publish).
 * Approving submits agreeId "0" at once; refusing opens VolActivitiesRefusedActivity with request
 * code 1, and the refuseInfo it returns is submitted with agreeId "1". A successful submission
 * sets RESULT_OK and finishes, which the list screen uses to refresh.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.ApprovalCallback;
import com.lanlelio.imp.model.vol.RstActivitieDetail;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.HtmlUtil;

import java.util.HashMap;

public class VolActivitiesAllowDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleText;
	private ImageView backImage;
	private ScrollView scrollView;
	private TextView actTitleText;
	private TextView signEndDateText;
	private TextView signUpCountText;
	private TextView signUpTotalText;
	private TextView actDateText;
	private TextView actAddressText;
	private TextView gatherDateText;
	private TextView gatherAddressText;
	private TextView serviceTimeText;
	private TextView sincerityText;
	private TextView sincerityReqText;
	private TextView leaderText;
	private TextView signUpTypeText;
	private TextView signUpTypeSecText;
	private TextView actTypeText;
	private WebView contentWebView;
	private Button agreeButton;
	private Button refuseButton;

	private String actId;
	private String actionType;//标识一项活动类型，取消或发布
	/**
	 * Stays null when "who" is neither "cancle" nor "publish"; it is sent as the approvalStatus
	 * parameter.
	 */
	String approvalStatus;
	private String agreeId;
	/**
	 * Null on the approve path unless an earlier refusal result set it.
	 */
	private String refuseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_activities_allow_detail);

		// Set up before the first request, whose callbacks call showFailure and hideFailure.
		initFailureLayout();

		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		scrollView = (ScrollView) findViewById(R.id.vol_home_scroll);
		actTitleText = (TextView) findViewById(R.id.acttitleTxt);
		signEndDateText = (TextView) findViewById(R.id.signenddateTxt);
		signUpCountText = (TextView) findViewById(R.id.signUpCountTxt);
		signUpTotalText = (TextView) findViewById(R.id.signUpTotalTxt);
		actDateText = (TextView) findViewById(R.id.actdateTxt);
		actAddressText = (TextView) findViewById(R.id.actaddressTxt);
		gatherDateText = (TextView) findViewById(R.id.gatherdateTxt);
		gatherAddressText = (TextView) findViewById(R.id.gatheraddressTxt);
		serviceTimeText = (TextView) findViewById(R.id.srvtimeTxt);
		sincerityText = (TextView) findViewById(R.id.sincerityTxt);
		sincerityReqText = (TextView) findViewById(R.id.sincerityreqTxt);
		leaderText = (TextView) findViewById(R.id.leaderTxt);
		signUpTypeText = (TextView) findViewById(R.id.signuptypeTxt);
		signUpTypeSecText = (TextView) findViewById(R.id.signuptypeTxt_sec);
		actTypeText = (TextView) findViewById(R.id.acttype);
		contentWebView = (WebView) findViewById(R.id.vol_act_actcontent_wv);
		agreeButton = (Button) findViewById(R.id.yes);
		refuseButton = (Button) findViewById(R.id.no);

		loadDetail();

		backImage.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
	}

	@Override
	protected final void onRetry() {
		loadDetail();
	}

	/**
	 * 加载活动信息
	 */
	private void loadDetail() {
		// Extras are read again on every call, so onRetry repeats the request for the same actId
		// and scrolls back to the top.
		scrollView.smoothScrollTo(0, 0);
		actId = getIntent().getStringExtra("actId");
		actionType = getIntent().getStringExtra("who");
		if("cancle".equals(actionType)) {
			titleText.setText("取消待审批");
			approvalStatus = "1";
		} else if("publish".equals(actionType)) {
			titleText.setText("发布待审批");
			approvalStatus = "0";
		}
		VolActivityService.getInstance().findActivityDetail(actId, new HttpCallback(){
			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onSuccess(Object data) {
				MstJsonResp resp = (MstJsonResp)data;
				// The failure view is hidden before the null check, so a null detail leaves the
				// fields as they were.
				hideFailure();
				RstActivitieDetail rstActivitieDetail = (RstActivitieDetail) resp.getData();
				
				if(rstActivitieDetail != null){
					// Appending "" turns each value into text; a null value would show as "null".
					actTitleText.setText(rstActivitieDetail.getActtitle()+"");
					signUpCountText.setText(rstActivitieDetail.getSignUpCount()+"");
					signUpTotalText.setText(rstActivitieDetail.getSigncount()+"");
					signUpTypeSecText.setText(rstActivitieDetail.getSignuptypeStr());//报名方式
					serviceTimeText.setText(rstActivitieDetail.getSrvtime() + "小时");
					sincerityText.setText(rstActivitieDetail.getSincerity()+"");
					sincerityReqText.setText(rstActivitieDetail.getSincerityreq() + "分及以上");
					// The leader list is passed through HtmlUtil.formatHtml and then parsed by
					// Html.fromHtml into styled text.
					leaderText.setText(Html.fromHtml(HtmlUtil.formatHtml(rstActivitieDetail.getMaplist())));
					signEndDateText.setText(rstActivitieDetail.getSignenddate()+"");
					actDateText.setText(rstActivitieDetail.getActdate()+"");
					actAddressText.setText(rstActivitieDetail.getActaddress()+"");
					gatherDateText.setText(rstActivitieDetail.getGatherdate()+"");
					gatherAddressText.setText(rstActivitieDetail.getGatheraddress()+"");
					
					// Zoom and wide viewport are turned off before the content is loaded.
					contentWebView.getSettings().setSupportZoom(false);
					contentWebView.getSettings().setBuiltInZoomControls(false);
					contentWebView.getSettings().setUseWideViewPort(false);
					
					String html = HtmlUtil.formatHtml(rstActivitieDetail.getActcontent());
		    		// The formatted HTML is loaded as a utf-8 string with a null base URL.
		    		contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();
			}
			
			@Override
			public void onFailure(int errorNo, String errorMsg, Throwable e) {
				// Shows the failure layout; onRetry then calls loadDetail again.
				showFailure();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_image:
			finish();
			break;
			
		case R.id.yes:
			// "0" means approve; refuseInfo is sent as it is.
			agreeId = "0";
			submitApproval(actId, agreeId, refuseInfo);
			break;
			
		case R.id.no:
			// Refusal first collects a reason on another screen, passing "who" on; the result
			// comes back under request code 1.
			Intent intent = new Intent(this, VolActivitiesRefusedActivity.class);
			intent.putExtra("who", actionType);
			startActivityForResult(intent, 1);
			break;
			
		default:
			break;
		}
	}
	
	private void submitApproval(String actId,String agreeOpinion,String refuseInfo) {
		new StringBuilder().append(actId).append("  ").append(agreeOpinion).append("        ").append(refuseInfo);
		VolActivityService service = VolActivityService.getInstance();
		// approvalStatus is read when the submission is made, after loadDetail has set it from
		// "who".
		String status = approvalStatus;
		HttpCallback callback = new HttpCallback() {

			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onSuccess(Object data) {
				MstJsonResp resp = (MstJsonResp)data;
				resp.getData();
				// RESULT_OK makes the list screen reload the tab it shows.
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();
			}

		};
		// 提交审批结果
		String url = ServerConfig.BASE_URL + "ajaxActivityApprovalByActId.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The server receives the id, the opinion code, the refusal text, the approval status and
		// the user's volunteer access token.
		params.put("actId", actId);
		params.put("agreeId", agreeOpinion);
		params.put("actdescrib", refuseInfo);
		params.put("approvalStatus", status);
		params.put("accessToken", UserManager.getInstance().getVolAccessToken());
		service.httpClient.request(url, params, new ApprovalCallback(service, callback));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 1:
			// A null Intent (the refusal screen returned no data) submits nothing; any returned
			// Intent submits a refusal, even when the refuseInfo extra is missing, and resultCode
			// is not checked.
			if(data != null) {
				agreeId = "1";
				refuseInfo = data.getStringExtra("refuseInfo");
				submitApproval(actId, agreeId, refuseInfo);
			}
			break;
		default:
			break;
		}
		
	}

}
