/*
 * Lets the user browse menu entries by category, switch each one on or off and view the enabled
 * ones as a grid, then saves the list on leaving. onCreate loads the master list dataItems from
 * HomeMenuHelper and wires a group list whose clicks set currentGroup and refresh the child list.
 * A checkbox swaps between that list and a grid built by setupGridView. Child checkboxes call
 * toggleItem, which flips an entry's active flag and renumbers weights in dataItems before
 * refreshing visibleItems. The back button and the hardware back key both save dataItems through
 * UserManager and finish with result code 200.
 */
package com.lanlelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.UserManager;
import com.lanlelio.util.HomeMenuHelper;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.view.grid.ExpandGridAdapter;
import com.lanlelio.view.grid.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展分类列表
 */
public class ExpandTabActivtiy extends BaseActivity{

	private Context activityContext;
	private ListView groupListView;
	private ListView childListView;
	/**
	 * Its getCount reads its own itemCount field, so every change to visibleItems must also update
	 * that field before notifying.
	 */
	ChildAdapter childAdapter;//子项适配器

	ExpandGridView gridView ;
	LinearLayout listContainer;
	LinearLayout gridContainer;
	CheckBox selectCheckBox;									//选择box
	ExpandGridAdapter gridAdapter = null;						//grid的适配器
	/**
	 * Backs the empty grid adapter created in setupGridView; the checked branch of the checkbox
	 * replaces that adapter with one over the enabled items.
	 */
	List<HotlineInfo> gridItems = new ArrayList<HotlineInfo>();						//所有表格层信息
	/**
	 * Master list that toggleItem and reorderItems change in place; it is saved through
	 * UserManager when the screen closes.
	 */
	List<HotlineInfo> dataItems =new ArrayList<HotlineInfo>() ;						//所有菜单信息
	/**
	 * Entries of the selected group, reassigned on group clicks, toggles and when the list view is
	 * shown again.
	 */
	List<HotlineInfo> visibleItems;									//可见菜单信息

	/**
	 * Index into groupNames, also passed as the type argument to filterByType.
	 */
	int currentGroup = 0;   										//默认第一组
	int lastClickedGroup = 0 ;										//上次点击的

