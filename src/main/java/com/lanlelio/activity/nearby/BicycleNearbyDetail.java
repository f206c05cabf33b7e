/*
 * Shows the detail page of one bicycle station, whose id comes from the launching intent's "mId"
 * extra. onCreate binds the views, wires the three expand toggles and sends a detail request; the
 * loading view is shown on start and dismissed on finish or failure. On success the name, charges,
 * flows, info and picture are filled in. Posted runnables then measure each text and show a
 * toggle, clamping to three lines, only when the text runs to four lines or more. onClick flips
 * each section between three lines and no limit, swapping the toggle's label and arrow.
 */
package com.lanlelio.activity.nearby;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.nearby.BicycleCallback;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstBicycle;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BicycleNearbyDetail extends BaseActivity implements  View.OnClickListener {

	private UIBackView back;
	
	TextView nameText;
	SlideShowView slideShow;
	private int bicycleId;
	TextView charges,borrowFlow,returnFlow,info;
	TextView moreBorrowFlow,moreReturnFlow,moreInfo;
	/**
	 * All three start false, matching the three-line state the posted runnables apply.
	 */
	private boolean expandedBorrowFlow = false;
	private boolean expandedReturnFlow = false;
	private boolean expandedInfo = false;
	RstBicycle bicycle;
	/**
	 * One picture URL is appended per successful response and the whole list is handed to the
	 * slide show.
	 */
	List<String> picUrls = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_near_bicycle_detail);
		back=(UIBackView)findViewById(R.id.back);
		nameText = (TextView)findViewById(R.id.tv_bicycle_name);
		charges = (TextView)findViewById(R.id.charges);
		borrowFlow = (TextView)findViewById(R.id.borrowflow);
		returnFlow = (TextView)findViewById(R.id.returnflow);
		info = (TextView)findViewById(R.id.info);
		moreBorrowFlow = (TextView)findViewById(R.id.tv_more1);
		moreReturnFlow = (TextView)findViewById(R.id.tv_more2);
		moreInfo = (TextView)findViewById(R.id.tv_more3);
		slideShow = (SlideShowView)findViewById(R.id.ssv_bicycle_pics);
		back.setAddActivty(this);
		back.setTitleText("详情");
		moreBorrowFlow.setOnClickListener(this);
		moreReturnFlow.setOnClickListener(this);
		moreInfo.setOnClickListener(this);
		// Defaults to -1 when the extra is missing; this screen sends the value unchecked.
		bicycleId = getIntent().getIntExtra("mId", -1);
		NearbyApi api = NearbyApi.getInstance();
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(Object obj) {
				// The response object is cast to MstJsonResp and its data to RstBicycle; a null
				// payload leaves every field empty.
				MstJsonResp jr = (MstJsonResp)obj;
				bicycle = (RstBicycle)jr.getData();
				if(bicycle!=null){
				picUrls.add(bicycle.getPicture());
				slideShow.setImageUrls(picUrls);
				nameText.setText(bicycle.getBname());
				charges.setText(bicycle.getChargeStandard());
					borrowFlow.setText(bicycle.getBorrowFlow());
					returnFlow.setText(bicycle.getReturnFlow());
					info.setText(bicycle.getInfo());
					
					//还车流程
					returnFlow.post(new Runnable() {
						
						@Override
						public void run() {
							// Return flow, info and borrow flow show their toggle from 4 lines up.
							// All three collapse to 3 lines.
							if(returnFlow.getLineCount()<4){
								moreReturnFlow.setVisibility(View.GONE);
							}else{
								moreReturnFlow.setVisibility(View.VISIBLE);
								returnFlow.setMaxLines(3);
							}
						}
					});
					info.post(new Runnable() {
						
						@Override
						public void run() {
							if(info.getLineCount()<4){
								moreInfo.setVisibility(View.GONE);
							}else{
								moreInfo.setVisibility(View.VISIBLE);
								info.setMaxLines(3);
							}
						}
					});
					//借车流程
					borrowFlow.post(new Runnable() {
						
						@Override
						public void run() {
							if(borrowFlow.getLineCount()<4){
								moreBorrowFlow.setVisibility(View.GONE);
							}else{
								moreBorrowFlow.setVisibility(View.VISIBLE);
								borrowFlow.setMaxLines(3);
							}
						}
					});
			}

			}

		
			@Override
			public void onStart() {
				// The loading view is shown before the request runs, and it is hidden in both
				// onFinish and onFailure.
				loadingView.show();
				super.onStart();
			}
			
			@Override
			public void onFinish() {
				loadingView.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure(int statusCode, String strMsg, Throwable e) {
				// Failure only hides the loading view; no message is shown and the page stays
				// empty.
				loadingView.dismiss();
			}
		};
		// Parameters go in the map, not the URL; the request call attaches them.
		String url = ServerConfig.BASE_URL + "bicycle/doFindDetail.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", bicycleId);
		// BicycleCallback wraps the callback with the API instance; the anonymous callback above
		// receives its results.
		api.httpClient.request(url, params, new BicycleCallback(api, callback));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more1:
			// The flag tells which way to go: true collapses back to 3 lines with a down arrow,
			// false expands with an up arrow.
			if (expandedBorrowFlow) {
				// collapse
				borrowFlow.setMaxLines(3);
				moreBorrowFlow.setText("展开");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
				// setCompoundDrawables draws using the drawable's own bounds, so they are set to
				// its minimum size first or the arrow would not appear.
				drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreBorrowFlow.setCompoundDrawables(null, null, drawable, null);
			} else {
				// expand
				borrowFlow.setMaxLines(Integer.MAX_VALUE);
				moreBorrowFlow.setText("收缩");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
				drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreBorrowFlow.setCompoundDrawables(null, null, drawable, null);
			}
			// Flipped after the UI change, so the next tap takes the other branch; the other two
			// sections follow the same pattern with their own flags.
			expandedBorrowFlow = !expandedBorrowFlow;
			break;
		case R.id.tv_more2:
			if (expandedReturnFlow) {
				// collapse
				returnFlow.setMaxLines(3);
				moreReturnFlow.setText("展开");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
				drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreReturnFlow.setCompoundDrawables(null, null, drawable, null);
			} else {
				// expand
				returnFlow.setMaxLines(Integer.MAX_VALUE);
				moreReturnFlow.setText("收缩");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
				drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreReturnFlow.setCompoundDrawables(null, null, drawable, null);
			}
			expandedReturnFlow = !expandedReturnFlow;
			break;
		case R.id.tv_more3:
			if (expandedInfo) {
				// collapse
				info.setMaxLines(3);
				moreInfo.setText("展开");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
				drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreInfo.setCompoundDrawables(null, null, drawable, null);
			} else {
				// expand
				info.setMaxLines(Integer.MAX_VALUE);
				moreInfo.setText("收缩");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
				drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreInfo.setCompoundDrawables(null, null, drawable, null);
			}
			expandedInfo = !expandedInfo;
			break;

		default:
			break;
		}
		
	}	
}
