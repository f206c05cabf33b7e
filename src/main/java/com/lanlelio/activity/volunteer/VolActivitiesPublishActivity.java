/*
 * Lets a user fill in and publish a volunteer activity from a single form. onCreate binds the form
 * views and routes their clicks to onClick. Date, time and category fields are filled through
 * wheel dialogs, while the leader list and the participant target come back from two child screens
 * through onActivityResult under request codes 2 and 1. The publish case checks every field,
 * builds "date time:00" strings, checks their order in validateTimes and then hands the collected
 * values to VolActivityService, including the join type code, selected id and category value kept
 * in fields. The service callback shows and dismisses the loading dialog and counts successful
 * publishes.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.LeaderAdapter;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.vol.RstLeaderUser;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.TimeUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIVolLeadesView;
import com.lanlelio.widget.TimeWheelDialog;
import com.lanlelio.widget.WheelDateDialog;
import com.lanlelio.widget.WheelDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 *  title：志愿者活动发布
 *
 */
@SuppressWarnings({"deprecation","serial"})
public class VolActivitiesPublishActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {	
	
	/**列表适配器 */
	private LeaderAdapter leaderAdapter;
	
	/** 领队成员列表 */
	private List<RstLeaderUser> leaders = new ArrayList<RstLeaderUser>();

	/** 添加领队*/
	private TextView addLeaderButton;
	
	/** 领队成员视图*/
	private UIVolLeadesView leaderLayout;
	
	/** 标题 */
	private TextView titleText;
	
	/** 公用头部的返回按钮 */
	private UIBackView backView;
	
	/** 滚动区域 */
	private ScrollView scrollView;
	
	/**发布按钮*/
	private Button publishButton;
	
	/** 活动主题 */
	private EditText	actTitleView;
	
	/** 报名截止日期 */
	private TextView		endDateView;
	
	/** 报名截止时间*/
	private TextView		endTimeView;
	
	/** 报名人数*/
	private EditText		applyPersonView;
	
	/** 活动日期*/
	private TextView		startDateView;
	
	/** 活动时间*/
	private TextView		startTimeView;
	
	/** 活动地址*/
	private EditText		actAddressView;
	
	/** 集合日期*/
	private TextView		gatherDateView;
	
	/** 集合时间*/
	private TextView		gatherTimeView;
	
	/** 集合地址*/
	private EditText		gatherAddressView;
	
	/** 服务时数*/
	private EditText		serviceHoursView;
	
	/** 诚信指数*/
	private EditText		integrityIndexView;
	
	/** 参加报名方式*/
	private TextView		joinTypeView;
	
	/** 参加对象*/
	private TextView		joinObjectView;
	
	/** 诚信要求*/
	private EditText		integrityRequirementView;
	
	/** 活动类别*/
	private TextView		actLevelView;
	
	/** 活动详情*/
	private EditText		actDetailView;
	
	/** 报名截止日期*/
	private String endDateTime;
	
	/** 活动日期*/
	private String startDateTime;
	
	/** 集合日期*/
	private String gatherDateTime;	
	
	/** 活动主题*/
	private String actTitle;
	
	/** 报名人数*/
	private String applyCount;
	
	/** 举办地点*/
	private String actAddress;
	
	/** 集合地点*/
	private String gatherAddress;
	
	/** 服务时数*/
	private String serviceHours;
	
	/** 诚信指数*/
	private String integrityIndex;
	
	/** 参加类型代码*/
	private String joinTypeCode = "0";
	
	// Id returned by the participant screen, read only when the returned join type matches the
	// jingtuanti string resource (code "3"); it is sent unchanged with the publish request.
	private String selectedId;
	
	/** 诚信要求*/
	private String integrityRequirement;
	
	/** 活动类别*/
	String actTypeValue;
	
	/** 活动详情*/
	private String actDetailText;
	
	/** 加载数据dialog*/
	LoadingDialog progressDialog ;
	private String orgId;
	// Category labels for the wheel dialog, rebuilt each time the category field is tapped; slot 0
	// holds the catch-all label and slots 1..n hold the "acttypes" dictionary names, index-aligned
	// with levelValues.
	private String[] levelNames;	
	