	static String[] groupNames= new String[] { "全部分类" , "我要办事","iv_ggfw_normal","衣食住行" ,"我的社区" ,"周边服务"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_main);
		HomeMenuHelper helper =HomeMenuHelper.getInstance();
		// The type-0 result becomes the master list that every later filterByType call in this
		// class reads from.
		dataItems = helper.filterByType(null,0);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Persists the edited flags and weights, then reports result code 200 to the
				// calling activity.
				UserManager.getInstance().saveMenu(dataItems);
				ExpandTabActivtiy.this.setResult(200);
				finish();
			}
		});

		activityContext = this;
		listContainer = (LinearLayout) findViewById(R.id.listLayout);
		gridContainer = (LinearLayout) findViewById(R.id.gridLayout);

		groupListView = (ListView) findViewById(R.id.group_listview);
		childListView = (ListView) findViewById(R.id.child_listview);
		final GroupAdapter groupAdapter = new GroupAdapter();//分组适配器
		// Must be created after dataItems is loaded, because its constructor filters dataItems.
		childAdapter = new ChildAdapter();
		groupListView.setAdapter(groupAdapter);
		childListView.setAdapter(childAdapter);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// selectedPosition drives the highlight colour in GroupAdapter.getView, and the
				// invalidate call repaints the rows.
				groupAdapter.selectedPosition = position;
				groupAdapter.notifyDataSetInvalidated();

				currentGroup = position;
				visibleItems = HomeMenuHelper.getInstance().filterByType(dataItems,currentGroup);
				// itemCount is set before notifying because getCount returns this field rather
				// than the list size.
				childAdapter.itemCount = visibleItems.size();
				childAdapter.notifyDataSetChanged();
				lastClickedGroup = position;
			}
		});

		setupGridView();
		
		selectCheckBox = (CheckBox) findViewById(R.id.select);
		selectCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilding first clears any grid added on an earlier check, so repeated toggles
				// leave at most one grid in gridContainer.
				setupGridView();
				if(selectCheckBox.isChecked()){
					listContainer.setVisibility(View.GONE);
					gridContainer.setVisibility(View.VISIBLE);
					// The grid shows the sorted enabled entries of the last clicked group, in a
					// new adapter bound both as the view's adapter and as its data source.
					List<HotlineInfo> enabledItems = HomeMenuHelper.getInstance().getSortedEnabledItems(dataItems, lastClickedGroup);
					gridAdapter =new ExpandGridAdapter(ExpandTabActivtiy.this, enabledItems);
					gridView.setAdapter(gridAdapter);
					gridView.setAdapterData(gridAdapter);
					gridContainer.addView(gridView);
				}
				else{
					listContainer.setVisibility(View.VISIBLE);
					gridContainer.setVisibility(View.GONE);
					visibleItems = HomeMenuHelper.getInstance().getSortedEnabledItems(dataItems,lastClickedGroup);
					childAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 初始化表格视图
	 */
	void setupGridView() {
		// Clears the previous grid so the caller can add the new one without stacking views.
		if (gridContainer.getChildCount() > 0)
		{
			gridContainer.removeAllViews();
		}
		gridView = new ExpandGridView(ExpandTabActivtiy.this);
		gridView.setPadding(0, 0, 0, 300);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(14);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		gridView.setSelector(R.drawable.transprant);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Placeholder adapter; the checked branch of the checkbox replaces it before the grid is
		// shown.
		gridAdapter = new ExpandGridAdapter(this, gridItems);
		gridView.setOnTouchInvalidPositionListener(new ExpandGridView.OnInvalidTouchListener()
		{
			@Override
			public boolean onInvalidTouch()
			{
				// A touch on an invalid grid position leaves edit mode and returns false.
				gridAdapter.setEditMode(false);
				return false;
			}
		});
		// 添加事件
		gridContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the container outside the grid also leaves edit mode.
				if(gridAdapter != null ){
					gridAdapter.setEditMode(false);
				}
			}
		});
	}

	/**
	 * 选中或取消选中
	 */
	public boolean toggleItem(HotlineInfo mi,int key){
		// key is used as an index into the type-0 list, so it must match the entry's position
		// there. Returns the new active state, which the caller uses to reset the checkbox.
		boolean isActive = false;

		if(mi.active){
			HomeMenuHelper.getInstance().filterByType(dataItems,0).get(key).active = false;
			// The toggled entry's own weight is never greater than itself, so it keeps its value
			// during the loop and the threshold stays fixed. Example: weights 1,2,3, turning off
			// the entry weighted 2 gives 1,0,2.
			for(int i = 0;i<HomeMenuHelper.getInstance().filterByType(dataItems,0).size();i++){
				if(HomeMenuHelper.getInstance().filterByType(dataItems,0).get(i).weight >HomeMenuHelper.getInstance().filterByType(dataItems,0).get(key).weight){
					HomeMenuHelper.getInstance().filterByType(dataItems,0).get(i).weight = 
							HomeMenuHelper.getInstance().filterByType(dataItems,0).get(i).weight-1;
				}
			}
			HomeMenuHelper.getInstance().filterByType(dataItems,0).get(key).weight = 0;

		}
		else{
			HomeMenuHelper.getInstance().filterByType(dataItems,0).get(key).active = true;
			int weight=0;
			for(int i =0 ; i< dataItems.size();i++){
				if(dataItems.get(i).active){
					weight++;
				}
			}
			// Weight is the number of active entries in dataItems, the new item included. For
			// example, 3 active entries give weight 3.
			HomeMenuHelper.getInstance().filterByType(dataItems,0).get(key).weight = weight;
			isActive = true;
		}
		
		// Refiltered so the child list shows the changed flag for the current group.
		visibleItems = HomeMenuHelper.getInstance().filterByType(dataItems,currentGroup);
		childAdapter.notifyDataSetChanged();

		return isActive;
	}

	/**
	 * 按方向调整菜单权重
	 */
	public void reorderItems(List<HotlineInfo> items,int direct){
		// Example for direct 0 with weights 2,3,4: the first entry reads the last entry's 4 before
		// any change, and the others drop by one, giving 4,2,3. So the first entry moves to the
		// end. An empty list changes nothing.
		if(direct ==0){
			for (int i = 0; i < items.size(); i++) {
				int curposition = items.get(i).key;
				if (i == 0) {
					int nextposition = items.get(items.size() - 1).key;
					HomeMenuHelper.getInstance().filterByType(dataItems,0).get(curposition).weight = HomeMenuHelper.getInstance().filterByType(dataItems,0).get(nextposition).weight;
				} else {
					HomeMenuHelper.getInstance().filterByType(dataItems,0).get(curposition).weight = HomeMenuHelper.getInstance().filterByType(dataItems,0)
							.get(curposition).weight - 1;
				}
			}
		}else {
			// Runs from the end, so the last entry copies the first entry's weight before that
			// entry is raised. Weights 2,3,4 become 3,4,2, which moves the last entry to the
			// front.
			for (int i = items.size() - 1; i >= 0; i--) {
				int curposition = items.get(i).key;
				if (i == items.size() - 1) {
					int nextposition = items.get(0).key;
					HomeMenuHelper.getInstance().filterByType(dataItems,0).get(curposition).weight = HomeMenuHelper.getInstance().filterByType(dataItems,0).get(nextposition).weight;
				} else {
					HomeMenuHelper.getInstance().filterByType(dataItems,0).get(curposition).weight = HomeMenuHelper.getInstance().filterByType(dataItems,0)
							.get(curposition).weight + 1;
				}
			}
		}
	}

	/**
	 * Adapter of Child ListView
	 */
	final class ChildAdapter extends BaseAdapter {
		int itemCount = 0;
		ChildViewHolder holder ;
		//初始加载第一组
		ChildAdapter(){
			// Starts with group 0 to match the default currentGroup.
			visibleItems = HomeMenuHelper.getInstance().filterByType(dataItems,0);
			itemCount = visibleItems.size();
		}
		public int getCount() {
			return itemCount;
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = new ChildViewHolder();
			if (convertView == null) {
				convertView = View.inflate(activityContext, R.layout.expand_child_item,null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.child_img);
				holder.titleView = (TextView) convertView.findViewById(R.id.child_title);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_check);
				holder.checkLayout = (LinearLayout)convertView.findViewById(R.id.child_check_layour);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			HomeMenuHelper hLHelper =HomeMenuHelper.getInstance();
			// The row's entry is read by refiltering dataItems for currentGroup, not from
			// visibleItems.
			HotlineInfo mi = hLHelper.filterByType(dataItems,currentGroup).get(position);
			holder.imageView.setBackgroundResource(mi.level);
			holder.titleView.setText(mi.name);
			if(mi.active){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
			// The entry rides on the checkbox tag so the listener acts on the entry this recycled
			// row shows now.
			holder.checkBox.setTag(mi);
			holder.checkBox.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					HotlineInfo mi =(HotlineInfo) v.getTag();
					int key = mi.key ;
					//选中
					boolean active=toggleItem(mi,key);
					// check错误重新设置check
					((CheckBox) v).setChecked(active);
					// toggleItem has replaced visibleItems, so the count is refreshed before
					// redrawing.
					itemCount = visibleItems.size();
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
	final class GroupAdapter extends BaseAdapter {
		/**
		 * Starts at 0, matching the default currentGroup, so the first group is highlighted on
		 * entry.
		 */
		int selectedPosition = 0;
		public int getCount() {
			return groupNames.length;
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			final GroupViewHolder holder;
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = View.inflate(activityContext,R.layout.expand_group_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			holder.titleView.setText(groupNames[position]);
			if(this.selectedPosition == position){
				convertView.setBackgroundColor(activityContext.getResources().getColor(R.color.ck_list_bg));
			}else{
				convertView.setBackgroundColor(activityContext.getResources().getColor(R.color.white));
			}
			return convertView;
		}
		final class GroupViewHolder {
			TextView titleView;
		}
	}
	final class ChildViewHolder {
		ImageView imageView;
		TextView titleView;
		CheckBox checkBox;
		LinearLayout checkLayout;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result=false;
		// Mirrors the on-screen back button: save, result 200, finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			UserManager.getInstance().saveMenu(dataItems);
			ExpandTabActivtiy.this.setResult(200);
			finish();
		}
		// result stays false, so the key event is reported as not consumed.
		return result;
	}
}
