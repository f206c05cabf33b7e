/*
 * Shows the details of one training organization whose id arrives as the "orgId" string extra.
 * onCreate binds the views, then sends that id to the detail endpoint. The HttpCallback shows a
 * loading dialog while the request runs. On success it fills the text fields, any QR code images,
 * the slideshow and two tabbed fragments. The description is cut to three lines after layout, and
 * onClick toggles the shared expanded flag to switch between the full and cut text.
 */
package com.lanlelio.activity.wkxq;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.volunteer.VolAgreementFragment;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.train.TrainOrgApi;
import com.lanlelio.imp.model.train.TrainingOrganizationEntity;
import com.lanlelio.imp.model.train.TrainingRequestCallback;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.CustomHeightViewPager;
import com.lanlelio.widget.PagerSlidingTabStrip;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 机构详情页面
 */
public class OrganizationDetailActivity extends BaseActivity implements View.OnClickListener {

	private UIBackView backView;

	SlideShowView slideShowView;//轮播图控件
	PagerSlidingTabStrip tabStrip;//页元素控件
	CustomHeightViewPager viewPager;
	TextView descriptionView;//机构描述
	TextView contactView;//联系信息
	TextView nameView;//机构名
	TextView addressView;//机构地址
	ImageView scanCodeView1;//二维码1
	ImageView scanCodeView2;
	private ImageView scanCodeView3;
	LinearLayout scanCodesLayout;
	TextView moreView;
	LoadingDialog loadingDialog;
	
	/**
	 * Filled with one fragment per tab inside the success callback and handed to the
	 * TabFragmentAdapter.
	 */
	List<Fragment> fragments =new ArrayList<Fragment>();

	/**
	 * Stays null until the detail request returns data.
	 */
	TrainingOrganizationEntity organization;

