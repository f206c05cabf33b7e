/*
 * Shows a hospital's organisation details screen. onCreate binds the layout's text fields and the
 * back bar, and a tap on the rl_baddetail row opens MedicineHospitalPracticeList. No data is read
 * from the Intent, and this class sets no text on the bound fields.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class MedicineHospitalOrgDetail extends BaseActivity implements View.OnClickListener{
    /**
     * Title bar for this screen; onCreate hands it this activity through setAddActivty and sets
     * its title text.
     */
    private UIBackView backView;
    /**
     * The only view this screen listens to; its tap leads to the practice list.
     */
    private RelativeLayout badDetailLayout;
    private TextView hosName;
    private TextView hosAddr;
    private TextView bossName;
    private TextView ceoName;
    private TextView badScore;
    private TextView startDate;
    private TextView endDate;
    private TextView officer;
    private TextView owner;
    private TextView hosCategory;
    private TextView hosLevel;
    private TextView property;
    private TextView bedCount;
    private TextView chairCount;
    private TextView tips1;
    private TextView tips2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_hos_detail);
        backView=(UIBackView) findViewById(R.id.back);
        badDetailLayout=(RelativeLayout) findViewById(R.id.rl_baddetail);
        hosName=(TextView) findViewById(R.id.des_hosname);
        hosAddr=(TextView) findViewById(R.id.des_hosaddr);
        bossName=(TextView) findViewById(R.id.des_bossname);
        ceoName=(TextView) findViewById(R.id.des_ceoname);
        badScore=(TextView) findViewById(R.id.des_badscore);
        startDate=(TextView) findViewById(R.id.des_startdate);
        endDate=(TextView) findViewById(R.id.des_enddate);
        officer=(TextView) findViewById(R.id.des_officer);
        owner=(TextView) findViewById(R.id.des_owner);
        hosCategory=(TextView) findViewById(R.id.des_hos_category);
        hosLevel=(TextView) findViewById(R.id.des_hos_level);
        property=(TextView) findViewById(R.id.des_property);
        bedCount=(TextView) findViewById(R.id.des_bedcount);
        chairCount=(TextView) findViewById(R.id.des_chaircount);
        tips1=(TextView) findViewById(R.id.des_tips1);
        tips2=(TextView) findViewById(R.id.des_tips2);
        
        backView.setAddActivty(this);
        backView.setTitleText("医院详情");
        
        // This row is the only click source registered, so it is the only id onClick acts on.
        badDetailLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Opens the practice list with no extras, so that screen gets no hospital identity from
		// here; any other id falls to default.
		switch (v.getId()) {
		case R.id.rl_baddetail:
			startActivity(new Intent(MedicineHospitalOrgDetail.this,MedicineHospitalPracticeList.class));
			break;
		default:
			break;
		}
	}
}
