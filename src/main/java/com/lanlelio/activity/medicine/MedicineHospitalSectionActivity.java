/*
 * Shows a two-pane department picker: the left list holds department categories, the right list
 * holds the departments of the selected category, and tapping a department opens
 * MedicineSectionDoctorList. The "who" intent extra picks the mode in onCreate and again in
 * onRetry. "commcircle" loads a flat department list for a community unit through CommunityApi
 * under one fixed category. Any other value loads categorised departments for a hospital through
 * MedicalApi. Both loaders fill the shared deptNames and deptIds lists, which stay index-aligned
 * so a tapped row maps to its id, and showDeptNames binds deptNames to the right-hand adapter.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.adapter.ClassifyMainAdapter;
import com.lanlelio.activity.medicine.adapter.ClassifyMoreAdapter;
import com.lanlelio.activity.medicine.community.bean.CommDeptBean;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstDep;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.imp.model.medical.RstdepType1;
import com.lanlelio.imp.model.medical.RstdepTypes1;

import java.util.ArrayList;
import java.util.List;

public class MedicineHospitalSectionActivity extends BaseActivity implements View.OnClickListener{
	private RstHospital hospital;
	 private TextView  titleText;
	    private ImageView backImage,detailButton,homeButton;
	   private List<String> categoryNames = new ArrayList<String>();  
	   /**
	    * Read from the intent and only passed on to the community detail screen in onClick; it is
	    * null when the extra is absent.
	    */
	   private String schedual="";
	   int selectedCategory = 0;
	   
	   String classId, unitId;
	   private ListView categoryList, deptListView;
	   /**
	    * Departments of the category currently shown on the right; it is replaced on each category
	    * tap.
	    */
	   List<RstDep> depItems;
	   List<RstdepType1>typeList;  //科室类别列表
	   /**
	    * deptNames and deptIds are parallel, so index i of each describes the same department. The
	    * right-hand adapter holds this exact list, so it must be cleared and refilled in place,
	    * never reassigned.
	    */
	   List<String> deptNames = new ArrayList<String>();
	   List<String> deptIds = new ArrayList<String>();
	   ClassifyMainAdapter categoryAdapter;
	   ClassifyMoreAdapter deptAdapter;
	   String hosName = "";
	   /**
	    * Starts as "0" and becomes "1" only in hospital mode when the name matches a keyword; both
	    * click handlers forward it to the doctor list.
	    */
	   String unitType = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlistview_layout);
		initRefreshLayout();
		initFailureLayout();
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		detailButton = (ImageView) findViewById(R.id.vol_right_image_btn1);
		detailButton.setVisibility(View.VISIBLE);
        detailButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.hospital_detail_selector));
        detailButton.setOnClickListener(this);
        homeButton = (ImageView) findViewById(R.id.vol_right_image_btn2);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicine_appointment_home_selector));
		homeButton.setOnClickListener(this);
        categoryList = (ListView) findViewById(R.id.main_view);
        deptListView = (ListView) findViewById(R.id.more_view);
        schedual = getIntent().getStringExtra("schedual");
        categoryAdapter = new ClassifyMainAdapter(this, categoryNames);
        categoryList.setSelection(0);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if ("commcircle".equals(getIntent().getStringExtra("who"))) {
        	titleText.setText(getIntent().getStringExtra("title"));
        	loadCommunityDepts();
		}
        else {
			loadHospitalDepts();
		}
        backImage.setOnClickListener(this);
        // Only hospital mode gets a category click listener, because community mode shows a single
        // fixed category.
        if ("commcircle".equals(getIntent().getStringExtra("who"))) {
        	deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int position, long id) {
    				deptAdapter.selectedPosition = position;
    				deptAdapter.notifyDataSetChanged();
    				Intent intent = new Intent(MedicineHospitalSectionActivity.this, MedicineSectionDoctorList.class);
    				intent.putExtra("who", "commcircle");
    				intent.putExtra("depId", deptIds.get(position));
    				intent.putExtra("title", deptNames.get(position));
    				// The unit id is re-read as an int extra and sent as a string, so a missing
    				// extra is sent as "0".
    				intent.putExtra("unitId", getIntent().getIntExtra("unitId", 0) + "");
    				intent.putExtra("unitType", unitType);
    				intent.putExtra("isHos", false);  //社区
    				startActivity(intent);
    			}
    		});
		}
        else {
        	categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					selectedCategory = position;
					deptNames.clear();
					deptIds.clear();
					// The category list only has rows after typeList is set by a successful
					// hospital load, so position indexes it directly. For example, tapping
					// category 1 whose dep list has 2 entries leaves deptNames and deptIds with 2
					// entries each.
					depItems = typeList.get(position).getDep();
					 for(int i=0;i<depItems.size();i++)
	            	 {
						 deptNames.add(depItems.get(i).getName());
						 deptIds.add(depItems.get(i).getId()+"");
	            	 }
					 showDeptNames(deptNames);
					
					categoryAdapter.selectedPosition = position;
					categoryAdapter.notifyDataSetChanged();
				}
			});
        	deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int position, long id) {
    				deptAdapter.selectedPosition = position;
    				deptAdapter.notifyDataSetChanged();
    				Intent intent = new Intent(MedicineHospitalSectionActivity.this, MedicineSectionDoctorList.class);
    				intent.putExtra("unitId", unitId);
    				intent.putExtra("depId", deptIds.get(position));
    				intent.putExtra("title", deptNames.get(position));
    				intent.putExtra("unitType", unitType);
    				// The target is treated as a hospital exactly when no classId extra was
    				// passed.
    				intent.putExtra("isHos", TextUtils.isEmpty(classId));  //是否医院
    				startActivity(intent);
    			}
    		});
		}
	}
	
	@Override
    protected final void onRetry()
    {
		// Retries the same loader that onCreate picked for this mode.
		if (!"commcircle".equals(getIntent().getStringExtra("who"))) {
			loadHospitalDepts();
		}
		else {
			loadCommunityDepts();
		}
    }
	private void loadHospitalDepts()
	{
		hideFailure();
		 // When mHospital is absent, unitId stays null and the request relies on classId alone.
		 hospital = (RstHospital) this.getIntent().getSerializableExtra("mHospital");
		 classId = getIntent().getStringExtra("classId");
		 unitId = hospital == null ? null : hospital.getId();
		 hosName = getIntent().getStringExtra("hosName");
		 if (TextUtils.isEmpty(hosName) && hospital != null) {
			 hosName = hospital.getName();
		}
		 // A name containing any of these four keywords marks the unit as type "1".
		 if (hosName.contains("社康") || hosName.contains("社区") || hosName.contains("门诊") || hosName.contains("全科")) {
			unitType = "1"; 
		}
		titleText.setText(hosName);
		MedicalApi.getInstance().loadDepInfoList(this, classId, unitId,
				new HttpCallback() {

					@Override
					public void onSuccess(Object t) {
						RstdepTypes1 type = (RstdepTypes1) ((MstJsonResp) t).getData();
						if (type != null) {
							typeList=type.getcList();
							// The no-data views are hidden if categories survive from an earlier
							// load or this response has any. They are shown only when both are
							// empty.
							if(categoryNames!=null&&categoryNames.size()!=0) 
	                        {
	                        	toggleNoData(false, categoryList);
	                        	toggleNoData(false, deptListView);
	                        }
	                        else
	                        {	
	                        	if (typeList!=null&&typeList.size()!=0) {
	                        		toggleNoData(false, categoryList);
		                        	toggleNoData(false, deptListView);
								}else {
									toggleNoData(true, deptListView);
		                        	toggleNoData(true, categoryList);
								}
	                        }
							
							
							// Category names are appended, and the first category's departments
							// fill the right pane so it is not blank before any tap. For example,
							// two categories whose first has three departments give two left rows
							// and three right rows.
							if (typeList!=null&&typeList.size()!=0) {
				            	 if (typeList!=null&&typeList.size()!=0) {
				            		 for(int i=0;i<typeList.size();i++)
				                	 {
				              		  categoryNames.add(typeList.get(i).getCls().getName());   
				                	 }
				            		 categoryAdapter.notifyDataSetChanged();
								}
				            	
								depItems = typeList.get(0).getDep();
								
								for(int i=0;i<depItems.size();i++)
		                    	 {
									 deptNames.add(depItems.get(i).getName());
									 deptIds.add(depItems.get(i).getId()+"");
		                    	 }
								 showDeptNames(deptNames);
						}
						}
					}

					@Override
					public void onStart() {
						// onStart and onFinish wrap the request with the loading view; onFailure
						// also hides it and shows the retry layout that leads to onRetry.
						MedicineHospitalSectionActivity.this.loadingView.show();
					}

					@Override
					public void onFinish() {
						MedicineHospitalSectionActivity.this.loadingView.hide();
					}
					@Override
					public void onFailure(int errorNo, String strMsg, Throwable t) {
						MedicineHospitalSectionActivity.this.loadingView.hide();
						showFailure();
					}
				});
	}
	
	private void loadCommunityDepts()
	{
		hideFailure();
		// The contains check stops the fixed category from being added a second time when onRetry
		// runs this again.
		if (!categoryNames.contains("全科")) {
			categoryNames.add("全科");
		}
		categoryAdapter.notifyDataSetChanged();
		 // This local shadows the unitId field; community mode reads the unit as an int extra that
		 // defaults to 0.
		 int unitId = getIntent().getIntExtra("unitId", 0);
		CommunityApi.getInstance().loadCommDeptList(this, unitId+"",
				new HttpCallback() {

					@Override
					public void onSuccess(Object t) {
						List<CommDeptBean> depts = (List<CommDeptBean>) ((MstJsonResp) t).getData();
            		 // A null or empty response shows the no-data state on both panes, even though
            		 // the category pane still holds the fixed entry.
            		 if(depts!=null&&depts.size()!=0) {
            			 toggleNoData(false, categoryList);
     					toggleNoData(false, deptListView);
					}
            		 else {
            			 toggleNoData(true, deptListView);
     					toggleNoData(true, categoryList);
					}
            		 if (depts != null) {
            		 for(int i=0;i<depts.size();i++)
                	 {
						 deptNames.add(depts.get(i).getName());
						 deptIds.add(depts.get(i).getId()+"");
                	 }
            		 }
					 // Runs even for a null response, so the adapter is still created and bound.
					 showDeptNames(deptNames);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						loadingView.hide();
					}
					@Override
					public void onStart() {
						super.onStart();
						loadingView.show();
					}
					@Override
					public void onFailure(int errorNo, String strMsg, Throwable t) {
						loadingView.hide();
						showFailure();
					}
				});
	}
	private void showDeptNames(List<String> deptNames)
	{
		// The adapter is built once around the list passed on the first call. Later calls only
		// refresh it and depend on that same list object having been changed in place.
		if(deptAdapter == null)
		{
			deptAdapter = new ClassifyMoreAdapter(this, deptNames);
			deptListView.setAdapter(deptAdapter);
		}
		deptAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.vol_right_image_btn1:
			// Without a hospital object, the community detail screen opens with the unitId in
			// community mode or the classId otherwise. With one, the hospital object itself goes
			// to MedicineHospitalDetail.
			if (hospital==null) {
				Intent goIntent = new Intent(MedicineHospitalSectionActivity.this, MedicineCommunityHospitalDetail.class);
				String who = getIntent().getStringExtra("who");
        		if ("commcircle".equals(who)) { // 来自圈子
        			goIntent.putExtra("unitId", getIntent().getIntExtra("unitId", 0) + "");
					goIntent.putExtra("schedual", schedual);
				}
        		else {
        			goIntent.putExtra("classId", classId);
					goIntent.putExtra("schedual", schedual);
				}
    			startActivity(goIntent);
			}else {
				  Intent goIntent = new Intent(MedicineHospitalSectionActivity.this, MedicineHospitalDetail.class);
					goIntent.putExtra("mHospital", hospital);
					startActivity(goIntent);
			}
          
			break;
		case R.id.vol_right_image_btn2:
			  startActivity(new Intent(MedicineHospitalSectionActivity.this, Home.class));
			break;
		default:
			break;
		}
		
	}
	
}