	/**
	 * Sent to the server as the "id" parameter of the detail request.
	 */
	private String orgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organization_detail);
		
		backView = (UIBackView) findViewById(R.id.back);
		moreView = (TextView) findViewById(R.id.tv_more);
		slideShowView = (SlideShowView) findViewById(R.id.slideshowView);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (CustomHeightViewPager) findViewById(R.id.pager);
		descriptionView = (TextView) findViewById(R.id.tv_org_des);
		contactView = (TextView) findViewById(R.id.tv_org_contact);
		nameView = (TextView) findViewById(R.id.tv_org_name);
		addressView = (TextView) findViewById(R.id.tv_org_addrs);
		scanCodeView1 = (ImageView) findViewById(R.id.iv_scancode1);
		scanCodeView2 = (ImageView) findViewById(R.id.iv_scancode2);
		scanCodeView3 = (ImageView) findViewById(R.id.iv_scancode3);
		scanCodesLayout = (LinearLayout) findViewById(R.id.ll_scancodes);
		backView.setAddActivty(this);
		backView.setTitleText("机构详情");
		
		// The callers in this package put the id as a string built with ""+getId(), so it is read
		// back with getStringExtra.
		orgId = getIntent().getStringExtra("orgId");
		
		moreView.setOnClickListener(this);
		
		loadingDialog = new LoadingDialog(this);
		TrainOrgApi api = TrainOrgApi.getInstance();
		// The dialog is shown in onStart and dismissed in both onFinish and onFailure.
		HttpCallback callback = new HttpCallback() {
			
			@Override
			public void onSuccess(Object result) {
				MstJsonResp resp = (MstJsonResp) result;
				organization = (TrainingOrganizationEntity) resp.getData();
				// When the response has no data, every view keeps the state it has in the layout.
				if(organization !=null){
					descriptionView.setText(organization.getDescription());
					// A TextView reports its line count only after it has been laid out, so the
					// check is queued with post to run after the new text is measured.
					descriptionView.post(new Runnable() {
						@Override
						public void run() {
							// For example, a description that wraps to 5 lines shows the more
							// button and is capped at 3 lines, while one that fits in 3 lines
							// hides the button.
							if(descriptionView.getLineCount()<=3){
								moreView.setVisibility(View.GONE);
							}else{
								moreView.setVisibility(View.VISIBLE);
								descriptionView.setMaxLines(3);
							}
						}
					});
					nameView.setText(organization.getName());
					// Java string concatenation writes a null field as the text "null".
					contactView.setText("咨询电话："+organization.getTel()+"\t"+organization.getLinkman()+"\n网址："+organization.getSite()+"\nQQ:"+organization.getQq());
					// The "care us" label and the code row are made visible only when the first
					// code is present; the second code only reveals its own image.
					if(!TextUtils.isEmpty(organization.getQrCode())){
						findViewById(R.id.tv_care_us).setVisibility(View.VISIBLE);
						scanCodesLayout.setVisibility(View.VISIBLE);
						scanCodeView1.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(OrganizationDetailActivity.this, organization.getQrCode(), scanCodeView1,R.drawable.default_snap_small);
					}
					if(!TextUtils.isEmpty(organization.getQrCode2())){
						scanCodeView2.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(OrganizationDetailActivity.this, organization.getQrCode2(), scanCodeView2,R.drawable.default_snap_small);
					}
					addressView.setText(organization.getAddress());
					
					// Only non-empty picture URLs are kept, in the order cover, 2, 3, 4, so the
					// slideshow may receive anywhere from zero to four URLs.
					List<String> imageUrls = new ArrayList<String>();
					if(!TextUtils.isEmpty(organization.getPicCover())){
						imageUrls.add(organization.getPicCover());
					}
					if(!TextUtils.isEmpty(organization.getPic2())){
						imageUrls.add(organization.getPic2());
					}
					if(!TextUtils.isEmpty(organization.getPic3())){
						imageUrls.add(organization.getPic3());
					}
					if(!TextUtils.isEmpty(organization.getPic4())){
						imageUrls.add(organization.getPic4());
					}
					slideShowView.setImageUrls(imageUrls);
					
					// Bind the tabs to the ViewPager
					
					List<String> titles= new ArrayList<String>();
					titles.add("培训资质");
					titles.add("承接项目");
					// Both fragments receive both tab texts. The only argument that differs is
					// applyType, which is "3" for the first tab and "4" for the second.
					for (int i = 0; i < titles.size(); i++) {
						VolAgreementFragment fragment = new VolAgreementFragment ();
						Bundle bundle = new Bundle();
						bundle.putString("applyType", ""+(i+3)); 
						bundle.putString("tab1_str",organization.getTrainingAptitude());
						bundle.putString("tab2_str",organization.getProjects());
						fragment.setArguments(bundle);
						fragments.add(fragment);
					}
					// The adapter pairs fragments with titles by position, so both lists must have
					// the same order and length.
					TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(
							getSupportFragmentManager(), fragments, titles);
					viewPager.setAdapter(tabFragmentAdapter);
					// A limit of 3 is more than the two pages, so neither tab fragment is dropped
					// when the other is shown.
					viewPager.setOffscreenPageLimit(3);
					tabStrip.setViewPager(viewPager);
					tabStrip.setMinimumWidth(200);
					tabStrip.setShouldExpand(true);
					tabStrip.setDividerColorResource(R.color.transparent);
				}
			}
			
			@Override
			public void onStart() {
				loadingDialog.show();
			}
			
			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				loadingDialog.dismiss();
			}
		};
		// The request goes through the shared TrainOrgApi client, with the callback wrapped in a
		// TrainingRequestCallback.
		String url = ServerConfig.BASE_URL + "training/doFindOrgDetail.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", orgId);
		api.httpClient.request(url, params, new TrainingRequestCallback(api, callback));
	}
	
	/**
	 * Starts as false to match the collapsed three-line state set by the success callback.
	 */
	private boolean expanded = false;//标记textview是否展开
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more://展开/收缩
			// Collapsing restores the three-line cap and the down arrow. Expanding removes the cap
			// and shows the up arrow.
			if(expanded){
				descriptionView.setMaxLines(3);
				moreView.setText("展开");
				Drawable drawable= getResources().getDrawable(R.drawable.arrow_down_yellow);
				// setCompoundDrawables draws a drawable using its own bounds, so the bounds are
				// set to its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreView.setCompoundDrawables(null, null, drawable, null);
			}else{
				// Integer.MAX_VALUE works as "no line limit".
				descriptionView.setMaxLines(Integer.MAX_VALUE);
				moreView.setText("收缩");
				Drawable drawable= getResources().getDrawable(R.drawable.arrow_up_yellow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreView.setCompoundDrawables(null, null, drawable, null);
			}
			// The flag is flipped only after the views are updated, so on each click it still
			// describes the state being left.
			expanded = !expanded;
			break;
		default:
			break;
		}
	}
}
