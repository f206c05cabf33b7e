/*
 * Shows one library's details. onCreate binds the views, reads the id and coordinates from the
 * launching Intent, and asks NearbyApi for the record. The success callback fills the text fields,
 * hides sections by library type and passes the non-empty picture URLs to the slide show. onClick
 * then expands or collapses the introduction, opens a call dialog for the contact number, or opens
 * a map for the address. The address tap depends on the library field that only the callback sets,
 * so before a response it shows a toast; the call dialog uses whatever text the number field
 * currently holds.
 */
package com.lanlelio.activity.nearby;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LibNearbyDetail extends BaseActivity implements View.OnClickListener {

	private UIBackView backView; // 标题栏
	TextView nameText; // 名称
	TextView serviceItemText; // 服务项目
	TextView interLoanText; // 可否通借
	TextView serviceTimeText; // 服务时间
	TextView callNumberText; // 联系方式
	TextView addressText; // 地址
	TextView moreText; // 展开/收缩
	TextView instructionText; // 简介
	RelativeLayout callLayout; // 可点击的联系方式布局
	private RelativeLayout addressLayout; // 可点击的地址布局
	LinearLayout useInstructionLayout;
	LinearLayout rulesLayout;

	SlideShowView pictureSlideShow; // 图片轮播

	/**
	 * Whether the introduction is shown in full; starts false and flips on each tap of moreText.
	 */
	private boolean expanded = false;

	/**
	 * Assigned only in the getDetail success callback; stays null until then, or if the response
	 * has no data, which the address click checks.
	 */
	RstLibrary library;

	/**
	 * Taken from the Intent with 0 as the default, and written over the coordinates in the fetched
	 * record.
	 */
	double latitude, longitude;
	// 展示图片地址集合
	List<String> pictureUrls = new ArrayList<String>();
	private String libraryId;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_library_detail);

		backView = (UIBackView) findViewById(R.id.back);
		nameText = (TextView) findViewById(R.id.tv_library_name);
		serviceItemText = (TextView) findViewById(R.id.tv_library_server1);
		interLoanText = (TextView) findViewById(R.id.tv_istongjie);
		serviceTimeText = (TextView) findViewById(R.id.tv_library_servertime);
		callNumberText = (TextView) findViewById(R.id.tv_library_call);
		addressText = (TextView) findViewById(R.id.tv_library_addrs);
		moreText = (TextView) findViewById(R.id.tv_more);
		instructionText = (TextView) findViewById(R.id.tv_library_intrduse);
		pictureSlideShow = (SlideShowView) findViewById(R.id.ssv_library_pics);
		callLayout = (RelativeLayout) findViewById(R.id.rl_call);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_addrs);
		useInstructionLayout = (LinearLayout) findViewById(R.id.ll_useinstr);
		rulesLayout = (LinearLayout) findViewById(R.id.ll_rules);

		backView.setAddActivty(this);
		backView.setTitleText("图书馆详情");

		moreText.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		useInstructionLayout.setOnClickListener(this);
		rulesLayout.setOnClickListener(this);

		libraryId = getIntent().getStringExtra("mId");

		latitude = getIntent().getDoubleExtra("lat", 0);
		longitude = getIntent().getDoubleExtra("lng", 0);

		NearbyApi.getInstance().getDetail(libraryId, new HttpCallback() {
			@Override
			public final void onSuccess(Object o) {
				// The casts assume the response is an MstJsonResp whose data is an RstLibrary; any
				// other type throws ClassCastException here.
				MstJsonResp resp = (MstJsonResp) o;
				library = (RstLibrary) resp.getData();
				if (null != library) {

					// Type 2 hides the phone row and keeps the usage-instruction and rules rows;
					// every other type hides those two rows and the views with ids view and spit,
					// and keeps the phone row.
					if (2 == library.getType()) {
						callLayout.setVisibility(View.GONE);
					} else {
						useInstructionLayout.setVisibility(View.GONE);
						rulesLayout.setVisibility(View.GONE);
						findViewById(R.id.view).setVisibility(View.GONE);
						findViewById(R.id.spit).setVisibility(View.GONE);
					}

					// The Intent coordinates replace the server's values, so a launch without
					// lat/lng leaves 0 and 0, which the address click treats as having no
					// location.
					library.setLng(longitude);
					library.setLat(latitude);

					nameText.setText(library.getName());
					serviceItemText.setText(library.getServiceItem());
					interLoanText.setText(library.getInterlibraryLoan() ? "是" : "否");
					serviceTimeText.setText(library.getServiceTime());
					callNumberText.setText(library.getContactNumber());
					addressText.setText(library.getAddress());

					instructionText.setText(library.getInstruction());
					// The line count is only known after layout, so the check is posted to run
					// after the text is measured; with fewer than 3 lines, e.g. 2, the expand
					// toggle is hidden.
					instructionText.post(new Runnable() {
						@Override
						public void run() {
							if (instructionText.getLineCount() < 3) {
								moreText.setVisibility(View.GONE);
							}
						}
					});

					// The six picture fields are checked in order and null or empty ones skipped,
					// so a record with only pictures 1 and 3 set yields a two-item list.
					if (!TextUtils.isEmpty(library.getPicture())) {
						pictureUrls.add(library.getPicture());
					}
					if (!TextUtils.isEmpty(library.getPicture2())) {
						pictureUrls.add(library.getPicture2());
					}
					if (!TextUtils.isEmpty(library.getPicture3())) {
						pictureUrls.add(library.getPicture3());
					}
					if (!TextUtils.isEmpty(library.getPicture4())) {
						pictureUrls.add(library.getPicture4());
					}
					if (!TextUtils.isEmpty(library.getPicture5())) {
						pictureUrls.add(library.getPicture5());
					}
					if (!TextUtils.isEmpty(library.getPicture6())) {
						pictureUrls.add(library.getPicture6());
					}
					// 图片展示
					pictureSlideShow.setImageUrls(pictureUrls);
				}
			}

			// onStart shows the loading indicator; onFinish and onFailure both dismiss it.
			@Override
			public final void onStart() {
				loadingView.show();
			}

			@Override
			public final void onFinish() {
				loadingView.dismiss();
			}

			@Override
			public final void onFailure(int arg0, String arg1, Throwable arg2) {
				loadingView.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more:
			// Collapsed caps the introduction at 2 lines with a down arrow; expanded lifts the cap
			// with Integer.MAX_VALUE and shows an up arrow.
			if (expanded) {
				instructionText.setMaxLines(2);
				moreText.setText("展开");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				moreText.setCompoundDrawables(null, null, drawable, null);
			} else {
				instructionText.setMaxLines(Integer.MAX_VALUE);
				moreText.setText("收缩");
				Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				moreText.setCompoundDrawables(null, null, drawable, null);
			}
			// Flipped after the branch so the branch acts on the state from before this tap.
			expanded = !expanded;
			break;
		case R.id.rl_call:
			// 弹出拨打电话对话框
			ContactsDialog callDialog = new ContactsDialog(LibNearbyDetail.this);
			callDialog.show();
			// Both the dialog text and the dialled number come from the displayed field, not from
			// library.
			callDialog.setContentText(callNumberText.getText().toString());
			callDialog.setCancelText("取消");
			callDialog.setCallText("呼叫");
			callDialog.callListener = new ContactsDialog.OnCallListener() {

				@Override
				public void onCall() {
					String callNumber = callNumberText.getText().toString();
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ callNumber));
					startActivity(intent);
				}
			};
			break;
		case R.id.rl_addrs:
			// A coordinate of exactly 0, such as the default from a missing extra, counts as no
			// location and only shows a toast.
			if (library == null || library.getLat() == 0 || library.getLng() == 0) {
				Toast.makeText(LibNearbyDetail.this, "暂无定位信息", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent(LibNearbyDetail.this,
						LocationMapActivity.class);
				RstPositionInfo bean = new RstPositionInfo();
				bean.setLat(library.getLat());
				bean.setLng(library.getLng());
				bean.setTitle(library.getName());
				bean.setAddrs(library.getAddress());
				bean.setDisance(library.getJl());
				intent.putExtra("mPosition", bean);
				startActivity(intent);
			}
			break;
		}
	}
}
