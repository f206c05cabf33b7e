/*
 * Lists practice records in a pull-to-refresh list backed by RegulationMenuAdapter, and opens
 * MedicineHospitalPracticeDatail on any item tap.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.adapter.RegulationMenuAdapter;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

public class MedicineHospitalPracticeList extends BaseActivity implements AdapterView.OnItemClickListener{
    private UIBackView backView;
    private TextView updateTimeText;
    private TextView hosNameText;
    private UIPullToRefreshListView practiceListView;
    private RegulationMenuAdapter practiceAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_hos_practice_list);
		backView=(UIBackView) findViewById(R.id.back);
		updateTimeText=(TextView) findViewById(R.id.tv_updatetime);
		hosNameText=(TextView) findViewById(R.id.des_hosname);
		practiceListView=(UIPullToRefreshListView) findViewById(R.id.lv_priactices);
		
		backView.setAddActivty(this);
        backView.setTitleText("依法执业情况");
        
        // The click listener and the adapter are both set once in onCreate, and the adapter is
        // built from the base context rather than from the activity.
        practiceListView.setOnItemClickListener(this);
        practiceAdapter=new RegulationMenuAdapter(getBaseContext());
        practiceListView.setAdapter(practiceAdapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		startActivity(new Intent(MedicineHospitalPracticeList.this,MedicineHospitalPracticeDatail.class));
	}
}
