/*
 * Shows and edits a volunteer's activity push settings: it loads them through VolActivityService
 * into a shared RstVolPushset, shows that object in six checkboxes and three summary texts, and
 * posts it back when save is tapped. Two check listeners keep a rule: turning on all messages, or
 * new activities, unchecks and locks the finer options below it. When switched off, both call
 * updateViews to restore those options from the stored flags. The type, area and service-time
 * pickers return through onActivityResult, which writes their codes into pushSetting. The service
 * time is also kept in the host activity's tag, and updateViews reads it from there.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.vol.RstVolPushset;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.StringUtil;
import com.lanlelio.view.LoadingDialog;

import java.util.List;

/**
 * 活动消息设置
 */
public class VolPushSettingFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * The check listeners and the save read and write whichever pushSetting instance is current. A
	 * successful load that carries data replaces that instance.
	 */
	private LinearLayout serviceTimeLayout,categoryLayout,areaLayout;
	private CheckBox acceptAllCheck,joinActCheck,newActCheck,actTypeCheck,serviceTimeCheck,areaCheck;
	private TextView serviceTimeText,categoryText,areaText;
	private Button saveButton;
	private Intent intent;
	private String serviceTime,rssActTypes,rssActAreas;
	RstVolPushset pushSetting;
	/**
	 * Host activity, cast in onAttach; its tag field holds the service-time code string that
	 * updateViews reads and onActivityResult writes, so the value outlives this fragment's view.
	 */
	VolunteerProfile volunteerProfile;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the fragment is attached to any activity that is not a
		// VolunteerProfile.
		volunteerProfile = (VolunteerProfile) activity;
		loadingView = new LoadingDialog(activity);
		// Gives the check listeners, the pickers and save an object to write into before the first
		// load answers.
		pushSetting = new RstVolPushset();
	}
	
	/**
	 * Set true each time the view is created or a retry is tapped, and cleared as the request
	 * starts. The settings therefore load once per view and per retry, and only while the
	 * fragment is visible.
	 */
	private boolean pendingLoad;
	
	@Override
	protected final void loadData() {
		// Both conditions are needed, so a view created while hidden waits until loadData is
		// called again once visible.
		if(pendingLoad && visible) {
			// Cleared before the request goes out, so a second call while the first is still
			// running sends nothing.
			pendingLoad = false;
			VolActivityService.getInstance().loadPushset(new HttpCallback(){

				@Override
				public final void onSuccess(Object data) {
					MstJsonResp resp = (MstJsonResp) data;
					hideFailure();
					// If the response carries no data, pushSetting and every control stay as
					// they are.
					if(resp.getData() != null) {
						pushSetting = ((RstVolPushset) resp.getData());
						updateViews();
					}
				}
				
				@Override
				public final void onStart() {
					super.onStart();
					loadingView.show();
				}
				
				@Override
				public final void onFinish() {
					super.onFinish();
					loadingView.dismiss();
				}
				
				@Override
				public final void onFailure(int code, String message,
						Throwable error) {
					// pendingLoad stays false here, so only onRetry, which sets it again, can
					// reload after a failure.
					showFailure();
				}
			});
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.vol_profile_push_set, container,
				false);
		initFailureLayout(layout);
		serviceTimeLayout=(LinearLayout)layout.findViewById(R.id.push_set_time_liner);
		areaLayout=(LinearLayout)layout.findViewById(R.id.area_linear);
		categoryLayout=(LinearLayout)layout.findViewById(R.id.category_linear);
		acceptAllCheck=(CheckBox)layout.findViewById(R.id.setting_all_notice_ck);
		joinActCheck=(CheckBox)layout.findViewById(R.id.have_apply_ck);
		newActCheck=(CheckBox)layout.findViewById(R.id.all_new_act_ck);
		actTypeCheck=(CheckBox)layout.findViewById(R.id.all_category_ck);
		serviceTimeCheck=(CheckBox)layout.findViewById(R.id.service_time_ck);
		areaCheck=(CheckBox)layout.findViewById(R.id.area_ck);
		categoryText=(TextView)layout.findViewById(R.id.push_set_category_txt);
		serviceTimeText=(TextView)layout.findViewById(R.id.push_set_service_time_txt);
		areaText=(TextView)layout.findViewById(R.id.push_set_area_txt);
		saveButton=(Button)layout.findViewById(R.id.vol_set_save_btn);
		
		
		// These rows open the pickers in onClick; the check listeners and updateViews switch their
		// clickability off while all messages or new activities is on.
		serviceTimeLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		/**
		 * <=============全部消息状态改变监听===================>
		 */
		acceptAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if(isCheck) {
					// The flag is written before the boxes change because unchecking newActCheck
					// on the next lines fires its listener, whose updateViews call must already
					// see "1" and keep the finer options locked.
					pushSetting.setAcceptAllMsg("1");
					acceptAllCheck.setChecked(true);
					joinActCheck.setChecked(false);
					newActCheck.setChecked(false);
					actTypeCheck.setChecked(false);
					serviceTimeCheck.setChecked(false);
					areaCheck.setChecked(false);
					
					joinActCheck.setClickable(false);
					actTypeCheck.setClickable(false);
					serviceTimeCheck.setClickable(false);
					areaCheck.setClickable(false);
					
					serviceTimeLayout.setClickable(false);
					areaLayout.setClickable(false);
					categoryLayout.setClickable(false);
				} else {
					// While all messages was on, none of the finer flags in pushSetting were
					// touched. So updateViews brings back their old values: if acceptNewactMsg was
					// "1" before, newActCheck comes back checked and the finer options lock again.
					pushSetting.setAcceptAllMsg("0");
					acceptAllCheck.setChecked(false);
					joinActCheck.setClickable(true);
					actTypeCheck.setClickable(true);
					serviceTimeCheck.setClickable(true);
					areaCheck.setClickable(true);
					
					serviceTimeLayout.setClickable(true);
					areaLayout.setClickable(true);
					categoryLayout.setClickable(true);
					updateViews();
				}
			}
		});
		/* <=============全部消息状态改变监听===================> */
		
		/**
		 * 
		 * <=============新活动状态改变监听===================>
		 */
		newActCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				// Only type, service time and area are cleared and locked; the joined-activities
				// box stays independent of this switch.
				if(isCheck) {
					pushSetting.setAcceptNewactMsg("1");
					actTypeCheck.setChecked(false);
					serviceTimeCheck.setChecked(false);
					areaCheck.setChecked(false);
					
					actTypeCheck.setClickable(false);
					serviceTimeCheck.setClickable(false);
					areaCheck.setClickable(false);
					
					serviceTimeLayout.setClickable(false);
					areaLayout.setClickable(false);
					categoryLayout.setClickable(false);
				} else {
						// When this uncheck is a side effect of turning all messages on, the
						// stored "1" is kept, so it is restored when all messages is turned off
						// again.
						if(!acceptAllCheck.isChecked()) {
							pushSetting.setAcceptNewactMsg("0");
						}
						actTypeCheck.setClickable(true);
						serviceTimeCheck.setClickable(true);
						areaCheck.setClickable(true);
						
						serviceTimeLayout.setClickable(true);
						areaLayout.setClickable(true);
						categoryLayout.setClickable(true);
						
						// acceptNewactMsg is now "0", so updateViews takes its finer-option branch
						// and repaints the type, time and area boxes and texts from pushSetting.
						updateViews();
					}
			}
		});/* <=============新活动状态改变监听===================> */
		
		saveButton.setOnClickListener(this);
		// Lets the next visible loadData call fetch the settings for this new view.
		pendingLoad=true;
		return layout;
	}

	@Override
	protected final void onRetry() {
		// Set before super.onRetry and loadData so the pendingLoad guard in loadData passes.
		pendingLoad = true;
		super.onRetry();
		loadData();
	}
	/**
	 * 初始化控件状态
	 */
	public final void updateViews() {
		// Copies the flags in pushSetting onto the controls. For joined activities, type, time and
		// area, any value other than "0" checks the box. For all messages and new activities, only
		// an exact "0" or "1" changes the box.
		if(pushSetting != null){
			
			// The service time comes from the host's tag, not from the loaded data, and overwrites
			// srvtime in pushSetting; the serviceTime field is also what onClick hands to the time
			// picker.
			serviceTime=volunteerProfile.tag;
			pushSetting.setSrvtime(serviceTime);
			
			String acceptJoinact=pushSetting.getAcceptJoinactMsg();//已报名活动
			String acceptNewact=pushSetting.getAcceptNewactMsg();//新活动
			String acceptActSer=pushSetting.getAcceptActSertime();//活动服务时段
			String acceptActTy=pushSetting.getAcceptActType();//活动类别
			String acceptActAr=pushSetting.getAcceptActArea();//活动区域
			String acceptAll=pushSetting.getAcceptAllMsg();//所有信息
			
			rssActTypes=pushSetting.getRssActTypes();
			rssActAreas=pushSetting.getRssActAreas();
			
			if(acceptAll.equals("0")) {
				acceptAllCheck.setChecked(false);
			}
			// Same locking as the all-messages listener, so a loaded "1" looks the same as one the
			// user just switched on.
			if(acceptAll.equals("1")){
				acceptAllCheck.setChecked(true);
				acceptAllCheck.setClickable(true);
				joinActCheck.setChecked(false);
				newActCheck.setChecked(false);
				actTypeCheck.setChecked(false);
				serviceTimeCheck.setChecked(false);
				areaCheck.setChecked(false);
				
				joinActCheck.setClickable(false);
				actTypeCheck.setClickable(false);
				serviceTimeCheck.setClickable(false);
				areaCheck.setClickable(false);
				
				serviceTimeLayout.setClickable(false);
				areaLayout.setClickable(false);
				categoryLayout.setClickable(false);
			} else {
				if(acceptJoinact.equals("0")) {
					joinActCheck.setChecked(false);
				} else {
					joinActCheck.setChecked(true);
				}
				
				if(acceptNewact.equals("0")) {
					newActCheck.setChecked(false);
				}
				
				// Same locking as the new-activities listener; the type, time and area flags are
				// left as stored.
				if(acceptNewact.equals("1")){
					newActCheck.setChecked(true);
					
					newActCheck.setClickable(true);
					actTypeCheck.setChecked(false);
					serviceTimeCheck.setChecked(false);
					areaCheck.setChecked(false);
					
					actTypeCheck.setClickable(false);
					serviceTimeCheck.setClickable(false);
					areaCheck.setClickable(false);
					
					serviceTimeLayout.setClickable(false);
					areaLayout.setClickable(false);
					categoryLayout.setClickable(false);
					
				} else {
					if(acceptActTy.equals("0")) {
						actTypeCheck.setChecked(false);
					} else {
						actTypeCheck.setChecked(true);
					}
					
					if(acceptActSer.equals("0")) {
						serviceTimeCheck.setChecked(false);
					} else {
						serviceTimeCheck.setChecked(true);
					}
					
					if(acceptActAr.equals("0")) {
						areaCheck.setChecked(false);
					} else {
						areaCheck.setChecked(true);
					}
					// The three summary texts are refreshed only on this branch, so while all
					// messages or new activities is on they keep whatever they showed before.
					VolDictionary dictionary=VolDictionary.getInstance();
		    		// The comma-separated codes in rssActTypes and rssActAreas are turned into
		    		// names using the dictionary lists named acttypes and streets.
		    		List<ItemValue> categoryList=dictionary.getItemValues("acttypes"); 
					categoryText.setText(dictionary.valuesToNames(categoryList, rssActTypes));
					serviceTimeText.setText(DateHelper.getInstance().toPeriodText(serviceTime));
		    		List<ItemValue> areaList=dictionary.getItemValues("streets");
					areaText.setText(dictionary.valuesToNames(areaList, rssActAreas));
				}
			}
			
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		// Types and areas share request code 11 and the same picker activity; service time uses
		// 12, which onActivityResult handles only with result code 4.
		switch (v.getId()) {
		case R.id.push_set_time_liner:
			//服务时间
			intent=new Intent(volunteerProfile, VolServiceTime.class);
			// VolServiceTime splits this code string to pre-check its boxes.
			intent.putExtra("initData", serviceTime);
			startActivityForResult(intent, 12);
			break;
		case R.id.category_linear:
			//意向类型
			intent=new Intent(volunteerProfile, VolModifyTheIntentionCategory.class);
			// Picks which list the shared picker shows; the result comes back with a flag extra
			// that onActivityResult reads, "1" meaning categories.
			intent.putExtra("categoryAreaData", "categoryType");
			intent.putExtra("title", "选择意向类别");
			// The current selection codes, so the picker opens with them checked.
			intent.putExtra("ckStr", rssActTypes);
			startActivityForResult(intent, 11);
			break;
		case R.id.area_linear:
			//意项区域
			intent=new Intent(volunteerProfile, VolModifyTheIntentionCategory.class);
			intent.putExtra("categoryAreaData", "areaType");
			intent.putExtra("title", "选择意向开展区域");
			intent.putExtra("ckStr", rssActAreas);
			startActivityForResult(intent, 11);
			break;
		case R.id.vol_set_save_btn:
			
			// With all messages on, only acceptAllMsg is written and the finer flags keep their
			// stored values. With new activities on, the type, time and area flags are kept the
			// same way. Type codes, area codes and srvtime are already in pushSetting from
			// updateViews and onActivityResult.
			if(acceptAllCheck.isChecked()) {
				pushSetting.setAcceptAllMsg("1");
			} else {
				pushSetting.setAcceptAllMsg("0");
				if(joinActCheck.isChecked()) {
					pushSetting.setAcceptJoinactMsg("1");
				} else {
					pushSetting.setAcceptJoinactMsg("0");
				}
				
				if(newActCheck.isChecked()) {
					pushSetting.setAcceptNewactMsg("1");
				} else {
					pushSetting.setAcceptNewactMsg("0");
					
					if(actTypeCheck.isChecked()) {
						pushSetting.setAcceptActType("1");
					} else {
						pushSetting.setAcceptActType("0");
					}
					if(serviceTimeCheck.isChecked()) {
						pushSetting.setAcceptActSertime("1");
					} else {
						pushSetting.setAcceptActSertime("0");
					}
					
					if(areaCheck.isChecked()) {
						pushSetting.setAcceptActArea("1");
					} else {
						pushSetting.setAcceptActArea("0");
					}
				}
			}
			// pushSetting is sent as it stands; success only shows a toast, with no reload of the
			// settings.
			VolActivityService.getInstance().savePushset(pushSetting, new HttpCallback(){

				@Override
				public final void onSuccess(Object data) {
					Toast.makeText(volunteerProfile, "设置成功", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public final void onStart() {
					loadingView.show();
				}
				
				@Override
				public final void onFinish() {
					loadingView.dismiss();
				}
				
				@Override
				public final void onFailure(int code, String message,
						Throwable error) {
					Toast.makeText(volunteerProfile, "设置失败", Toast.LENGTH_SHORT).show();
					loadingView.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		 //类别与区域回调
        case 11:
        	 if(data!=null){
             	String flag=data.getStringExtra("flag");
             	@SuppressWarnings("unchecked")
				List<ItemValue> resultList=(List<ItemValue>) data.getSerializableExtra("itemValue");
             	// sb collects display names and sb1 collects value codes, each followed by a
             	// comma, so both end in a comma that is passed through removeLastChar below.
             	StringBuffer sb=new StringBuffer();
             	StringBuffer sb1=new StringBuffer();
            		// A null or empty list changes nothing, so the earlier types or areas stay in
            		// place and in pushSetting.
            		if(resultList!=null&&resultList.size()>0)
            		{
            			for(int i=0;i<resultList.size();i++)
            			{
            				// Only checked items count. For example, with v1 checked, v2 unchecked
            				// and v3 checked, sb1 ends up as "v1,v3,".
            				boolean check=resultList.get(i).isCheck();
            				if(check)
            				{
            					String name=resultList.get(i).getName();
                				String value=resultList.get(i).getValue();
                				sb.append(name).append(",");
                				sb1.append(value).append(",");
            				}
            			}
            			String names=sb.toString();
            			String values=sb1.toString();
            			// A flag of "1" means categories; any other value is treated as areas.
            			if(flag.equals("1"))
            			{
            				categoryText.setText(StringUtil.removeLastChar(names));
            				rssActTypes=StringUtil.removeLastChar(values);
            				pushSetting.setRssActTypes(rssActTypes);
            			}else{
            				areaText.setText(StringUtil.removeLastChar(names));
            				rssActAreas=StringUtil.removeLastChar(values);
            				pushSetting.setRssActAreas(rssActAreas);
            			}
            	}
            }
			break;
		 // 时段回调
		 case 12:
          // VolServiceTime finishes with result code 4 on both of its exit paths, so a back press
          // there still delivers the selection.
          if(resultCode==4&&data!=null){
        	  //服务时间
         	 String serviceTimeResult=data.getStringExtra("volsericeTimeResult");
         	 // The description arrives with a ";" after each non-empty slot, for example
         	 // "08:00-12:00:Mon;".
         	 serviceTimeText.setText(StringUtil.removeLastChar(serviceTimeResult));
         	 String serviceTimeParam=data.getStringExtra("volsericeTimeparam");
         	 serviceTime=StringUtil.removeLastChar(serviceTimeParam);
         	// Stored on the host too, because updateViews takes the service time from the tag and
         	// would otherwise overwrite this choice.
         	volunteerProfile.tag = serviceTime;
         	pushSetting.setSrvtime(serviceTime);
          	}
			break;
		 default:
			break;
		}
	}
	
}
