/*
 * Lets the user tick one or more focus categories and submit them to the server for one of four
 * flows named in the "data" intent extra. loadItems splits that extra into params and type and
 * sets the title. It then reads the cached category list from user preferences and pre-checks
 * entries. The adapter shows each item as a checkbox and writes its check state straight back into
 * the shared RstItem list. onClick reads the checked ids and names from the adapter and posts them
 * to one of three endpoints chosen by type.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.callback.ResponseCallback;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.volunteer.VolunteerRegistResult;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.medical.RstItem;
import com.lanlelio.imp.model.medical.RstItems;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择关注的类型
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener {

	TextView titleText;//头部标题
	CategoryAdapter adapter;
	/**
	 * Set from params[0] in loadItems and used by onClick to pick a branch; the edit branch
	 * overwrites "C" or "D" with "1" or "2".
	 */
	String type = "A";//默认关注类型
	/**
	 * The "data" extra split on "#": params[1] is sent as a unit id for "A" and a team id for "B",
	 * and params[2] is the display name for those two types.
	 */
	String[] params = null;
	/**
	 * Only filled for "A" and "B"; passed as the "name" extra to the result screen after a
	 * successful post.
	 */
	String selectedName = "";
	
	@Override
	protected void onCreate(Bundle savedIntanceState){
		super.onCreate(savedIntanceState);
		setContentView(R.layout.category_layout);
		titleText = (TextView) findViewById(R.id.title_txt);
	    
		ImageView backImage = (ImageView)findViewById(R.id.back_image);
		backImage.setOnClickListener(this);
		
		TextView rightTxt = (TextView)findViewById(R.id.right_txt);
		rightTxt.setOnClickListener(this);
		
		ListView listView = (ListView) findViewById(R.id.category_listview);
		// loadItems must run after titleText is found above, because it sets the title.
		adapter = new CategoryAdapter(loadItems());
		listView.setAdapter(adapter);
	}

	private List<RstItem> loadItems(){
		
		String data = getIntent().getStringExtra("data");
		
		// For example, "C#3,7" gives type "C" and the id list "3,7", while "A#12#X" gives unit id
		// "12" and selectedName "X".
		params = data.split("#");
		type = params[0];
		
		if(type.equals("A")){
            selectedName = params[2];
            titleText.setText("绑定社康");//设置标题
		}else if(type.equals("B")){
			titleText.setText("签约家庭医生");//设置标题			
			selectedName = params[2];
		}else if(type.equals("C")){
			titleText.setText("类别修改");
		}else if(type.equals("D")){
			titleText.setText("类别修改");
		}
		
		// The category list comes from a JSON string cached in UserManager preferences; an empty
		// or missing value returns an empty list with nothing checked.
		String rst = UserManager.getInstance().prefs.getString("category");
		List<RstItem> items = new ArrayList<RstItem>();
		
		if(TextUtils.isEmpty(rst))
			return items;
		
		// A parse failure is printed and the method returns whatever items holds at that point.
		try{
			RstItems rsts= JSON.parseObject(rst, RstItems.class);
			
			items = rsts.getData();
			
			// The condition is true for every type except "A", so "B", "C" and "D" all pre-check
			// items whose id appears in the comma-separated params[1]; against ids 1, 3 and 7, the
			// list "3,7" checks the second and third items.
			if(!type.equals("A") || type.equals("B")){//非绑定社康时按传入的id勾选已选项
				type = params[0];
				String[] stId = params[1].split(",");
				int idlength = stId.length;
				int l = items.size();
				for(int i = 0; i < l; i++){
					RstItem item = items.get(i);
					for(int j = 0; j < idlength; j++){
						if(item.getItemId().equals(stId[j])){
							items.get(i).setCk(true);
						}
					}
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return items;
	}
	
	/**
	 * Holds the row's checkbox in the view tag, so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public CheckBox checkBox;//项
		
	}
	
	/**
	 * Backed by the list loadItems returned; check state lives in each RstItem's ck flag rather
	 * than in the views, so it survives row recycling.
	 */
	public final class CategoryAdapter extends BaseAdapter{

		int count = 0;
		
		List<RstItem> items;
		
		public CategoryAdapter(List<RstItem> items) {
			this.items = items;
		}
		@Override
		public int getCount() {
			// count keeps its last value, initially 0, when items is null.
			if(items != null){
				count = items.size();
			}
				
			return count;
		}

		/**
		 * Joins the checked ids in list order with commas and drops the trailing comma: checked
		 * ids 3 and 7 build "3,7," and return "3,7", and no checked item returns "".
		 */
		public String getSelectedIds(){
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < items.size(); i++){
				if(items.get(i).isCk()){
					buffer.append( items.get(i).getItemId());
					buffer.append(",");
				}
			}
			
			return TextUtils.isEmpty(buffer.toString()) ? "" : buffer.toString().substring(0, buffer.length() - 1);
		}
		
		/**
		 * Walks the list in the same order as getSelectedIds, so the nth name belongs to the nth
		 * id.
		 */
		public String getSelectedNames(){
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < items.size(); i++){
				if(items.get(i).isCk()){
					buffer.append( items.get(i).getItemName());
					buffer.append(",");
				}
			}
			
			return TextUtils.isEmpty(buffer.toString()) ? "" : buffer.toString().substring(0, buffer.length() - 1);
		}
		
		@Override
		public Object getItem(int position) {
		
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(), R.layout.category_itme_layout, null);
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.category_item);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
            
			RstItem item = items.get(position);
			holder.checkBox.setText(item.getItemName());
			// The listener is removed before setChecked, so binding a recycled row cannot fire the
			// previous row's listener and overwrite another item's flag.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(item.isCk());
			
			// position is captured on each bind, so a toggle updates the item the row shows right
			// now.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						items.get(position).setCk(true);
					}else{
						items.get(position).setCk(false);
					}
					
				}
			});
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		// Each of the three branches first rejects an empty selection with a toast.
		case R.id.right_txt:
			if(type.equals("A")){//绑定社康
				if(TextUtils.isEmpty(adapter.getSelectedIds())){
					Toast.makeText(getBaseContext(), "请选择类型", Toast.LENGTH_LONG).show();
					return;
				}
				
				// For "A", params[1] is sent as unitId; on success the result screen opens tagged
				// "commservice" and this screen closes.
				String unitId = params[1];
				String userName = MyApplication.getUserInfo().getName();
				String focusIds = adapter.getSelectedIds();
				String focusNames = adapter.getSelectedNames();
				String url = ServerConfig.BASE_URL + "health/doSubHealth.do?";
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("unitId", unitId);
				map.put("userName", userName);
				map.put("focusIds", focusIds);
				map.put("focusNames", focusNames);
				CommunityApi.getInstance().httpClient.post(url, map, new ResponseCallback(new HttpCallback() {
					
					@Override
					public void onSuccess(Object t) {
						startActivity(new Intent(getBaseContext(), VolunteerRegistResult.class).putExtra("from", "commservice").putExtra("doSubscribe", true).putExtra("name", selectedName));
						finish();
					}
					
					@Override
					public void onStart() {
						// The loading view is shown on start and dismissed on finish or failure; a
						// failure shows no message.
						loadingView.show();
						super.onStart();
					};
					
					@Override
					public void onFinish() {
						super.onFinish();		
						loadingView.dismiss();
					};
					@Override
					public void onFailure(int errorNo, String strMsg,	Throwable t) {
						loadingView.dismiss();
					};
				}));
			}else if(type.equals("B")){//签约家庭医生
				if(TextUtils.isEmpty(adapter.getSelectedIds())){
					Toast.makeText(getBaseContext(), "请选择类型", Toast.LENGTH_LONG).show();
					return;
				}
				
				RstMstUserInfo userInfo = MyApplication.getUserInfo();
				// For "B", params[1] is sent as teamId together with the login phone; on success
				// the result screen opens, but this activity stays in place.
				String teamId = params[1];
				String userName = userInfo.getName();
				String mobile = userInfo.getLoginPhone();
				String focusIds = adapter.getSelectedIds();
			    String focusNames = adapter.getSelectedNames();
			    String url = ServerConfig.BASE_URL + "health/doOrderTeam.do?";
			    HashMap<String, Object> map = new HashMap<String, Object>();
			    map.put("userName", userName);
			    map.put("teamId", teamId);
			    map.put("mobile", mobile);
			    map.put("focusIds", focusIds);
			    map.put("focusNames", focusNames);
			    
				CommunityApi.getInstance().httpClient.post(url, map, new ResponseCallback(new HttpCallback() {
					
					@Override
					public void onSuccess(Object t) {
						startActivity(new Intent(getBaseContext(), VolunteerRegistResult.class).putExtra("from", "familyDoctorTeam").putExtra("name", selectedName).putExtra("isSucess", true));
					
					}
					
					@Override
					public void onStart() {
						loadingView.show();
					};
					
					@Override
					public void onFinish() {
						loadingView.dismiss();		
					};
					@Override
					public void onFailure(int errorNo, String strMsg,Throwable t) {
						loadingView.dismiss();
					};
				}));
			}else{//类别修改

				if(TextUtils.isEmpty(adapter.getSelectedIds())){
					Toast.makeText(getBaseContext(), "请选择类型", Toast.LENGTH_LONG).show();
					return;
				}
				
				String userName = MyApplication.getUserInfo().getName();			
				String focusIds = adapter.getSelectedIds();
				String focusNames = adapter.getSelectedNames();
				
				// The edit flow sends "1" for "C" and "2" for "D"; since type is overwritten, a
				// later click sends the already-mapped value again.
				if(type.equals("C"))
					type = "1";
				if(type.equals("D"))
					type = "2";
				
				String url = ServerConfig.BASE_URL + "health/doUpdateFocusType.do?";
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", type);
				map.put("userName", userName);
				map.put("focusIds", focusIds);
				map.put("focusNames", focusNames);
				
				CommunityApi.getInstance().httpClient.post(url, map, new ResponseCallback(new HttpCallback() {

					@Override
					public void onSuccess(Object t) {
						// Success only shows a toast, and the screen stays open.
						Toast.makeText(getBaseContext(), "修改成功", Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onStart() {
						loadingView.show();
					};
					
					@Override
					public void onFinish() {
						loadingView.dismiss();
					};
					
					@Override
					public void onFailure(int errorNo, String strMsg,	Throwable t) {
						loadingView.dismiss();
					};
				}));
			}
			
			break;

		default:
			break;
		}
		
	}
	
}
