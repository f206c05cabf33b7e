/*
 * Shows one library that the nearby-library list passes in under the extra "mLib". initView binds
 * the views and reads that RstLibrary, and onCreate fills the picture, name and address from it.
 * Tapping the address opens the map screen with the library's coordinates.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;

public class VenueLibraryDetialActivity extends BaseActivity implements OnClickListener{

	private UIBackView backView;
	private TextView nameView;
	private TextView addrView;
	private RstLibrary library;
	private ImageView picView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_library_detail);
		this.initView();
		// Without the extra, the views keep their layout defaults; the picture is loaded only when
		// getPicture returns a non-null value.
		if (library != null) {
			if (library.getPicture() != null) {
				ImageLoader.loadImage(this, library.getPicture(),	picView);
			}
			nameView.setText(library.getName());
			addrView.setText(library.getAddress());		
		}
	}
	protected void initView() {
		this.backView=(UIBackView) findViewById(R.id.back);		
		this.picView=(ImageView) findViewById(R.id.iv_img);
		this.nameView=(TextView) findViewById(R.id.tv_name);
		this.addrView=(TextView) findViewById(R.id.tv_addr);
		
		// Reading the extra inside initView, which onCreate calls before its null check, is what
		// lets onCreate populate the views.
		library=(RstLibrary) getIntent().getSerializableExtra("mLib");
		this.backView.setAddActivty(this);
		this.backView.setTitleText("详情");
		
		this.addrView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_addr:
			intent = new Intent(this, LocationMapActivity.class);
			// Copies the library's latitude, longitude, name and address into a position object
			// that the map screen receives in the "mPosition" extra.
			RstPositionInfo positionInfo = new RstPositionInfo();
			positionInfo.setLat(library.getLat());
			positionInfo.setLng(library.getLng());
			positionInfo.setTitle(library.getName());
			positionInfo.setAddrs(library.getAddress());
			intent.putExtra("mPosition", positionInfo);
			startActivity(intent);
			break;
		default:
			break;
		}
	
	}
}
