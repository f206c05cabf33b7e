/*
 * Shows one hospital, passed in the launching Intent under the key mHospital. onCreate copies its
 * fields into the text views and the slide show. onClick turns the URL and phone rows into a
 * confirm dialog that opens a browser or places a call, and turns the address row into a map
 * screen. The introduction starts clamped to three lines, and the expanded flag together with the
 * tv_more toggle switches it between that and unlimited lines. The right title button goes to
 * Home.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class MedicineHospitalDetail extends BaseActivity implements View.OnClickListener {
	
	private TextView titleText;
	private ImageView backImage;
	private ImageView rightImage;
	
	private TextView hospitalName;
	private TextView hospitalLevel;
	private TextView hospitalType;
	private TextView hospitalAlias;
	private TextView hospitalUrl;
	private TextView hospitalPhone;
	private TextView hospitalAddress;
	private TextView hospitalTraffic;
	TextView hospitalIntro;
	TextView moreButton;
	/**
	 * False while the introduction is clamped to three lines; onClick flips this flag and the
	 * clamp together, so they must start in step.
	 */
	private boolean expanded = false;
	
	private RelativeLayout netLayout;
	private RelativeLayout callLayout;
	private RelativeLayout addressLayout;
	private RstHospital hospital;
	private SlideShowView picsSlideShow;
	private List<String> imageList = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_hospital_detail);

		titleText=(TextView)findViewById(R.id.title_txt);
		backImage=(ImageView)findViewById(R.id.back_image);
		backImage.setOnClickListener(this);
		
		rightImage=(ImageView)findViewById(R.id.vol_right_image_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicine_appointment_home_selector));
		rightImage.setOnClickListener(this);
		
		hospitalName = (TextView) findViewById(R.id.tv_hospital_name);
		hospitalLevel = (TextView) findViewById(R.id.tv_hospital_level);
		hospitalType = (TextView) findViewById(R.id.tv_hospital_xz);
		hospitalAlias = (TextView) findViewById(R.id.tv_hospital_othername);
		hospitalUrl = (TextView) findViewById(R.id.tv_hospital_net);
		hospitalPhone = (TextView) findViewById(R.id.tv_hospital_call);
		hospitalAddress = (TextView) findViewById(R.id.tv_hospital_addrs);
		hospitalTraffic = (TextView) findViewById(R.id.tv_hospital_buses);
		hospitalIntro = (TextView) findViewById(R.id.tv_hospital_intrduse);
		moreButton = (TextView) findViewById(R.id.tv_more);
		
		picsSlideShow = (SlideShowView)findViewById(R.id.ssv_hospital_pics);
		netLayout = (RelativeLayout)findViewById(R.id.rl_net);
		callLayout = (RelativeLayout)findViewById(R.id.rl_call);
		addressLayout = (RelativeLayout)findViewById(R.id.rl_addrs);
		// Posted so the check runs after onCreate has set the description and the view has been
		// laid out, because before layout the line count is not known. With fewer than three lines
		// the toggle is hidden; otherwise the text is cut to three lines and the toggle shown,
		// which matches expanded being false.
		hospitalIntro.post(new Runnable() {
			
			@Override
			public void run() {
				if(hospitalIntro.getLineCount()<3){
					moreButton.setVisibility(View.GONE);
				}else{
					moreButton.setVisibility(View.VISIBLE);
					hospitalIntro.setMaxLines(3);
				}
			}
		});
		
		titleText.setText("医院详情");
		
		moreButton.setOnClickListener(this);
		netLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		
		// The hospital must be supplied as a Serializable extra under mHospital; every line below
		// reads from it.
		hospital = (RstHospital)getIntent().getSerializableExtra("mHospital");
		
		hospitalName.setText(hospital.getName());
		hospitalLevel.setText(hospital.getLevel());
		// A value spelled null in any case is treated like an empty one, so an alias of NULL shows
		// the no-alias label.
		if(TextUtils.isEmpty(hospital.getAlias())||"null".equalsIgnoreCase(hospital.getAlias())){
			hospitalAlias.setText("别名：无");
		}else{
			hospitalAlias.setText("别名："+hospital.getAlias());
		}
		// The rl_net and rl_call handlers later test these views for empty text, so a missing URL
		// or phone makes those rows do nothing.
		if(TextUtils.isEmpty(hospital.getUrl())||"null".equalsIgnoreCase(hospital.getUrl())){
			hospitalUrl.setText("");
		}else{
			hospitalUrl.setText(hospital.getUrl());
		}
		if(TextUtils.isEmpty(hospital.getPhone())||"null".equalsIgnoreCase(hospital.getPhone())){
			hospitalPhone.setText("");
		}else{
			hospitalPhone.setText(hospital.getPhone());
		}
		hospitalAddress.setText(hospital.getAddress());
		hospitalTraffic.setText(hospital.getTrafficInfo());
		hospitalIntro.setText(hospital.getDescription());
		hospitalType.setText(hospital.getMedicalCategory());
		String imageUrl=hospital.getImage();
		// An empty image URL means setImageUrls is never called, leaving the slide show without
		// images.
		if(!TextUtils.isEmpty(imageUrl)){
			imageList.add(imageUrl);
			picsSlideShow.setImageUrls(imageList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more:
			// Collapsing restores the three-line clamp and the down arrow, and expanding lifts the
			// limit with Integer.MAX_VALUE and shows the up arrow. setBounds comes first because
			// setCompoundDrawables draws each drawable at its own bounds.
			if(expanded){
				hospitalIntro.setMaxLines(3);
				moreButton.setText("展开");
				Drawable drawable= getResources().getDrawable(R.drawable.arrow_down_yellow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreButton.setCompoundDrawables(null, null, drawable, null);
			}else{
				hospitalIntro.setMaxLines(Integer.MAX_VALUE);
				moreButton.setText("收缩");
				Drawable drawable= getResources().getDrawable(R.drawable.arrow_up_yellow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				moreButton.setCompoundDrawables(null, null, drawable, null);
			}
			expanded = !expanded;
			break;
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.rl_net:
			// The URL is read back from the view, not from the hospital object, so the value
			// settled in onCreate decides whether the dialog appears.
			if(!TextUtils.isEmpty(hospitalUrl.getText().toString().toString())){
				ContactsDialog contactsDialog=new ContactsDialog(MedicineHospitalDetail.this);
				contactsDialog.show();
				contactsDialog.setContentText("打开网页"+hospitalUrl.getText().toString());
				contactsDialog.setCancelText("取消");
				contactsDialog.setCallText("确定");
				contactsDialog.callListener=new ContactsDialog.OnCallListener() {
					@Override
					public void onCall() {
						Intent intent = new Intent();        
						intent.setAction(Intent.ACTION_VIEW);    
						String url = hospitalUrl.getText().toString();
						if(Uri.parse(url).getScheme()==null){
							url = "http://"+url;
						}
						Uri content_url = Uri.parse(url);   
						intent.setData(content_url);  
						startActivity(intent);
					}
				};
			}
			break;
		case R.id.rl_call:
			if(!TextUtils.isEmpty(hospitalPhone.getText().toString().toString())){
				ContactsDialog contactsDialog=new ContactsDialog(MedicineHospitalDetail.this);
				contactsDialog.show();
				contactsDialog.setContentText(hospitalPhone.getText().toString());
				contactsDialog.setCancelText("取消");
				contactsDialog.setCallText("呼叫");
				contactsDialog.callListener=new ContactsDialog.OnCallListener() {
					@Override
					public void onCall() {
						String phone = hospitalPhone.getText().toString();
						// ACTION_CALL places the call directly instead of opening the dialer with
						// the number filled in.
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
						startActivity(intent);
					}
				};
			}
			break;
		case R.id.rl_addrs:
			// A coordinate of exactly 0.0 counts as no location, and both coordinates must be
			// non-zero. For example, lat 22.5 with lng 0.0 shows the no-location toast.
			if(hospital.getLat()!=0.0&&hospital.getLng()!=0.0){
				Intent intent = new Intent(MedicineHospitalDetail.this,
						LocationMapActivity.class);
				RstPositionInfo mPosition = new RstPositionInfo();
				mPosition.setLat(hospital.getLat());
				mPosition.setLng(hospital.getLng());
				mPosition.setTitle(hospital.getName());
				mPosition.setAddrs(hospital.getAddress());
				intent.putExtra("mPosition", mPosition);
				startActivity(intent);
			}else{
				Toast.makeText(MedicineHospitalDetail.this, "暂无定位信息", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.vol_right_image_btn:
			startActivity(new Intent(MedicineHospitalDetail.this,Home.class));
			break;
		default:
			break;
		}
	}
	
}
