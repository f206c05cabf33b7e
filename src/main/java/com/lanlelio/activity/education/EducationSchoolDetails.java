/*
 * Displays one school that arrives as the Serializable extra "shcoolInfo": up to three pictures in
 * a slideshow, plus its name, type, property, site, phone, address and description. Each action
 * control is enabled only when its data is present. The phone button dials, the site text opens a
 * browser, and the address opens LocationMapActivity; the site and phone actions each ask for
 * confirmation in a ContactsDialog first. The click handlers rely on the schoolInfo and phone
 * fields that onCreate fills in.
 */
package com.lanlelio.activity.education;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class EducationSchoolDetails extends BaseActivity implements View.OnClickListener {
	private UIBackView backView;
	private TextView schoolNameTxt;
	private TextView categoryTxt;
	private TextView natureTxt;
	private TextView urlTxt;
	private TextView phoneTxt;
	private TextView detailTxt;
	private TextView introductionTxt;
	private ImageButton phoneButton;
	private SlideShowView slideShowView;
	private RstSchoolInfo schoolInfo;
	/**
	 * The coordinates are copied from schoolInfo. When either one is 0, tapping the address does
	 * nothing.
	 */
	private double lat;
	private double lng;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_details);
		backView = (UIBackView) findViewById(R.id.back);
		schoolNameTxt = (TextView) findViewById(R.id.shcool_name_txt);
		categoryTxt = (TextView) findViewById(R.id.shcool_category_txt);
		natureTxt = (TextView) findViewById(R.id.shcool_nature_txt);
		urlTxt = (TextView) findViewById(R.id.shcool_url_txt);
		detailTxt = (TextView) findViewById(R.id.shcool_detail_txt);
		phoneTxt = (TextView) findViewById(R.id.shcool_phone_txt);
		introductionTxt = (TextView) findViewById(R.id.shcool_introduction);
		phoneButton = (ImageButton) findViewById(R.id.shcool_phone_imgbtn);
		slideShowView = (SlideShowView) findViewById(R.id.slideshowView);

		backView.setTitleText("学校详情");
		backView.setAddActivty(this);
		phoneButton.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			schoolInfo = (RstSchoolInfo) intent.getSerializableExtra("shcoolInfo");
			// Without a school object none of the views are filled and only the phone button gets
			// a listener.
			if (schoolInfo != null) {
				List<String> urlImages = new ArrayList<String>();
				// Only non-empty picture URLs are added, in picture, picture2, picture3 order, so
				// the slideshow shows between zero and three images.
				if (!TextUtils.isEmpty(schoolInfo.getPicture())) {
					urlImages.add(schoolInfo.getPicture());
				}
				if (!TextUtils.isEmpty(schoolInfo.getPicture2())) {
					urlImages.add(schoolInfo.getPicture2());
				}
				if (!TextUtils.isEmpty(schoolInfo.getPicture3())) {
					urlImages.add(schoolInfo.getPicture3());
				}
				slideShowView.setImageUrls(urlImages);
				schoolNameTxt.setText(schoolInfo.getSchoolName());
				categoryTxt.setText("类别:"
						+ nonNullString(schoolInfo.getType()));
				natureTxt.setText("性质:"
						+ nonNullString(schoolInfo.getProperty()));
				// The site text is filled and made tappable only when there is a site, so the
				// shcool_url_txt case in onClick can only run with a non-empty site.
				if (!TextUtils.isEmpty(nonNullString(schoolInfo.getSite()))) {
					urlTxt.setText(nonNullString(schoolInfo.getSite()));
					urlTxt.setOnClickListener(this);
				}
				phone = schoolInfo.getTel();
				// The call button is shown only when a phone number is present; an empty number
				// leaves it in its layout-defined state.
				if (!TextUtils.isEmpty(phone)) {
					phoneButton.setVisibility(View.VISIBLE);
				}
				phoneTxt.setText("联系电话:" + nonNullString(phone));
				lat = schoolInfo.getLat();
				lng = schoolInfo.getLng();
				// Example: lat 22.5 and lng 114.0 make the address tappable, while lat 0 leaves it
				// untappable and removes its compound drawables.
				if (lat != 0 && lng != 0) {
					detailTxt.setOnClickListener(this);
				} else {
					Drawable drawable = null;
					// Passing null for all four sides removes any icons the layout attached to the
					// address text, so it no longer looks tappable.
					detailTxt.setCompoundDrawables(drawable, null, drawable,
							null);
				}
				String address = schoolInfo.getAddress();
				detailTxt.setText("联系地址:" + nonNullString(address));
				introductionTxt.setText(nonNullString(schoolInfo
						.getDescription()));

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shcool_phone_imgbtn:
			// The dialog is shown first and its texts are set afterwards. Dialing happens only
			// through callListener when the user confirms.
			final ContactsDialog cd = new ContactsDialog(this);
			cd.show();
			cd.setContentText(phone);
			cd.setTitleText("提示");
			cd.setCancelText("取消");
			cd.setCallText("呼叫");
			cd.callListener = new ContactsDialog.OnCallListener() {
				@Override
				public void onCall() {
					// ACTION_CALL dials immediately rather than opening the dialer, so it depends
					// on the call permission.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phone));
					startActivity(intent);
				}
			};
			break;
		
		case R.id.shcool_url_txt:
			final ContactsDialog contact = new ContactsDialog(this);
			contact.show();
			// The prompt shows the raw site string that the browser intent will open, before any
			// scheme is added.
			contact.setContentText("打开网页"+nonNullString(schoolInfo.getSite()));
			contact.setCancelText("取消");
			contact.setCallText("确定");
			contact.callListener = new ContactsDialog.OnCallListener() {
				@Override
				public void onCall() {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// Opens the site string as stored, adding http:// when it has no scheme.
					String site = nonNullString(schoolInfo.getSite());
					Uri content_url = Uri.parse(site);
					if (content_url.getScheme() == null) {
						content_url = Uri.parse("http://" + site);
					}
					intent.setData(content_url);
                    startActivity(intent);
				}
			};
			break;
			
		case R.id.shcool_detail_txt:
			Intent positionIntent = new Intent(this, LocationMapActivity.class);
			// 构建经纬度信息对象
			RstPositionInfo mPosition = new RstPositionInfo();
			mPosition.setLat(schoolInfo.getLat());
			mPosition.setLng(schoolInfo.getLng());
			mPosition.setTitle(schoolInfo.getSchoolName());
			mPosition.setAddrs(schoolInfo.getAddress());

			positionIntent.putExtra("mPosition", mPosition);
			startActivity(positionIntent);
			break;
		default:
			break;

		}
	}

}