	/**
	 * 活动类别对应的值
	 */
	String [] levelValues;
	// Number of publishes that succeeded in this activity instance; the publish case refuses once
	// it is above 9, so at most 10 succeed before the limit message appears.
	int  publishCount = 0;
	
	// Views are looked up before any listener is attached, so every field that onClick reads
	// already exists; only the pickers, the publish button and the add-leader text get this
	// activity as click listener, while the EditTexts are typed into directly.
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_activities_publish);
		this.leaders = new ArrayList<RstLeaderUser>();
		// The adapter starts empty; leaderLayout receives it only after leaders come back from the
		// selection screen.
		this.leaderAdapter = new LeaderAdapter(this, leaders);
		this.addLeaderButton = (TextView) findViewById(R.id.add_vol_leaders);
		this.addLeaderButton.setOnClickListener(this);
		this.leaderLayout = ((UIVolLeadesView) super.findViewById(R.id.ui_leaders_layout));
		this.titleText = (TextView) super.findViewById(R.id.title_txt);
		this.backView = (UIBackView) super.findViewById(R.id.back);
		this.scrollView = ((ScrollView) super.findViewById(R.id.vol_home_scroll));
		this.publishButton = ((Button) super.findViewById(R.id.publish));
		this.actTitleView = ((EditText) super.findViewById(R.id.acttitle));
		this.endDateView = ((TextView) super.findViewById(R.id.enddate));
		this.endTimeView = ((TextView) super.findViewById(R.id.endtime));
		this.applyPersonView = ((EditText) super.findViewById(R.id.apply_person));
		this.startDateView = ((TextView) super.findViewById(R.id.startdate));
		this.startTimeView = ((TextView) super.findViewById(R.id.starttime));
		this.actAddressView = ((EditText) super.findViewById(R.id.actaddress));
		this.gatherDateView = ((TextView) super.findViewById(R.id.jihedate));
		this.gatherTimeView = ((TextView) super.findViewById(R.id.jihetime));
		this.gatherAddressView = ((EditText) super.findViewById(R.id.jiheaddress));
		this.serviceHoursView = ((EditText) super.findViewById(R.id.fuwuhours));
		this.integrityIndexView = ((EditText) super.findViewById(R.id.chengxinshu));
		this.joinTypeView = ((TextView) super.findViewById(R.id.joinsignuptype));
		this.joinObjectView = ((TextView) super.findViewById(R.id.joinobject));
		this.integrityRequirementView = ((EditText) super.findViewById(R.id.chengxinyaoqiu));		
		this.actLevelView = ((TextView) super.findViewById(R.id.actlevel));
		this.actDetailView = ((EditText) super.findViewById(R.id.actdetail));	
		progressDialog = new LoadingDialog(this);		
		this.backView.setAddActivty(this);
		this.titleText.setText("活动发布");
		// Starts the form scrolled to the top.
		this.scrollView.smoothScrollTo(0, 0);
		this.publishButton.setOnClickListener(this);
		this.endDateView.setOnClickListener(this);
		this.endTimeView.setOnClickListener(this);
		this.startDateView.setOnClickListener(this);
		this.startTimeView.setOnClickListener(this);
		this.gatherDateView.setOnClickListener(this);
		this.gatherTimeView.setOnClickListener(this);
		this.joinObjectView.setOnClickListener(this);
		this.actLevelView.setOnClickListener(this);
	}


	/**
	 * 该方法没有用,只为了实现接口,activity中的条目更改是在点击选择的回调中完成
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
	}
	
	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v)
	{
		// Dispatches on the clicked view id; the three date fields share one case and the three
		// time fields share another.
		switch (v.getId()) {
		case R.id.publish:
			// Checked before any field, so after 10 successful publishes nothing else is
			// validated.
			if(this.publishCount>9){
				showToast("已到发布上限");
				return;
			}
			if (TextUtils.isEmpty(this.actTitleView.getText().toString().trim())) {
				showToast("活动主题不能为空");
				return;
			}
			// A picker field whose text is still "请选择" counts as unset, the same as blank text;
			// the date and time checks below use the same rule.
			if (TextUtils.isEmpty(this.endDateView.getText().toString().trim())||"请选择".equals((this.endDateView.getText().toString().trim()))) {
				showToast("报名截止日期不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.endTimeView.getText().toString().trim())||"请选择".equals((this.endTimeView.getText().toString().trim()))) {
				showToast("报名截止时间不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.applyPersonView.getText().toString().trim())) {
				showToast("报名人数不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.startDateView.getText().toString().trim())||"请选择".equals(this.startDateView.getText().toString().trim())) {
				showToast("活动日期不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.startTimeView.getText().toString().trim())||"请选择".equals(this.startTimeView.getText().toString().trim())) {
				showToast("活动时间不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.actAddressView.getText().toString().trim())) {
				showToast("活动地点不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.gatherDateView.getText().toString().trim())||"请选择".equals(this.gatherDateView.getText().toString().trim())) {
				showToast("集合日期不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.gatherTimeView.getText().toString().trim())||"请选择".equals(this.gatherTimeView.getText().toString().trim())) {
				showToast("集合时间不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.gatherAddressView.getText().toString().trim())) {
				showToast("集合地点不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.serviceHoursView.getText().toString().trim())) {
				showToast("服务时数不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.integrityIndexView.getText().toString().trim())) {
				showToast("诚信指数不能为空");
				return;
			}
			// Copies the form into the fields that publishActivity reads; the three date fields
			// are replaced with full date-time strings just below.
			this.endDateTime = this.endDateView.getText().toString().trim();
			this.startDateTime = this.startDateView.getText().toString().trim();
			this.gatherDateTime = this.gatherDateView.getText().toString().trim();
			this.actTitle = this.actTitleView.getText().toString().trim();
			this.applyCount = this.applyPersonView.getText().toString().trim();
			this.actAddress = this.actAddressView.getText().toString().trim();
			this.gatherAddress = this.gatherAddressView.getText().toString().trim();
			this.serviceHours = this.serviceHoursView.getText().toString();
			this.integrityIndex = this.integrityIndexView.getText().toString();
			this.integrityRequirement = this.integrityRequirementView.getText().toString().trim();
			this.actDetailText = this.actDetailView.getText().toString().trim();			
			// Joins date and time text with a space and appends seconds, e.g. a time text of
			// "08:30" gives "<date> 08:30:00"; this is the string validateTimes parses and the
			// service receives.
			this.startDateTime = (this.startDateView.getText().toString() + " "+this.startTimeView.getText().toString() + ":00");
			this.endDateTime = (this.endDateView.getText().toString() + " " + this.endTimeView.getText().toString() + ":00");			
			this.gatherDateTime = (this.gatherDateView.getText().toString() + " " + this.gatherTimeView.getText().toString() + ":00");
			
			 // validateTimes shows its own message, so a failure only needs to stop here.
			 boolean isValid = validateTimes(this.startDateTime,this.endDateTime,this.gatherDateTime);
				if (!isValid) {
					return ;
				}
					
			// Leaders are checked only after the times pass, so time errors are reported first.
			if (this.leaderAdapter.leaders.size() == 0) {
				showToast("请选择活动领队！");
				return ;
			}
			if (TextUtils.isEmpty(this.joinObjectView.getText().toString().trim())) {
				showToast("请选择参加对象");
				return;
			}
			if (TextUtils.isEmpty(this.integrityRequirementView.getText().toString().trim())) {
				showToast("诚信要求不能为空");
				return;
			}
			if (TextUtils.isEmpty(this.actLevelView.getText().toString().trim())) {
				showToast("请选择活动类别");
				return;
			}
			if (TextUtils.isEmpty(this.actDetailView.getText().toString().trim())) {
				showToast("活动内容不能为空");
				return;
			}			
			leaderAdapter.leaders.size();
			// The leader list is taken from the adapter, the join type code stays "0" until the
			// participant screen returns, and the category value is the one picked in the category
			// wheel.
			VolActivityService activityService = VolActivityService.getInstance();
			activityService.publishActivity(actTitle, endDateTime, startDateTime, gatherDateTime, applyCount, 
					actAddress, gatherAddress, serviceHours, integrityIndex, leaderAdapter.leaders, joinTypeCode,
					orgId, selectedId,integrityRequirement, actTypeValue, actDetailText, new HttpCallback() {
						
						@Override
						public void onSuccess(Object result) {
							// The result is cast to MstJsonResp; onFinish is called directly so
							// the loading dialog closes, and the activity stays open, so the same
							// form can be published again until publishCount reaches the limit.
							MstJsonResp jsonrsp = (MstJsonResp)result;
							jsonrsp.getData();
							showToast("发布成功");
							onFinish();
							publishCount++;
						}
						
						@Override
						public void onStart() {
							// The loading dialog opens when the request starts and closes in
							// onFinish.
							progressDialog.show();
							super.onStart();
						}
						
						@Override
						public void onFinish() {
							progressDialog.dismiss();
							super.onFinish();
						}
					});			
			break;
			/**
			 * 选择指定日期（截止日期、活动日期、集合日期）
			 */
			case R.id.enddate:
			case R.id.startdate:
			case R.id.jihedate:
				// Captures the tapped view so the chosen date is written back into whichever of
				// the three fields opened the dialog.
				final TextView view = (TextView)v;
				DatePickerDialog datePickerDialog = new DatePickerDialog(this);
		        WheelDateDialog dateDialog = datePickerDialog.dateWheelDialog;
		        dateDialog.dateListener = new WheelDateDialog.OnDateSelectedListener() {
		            @Override
		            public void onDateSelected(String date) {
		                view.setText(date);
		            }
		        };
		        break;
		        /**
				 * 选择指定时间（截止时间、活动时间、集合时间）
				 */
			case R.id.endtime:
			case R.id.starttime:
			case R.id.jihetime:
				final TextView timeView = (TextView)v;
				// The byte overload of the helper is the one whose timeWheelDialog is used here;
				// the selected time is written into the tapped field.
				DatePickerDialog timePickerDialog = new DatePickerDialog(this, (byte) 0);
		        TimeWheelDialog timeWheelDialog = timePickerDialog.timeWheelDialog;
		        timeWheelDialog.listener = new TimeWheelDialog.OnTimeSelectedListener() {
					
					@Override
					public void onTimeSelected(String time) {
						timeView.setText(time);
					}
				};
				break;		
			case R.id.add_vol_leaders:
				// Opens the leader selector with request code 2 and passes the current leaders
				// list; the returned leaders are merged in onActivityResult.
				Intent i = new Intent(this,VolActivitiesSelectLeaderActivity.class);
				i.putExtra("id", 1);
				i.putExtra("leadlist", (Serializable) leaders);
				startActivityForResult(i, 2);
				break;
			case R.id.joinobject:
				// Request code 1 returns the join type and participant object handled in
				// onActivityResult.
				startActivityForResult(new Intent(this,VolActivitiesSelectObjectActivity.class) , 1);
				break;
			case R.id.actlevel:
				VolDictionary dictionary = VolDictionary.getInstance();
				List<ItemValue> dictionaryItems = dictionary.getItemValues("acttypes");
				// Arrays are sized one above the dictionary count so slot 0 can hold the catch-all
				// entry with value "0"; e.g. 3 dictionary items give arrays of length 4, and wheel
				// position 2 maps to the value of dictionary item 1. If the dictionary has no
				// items the arrays keep their previous contents, null on the first open.
				if (dictionaryItems != null && dictionaryItems.size() > 0) {
					levelNames = new String[dictionaryItems.size() + 1];
					levelValues = new String[dictionaryItems.size() + 1];
					for (int j=0; j<dictionaryItems.size(); j++) {
						levelNames[0] = "所有活动类别";
						levelNames[j+1] = dictionaryItems.get(j).getName();
						levelValues[0] = "0";
						levelValues[j+1] = dictionaryItems.get(j).getValue();
					}
				}
				DatePickerDialog listPickerDialog = new DatePickerDialog(this , levelNames);
				WheelDialog listDialog = listPickerDialog.listDialog;
				listDialog.listener = new WheelDialog.OnWheelSelectedListener() {
					
					@Override
					public void onWheelSelected(String str[], int position) {
						// Label and value are read at the same position, which relies on
						// levelNames and levelValues being aligned.
						actLevelView.setText(str[position]);					
						actTypeValue = levelValues[position];
					}
				};			
				break;
				default:
					break;
		}
		
	}


	// A null result intent leaves the form unchanged for either request code.
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 1:
			if (data != null) {
				Bundle bundle = data.getExtras();
				String joinType = bundle.getString("joinsignuptype");
				// Maps the returned label to a code by comparing it with four string resources; a
				// label that matches none leaves joinTypeCode as it was.
				if (joinType.equals(getResources().getString(R.string.buxian))){
					joinTypeCode = "0";
				} else if (joinType.equals(getResources().getString(R.string.shuoyouigong))) {
					joinTypeCode = "1";
				} else if (joinType.equals(getResources().getString(R.string.benyigong))) {
					joinTypeCode = "2";
				} else if (joinType.equals(getResources().getString(R.string.jingtuanti))) {
					joinTypeCode = "3";
					selectedId = bundle.getString("selectedID");
				}
				String joinObject = bundle.getString("joinobject");
				// Without a "joinobject" extra the join type itself is shown as the participant
				// object and the type view is cleared; otherwise each value goes to its own view.
				if (joinObject == null) {
					this.joinTypeView.setText("");
					this.joinObjectView.setText(joinType);
				}else {
					this.joinTypeView.setText(joinType);
					this.joinObjectView.setText(joinObject);
				}
			}
			break;
		case 2:
			if(data!=null){
				Bundle bundle = data.getExtras();
				bundle.getInt("id", 0);
				// Merges the returned leaders into the adapter list, skipping null entries.
				ArrayList<RstLeaderUser> selectedLeaders = (ArrayList<RstLeaderUser>)bundle.getSerializable("leadlist");
				if(selectedLeaders!=null){
					for (int j = 0; j < selectedLeaders.size(); j++) {
						RstLeaderUser user = selectedLeaders.get(j);
						if (user == null) {
							continue;
						}
						// The 30-leader cap is checked before the duplicate test, so once the list
						// is full every further entry, duplicate or not, shows the limit toast;
						// e.g. with 29 leaders and 3 new distinct ones, the first is added and the
						// other two each show the toast.
						if (this.leaderAdapter.leaders.size() < 30) {
							// 已在列表中的领队(按loveid判断)不重复添加
							boolean exists = false;
							for (int k = 0; k < this.leaderAdapter.leaders.size(); k++) {
								// Duplicates are detected by equal getLoveid values.
								if (this.leaderAdapter.leaders.get(k).getLoveid().equals(user.getLoveid())) {
									exists = true;
								}
							}
							if (!exists) {
								this.leaderAdapter.leaders.add(user);
								this.leaderAdapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(this.leaderAdapter.context, "领队人数已达30人", Toast.LENGTH_SHORT).show();
						}
					}
					// Rebinds the leader view to the adapter after the merge so it shows the
					// updated list.
					this.leaderLayout.setAdapter(this.leaderAdapter);
				}
			}
			break;
		default :
			break;
		}
	}
	/**
	 * 判断发布时间是否符合规则
	 */
	private boolean validateTimes(String startTime,String endTime,String gatherTime){

		// Parses the three strings with TimeUtil and requires now < end < gather < start; any
		// parse failure shows a format message and returns false.
		TimeUtil util = new TimeUtil();
		try {
			Date nowDate = new Date(System.currentTimeMillis());
			Date endDate = util.parseDate(endTime);
			Date gatherDate = util.parseDate(gatherTime);
			Date start = util.parseDate(startTime);
			
			// The messages are examined only when that strict order fails, and the first matching
			// branch wins; e.g. with end 10:00, gather 09:00 and start 11:00, all later than now,
			// the gather-after-end check fires and shows the gather-before-deadline message. Every
			// order failure matches one of these branches, so each such case returns false.
			if(!start.after(gatherDate)||!gatherDate.after(endDate)||!endDate.after(nowDate)){
			
				if(!endDate.after(nowDate)){
					showToast("报名截止时间不能早于当前时间");
					return false;
				}else if(gatherDate.before(nowDate)){
					showToast("集合时间不能早于当前时间");
					return false;
				}else if(start.before(nowDate)){
					showToast("活动时间不能早于当前时间");
					return false;
				}else if(!gatherDate.after(endDate)){
					showToast("集合时间不能早于报名截止时间");
					return false;
				}else if(!start.after(gatherDate)){
					showToast("活动时间不能早于集合时间");
					return false;
				}else if(start.before(endDate)){
					showToast("活动时间不能早于报名截止时间");
					return false;
				}				
			}			
		} catch (ParseException e) {
			e.printStackTrace();
			showToast("时间格式错误");
			return false;
		}		
		
		// Reached only when all four times are in strict order.
		return true;
	}
	
}
