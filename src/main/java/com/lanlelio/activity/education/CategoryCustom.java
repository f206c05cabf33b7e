/*
 * Lets the user move channels between a "selected" grid and an "other" grid. A tap on either grid
 * appends the channel to the opposite adapter at once. After 50 ms, a bitmap snapshot of the
 * tapped cell is flown to the target grid's last visible cell. When the flight ends, the channel
 * is removed from its source list. The animating flag blocks further taps until the move finishes.
 * Releasing the back button, or pressing the back key, writes both lists through ChannelManager
 * and finishes with userAdapter.currentPosition as the result.
 */
package com.lanlelio.activity.education;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.ChannelAdapter;
import com.lanlelio.adapter.ChannelAdapter2;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.education.ChannelManager;
import com.lanlelio.imp.model.education.ui.RstChannelItem;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIDragGrid;
import com.lanlelio.view.UIOtherGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryCustom extends BaseActivity implements OnTouchListener,OnItemClickListener{
	private UIBackView back_view;
	private LinearLayout back;
	private UIDragGrid userGrid;
	private UIOtherGridView otherGrid;
	ChannelAdapter2 userAdapter;
	ChannelAdapter otherAdapter;
	/**
	 * This becomes the list that otherAdapter is built from once onCreate has merged stored and
	 * default rows.
	 */
	ArrayList<RstChannelItem> unselectedChannels = new ArrayList<RstChannelItem>();// 其它栏目对应的频道数据
	ArrayList<RstChannelItem> otherChannels = new ArrayList<RstChannelItem>();
	/**
	 * Replaced in onCreate by whatever ChannelManager.loadChannels() returns.
	 */
	ArrayList<RstChannelItem> selectedChannels = new ArrayList<RstChannelItem>();// 用户栏目对应的频道数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.category_custom);
		back_view = (UIBackView) this.findViewById(R.id.back);
		userGrid =  (UIDragGrid) findViewById(R.id.userGridView);
		otherGrid = (UIOtherGridView) findViewById(R.id.otherGridView);
		String curTabTitle = this.getIntent().getStringExtra("tabTitle");
		back_view.setTitleText("类别定制");
		back_view.setAddActivty(this);
		back = back_view.getBack();
		// All touches on the back area go to onTouch, which saves and exits when the finger is
		// lifted.
		back.setOnTouchListener(this);
		
		// The selected channels fill the user grid. The other grid is built from the rows marked
		// unselected.
		selectedChannels =  (ArrayList<RstChannelItem>) ChannelManager.getInstance(MyApplication.getInstance().getDao()).loadChannels();
		ChannelManager manager = ChannelManager.getInstance(MyApplication.getInstance().getDao());
		//读取未选中的频道
		List<Map<String, String>> unselected = manager.channelDao.query("selected= ?", new String[]{"0"});
		List<RstChannelItem> others = new ArrayList<RstChannelItem>();
		if (!unselected.isEmpty()) {
			int size = unselected.size();
			for (int i = 0; i < size; i++) {
				RstChannelItem item = new RstChannelItem();
				// Integer.valueOf throws NumberFormatException if id, orderId or selected is
				// missing or not numeric, and that aborts onCreate.
				item.setId(Integer.valueOf(unselected.get(i).get("id")));
				item.setName(unselected.get(i).get("name"));
				item.setOrderId(Integer.valueOf(unselected.get(i).get("orderId")));
				item.setSelected(Integer.valueOf(unselected.get(i).get("selected")));
				others.add(item);
			}
		} else {
			//尚未初始化时使用默认的频道列表
			others = manager.initialized ? others : ChannelManager.unselectedChannels;
		}
		unselectedChannels = (ArrayList<RstChannelItem>) others;
		userAdapter = new ChannelAdapter2(this, selectedChannels,curTabTitle);
		userGrid.setAdapter(userAdapter);
		otherAdapter = new ChannelAdapter(this, unselectedChannels);
		otherGrid.setAdapter(otherAdapter);
		//设置OtherGridView的点击事件
		otherGrid.setOnItemClickListener(this);
		userGrid.setOnItemClickListener(this);
	
	}
	/**
	 * Taps are ignored from the tap that starts a move until its animation ends.
	 */
	boolean animating = false;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// A tap during a move is dropped, so two moves never share the blankPosition and
		// selectedIndex markers.
		if(animating)return;
		final ImageView dragImage ;
		// These arrays are final so the delayed Runnable can use them. The start point is measured
		// now, while the end point can only be measured after the target grid has laid out its new
		// cell.
		final int[] startLocation = new int[2];
		final int[] endLocation = new int[2];
		switch (parent.getId()) {
		case R.id.userGridView:
			// The item at currentPosition, which is the position handed back on exit, cannot be
			// moved out of the user grid.
			if(position == userAdapter.currentPosition)return;
			animating = true;
			//创建动态图影像
			dragImage = this.createDragImage(view);
			//找到对应的Grid Item 上的文本框 然后获取坐标 然后再动画之后 在切人公共区域
			TextView text = (TextView) view.findViewById(R.id.text_item);
			text.getLocationInWindow(startLocation);			
			//从userAdapter中找到指定的频道，放到otherAdapter中，表现在界面上其它栏目最后增加了一项
			RstChannelItem channel = ((ChannelAdapter2)parent.getAdapter()).getChannel(position);
			// showLastItem is cleared while the channel is appended and set again when the move
			// completes.
			otherAdapter.showLastItem = false;
			otherAdapter.items.add(channel);
			otherAdapter.notifyDataSetChanged();
			
			//延时50毫秒执行进入动画
			new Handler().postDelayed(new Runnable(){
			
				@Override
				public void run() {
					try{
						//找到otherGrid上最后一项的位置
						View lastView = otherGrid.getChildAt(otherGrid.getLastVisiblePosition());
						
						lastView.getLocationInWindow(endLocation);
						
						final LinearLayout moveLayout = new LinearLayout(CategoryCustom.this);
						moveLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
						// The overlay is added to the window's decor view so the flying image can
						// pass over both grids.
						final ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
						
						moveViewGroup.addView(moveLayout);
						
						int[] dragLocation = new int[2];
						dragImage.getLocationInWindow(dragLocation);
						int endX = dragLocation[0];
						int endY = dragLocation [1];
						
						moveLayout.addView(dragImage);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						//设置anim对象的位置
						lp.leftMargin = endX;
						lp.topMargin = endY;
						dragImage.setLayoutParams(lp);
						
						// The argument order is fromX, toX, fromY, toY. For example, a start of
						// (100, 400) and an end of (20, 900) slides the image 80 px left and 500
						// px down over 300 ms.
						TranslateAnimation translateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
						translateAnimation.setDuration(300);
						AnimationSet animationSet = new AnimationSet(true);
						// With fill-after off, the image does not stay at the end point. It is
						// also removed from the overlay when the animation ends.
						animationSet.setFillAfter(false);
						animationSet.addAnimation(translateAnimation);
						//动画链接到dragImage
						dragImage.startAnimation(animationSet);
						//设置动画监听事件
						animationSet.setAnimationListener(new AnimationListener(){
			
							@Override
							public void onAnimationStart(
									Animation animation) {
								animating = true;
							}
			
							@Override
							public void onAnimationRepeat(
									Animation animation) {
			
							}
			
							@Override
							public void onAnimationEnd(Animation animation) {
								//动画结束，将dragImage从移动布局中移除
								moveLayout.removeView(dragImage);
								//进入其它栏目时，刷新其它栏目
								if (userGrid instanceof UIDragGrid)
								{
									otherAdapter.showLastItem = true;
									otherAdapter.notifyDataSetChanged();
									//删除 blankPosition 处的频道并重置 blankPosition
									userAdapter.channels.remove(userAdapter.blankPosition);
									userAdapter.blankPosition = -1;
									userAdapter.notifyDataSetChanged();
									
								}else{
									userAdapter.lastItemLocked = true;
									userAdapter.notifyDataSetChanged();
									otherAdapter.items.remove(otherAdapter.selectedIndex);
									otherAdapter.selectedIndex = -1;
									otherAdapter.notifyDataSetChanged();
								}
								// Taps are accepted again only after the lists have been updated.
								animating=false;
							}
			
						});
						//修改userAdapter的blankPosition为当前的点击位置
						userAdapter.blankPosition = position;
						userAdapter.notifyDataSetChanged();
					}catch(Exception e){ 
						//动画失败时直接完成移动
						otherAdapter.showLastItem = true;
						otherAdapter.notifyDataSetChanged();
						// Without an animation, the tapped channel is removed directly by its
						// position.
						userAdapter.channels.remove(position);
						userAdapter.notifyDataSetChanged();
						animating = false;
					}				
				}
				
			}, 50L);
			break;
		case R.id.otherGridView:
			// Unlike the user grid, the other grid has no protected position, so any of its items
			// can be moved.
			animating = true;
			//创建动态图影像
			dragImage = this.createDragImage(view);
			//找到对应的Grid Item 上的文本框 然后获取坐标 然后再动画之后 在切人公共区域
			TextView text1 = (TextView) view.findViewById(R.id.text_item);
			text1.getLocationInWindow(startLocation);
						
			final RstChannelItem channel1 =  ((ChannelAdapter) parent.getAdapter()).getChannel(position);
			// lastItemLocked is cleared while the channel is appended to the user list, mirroring
			// showLastItem on the other side. It is set back to true when the move completes.
			userAdapter.lastItemLocked = false;
			userAdapter.channels.add(channel1);
			userAdapter.notifyDataSetChanged();
			
			//延时50毫秒执行进入动画
			new Handler().postDelayed(new Runnable(){
			
				@Override
				public void run() {
					try{
						//找到userGrid上最后一项的位置
						View lastView = userGrid.getChildAt(userGrid.getLastVisiblePosition());
						
						lastView.getLocationInWindow(endLocation);
						
						final LinearLayout moveLayout = new LinearLayout(CategoryCustom.this);
						moveLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
						final ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
						
						moveViewGroup.addView(moveLayout);
						
						int[] dragLocation = new int[2];
						dragImage.getLocationInWindow(dragLocation);
						int endX = dragLocation[0];
						int endY = dragLocation [1];
						
						moveLayout.addView(dragImage);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						//设置anim对象的位置
						lp.leftMargin = endX;
						lp.topMargin = endY;
						dragImage.setLayoutParams(lp);
						
						TranslateAnimation translateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
						translateAnimation.setDuration(300);
						AnimationSet animationSet = new AnimationSet(true);
						animationSet.setFillAfter(false);
						animationSet.addAnimation(translateAnimation);
						//动画链接到dragImage
						dragImage.startAnimation(animationSet);
						//设置动画监听事件
						animationSet.setAnimationListener(new AnimationListener(){
			
							@Override
							public void onAnimationStart(
									Animation animation) {
								animating = true;
							}
			
							@Override
							public void onAnimationRepeat(
									Animation animation) {
			
							}
			
							@Override
							public void onAnimationEnd(Animation animation) {
								//将dragImage从移动布局中移除
								moveLayout.removeView(dragImage);
								// The first branch finishes the move through
								// userAdapter.blankPosition. The second branch restores
								// lastItemLocked and removes the item at
								// otherAdapter.selectedIndex from the other list.
								if ((View) otherGrid instanceof UIDragGrid)
								{
									otherAdapter.showLastItem = true;
									otherAdapter.notifyDataSetChanged();
									//删除 blankPosition 处的频道并重置 blankPosition
									userAdapter.channels.remove(userAdapter.blankPosition);
									userAdapter.blankPosition = -1;
									userAdapter.notifyDataSetChanged();
									
								}else{
									userAdapter.lastItemLocked = true;
									userAdapter.notifyDataSetChanged();
									otherAdapter.items.remove(otherAdapter.selectedIndex);
									otherAdapter.selectedIndex = -1;
									otherAdapter.notifyDataSetChanged();
								}
								animating=false;
							}			
						});
						//修改otherAdapter的selectedIndex为当前的点击位置
						otherAdapter.selectedIndex = position;
						otherAdapter.notifyDataSetChanged();
					}catch(Exception e){ 
						//动画失败时直接完成移动
						userAdapter.lastItemLocked = true;
						userAdapter.notifyDataSetChanged();
						// Without an animation, the tapped channel is removed from the other list
						// by its position, and selectedIndex is reset.
						otherAdapter.items.remove(position);
						otherAdapter.selectedIndex = -1;
						otherAdapter.notifyDataSetChanged();
						animating = false;
					}				
				}
				
			}, 50L);
			break;
		}
		
	}
	
	/* 生成动画中显示的影像 */
	private ImageView createDragImage(View itemView) {
		// The old cache is destroyed first so that the snapshot shows the cell as it is now. The
		// bitmap is made before caching is switched off again.
		itemView.destroyDrawingCache();
		itemView.setDrawingCacheEnabled(true);
		Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
		itemView.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(bm);
		return iv;
	}
	
	
	/* 
	 * 保存频道数据并返回当前位置
	 */
	private void saveAndExit(){
		// clearChannels runs before both lists are written, so what is saved is the two lists
		// exactly as the adapters hold them at exit.
		ChannelManager.getInstance(MyApplication.getInstance().getDao()).clearChannels();
		ChannelManager.getInstance(MyApplication.getInstance().getDao()).saveSelectedChannels(userAdapter.channels);
		ChannelManager.getInstance(MyApplication.getInstance().getDao()).saveUnselectedChannels(otherAdapter.items);
		Intent returnIntent = new Intent();
		// The caller receives the user grid's currentPosition under the key "position", with
		// RESULT_OK.
		returnIntent.putExtra("position", userAdapter.currentPosition);
		setResult(RESULT_OK, returnIntent);
		this.finish();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing down only shows the pressed state, and saving happens on release. Returning
		// true for every event keeps the ACTION_UP coming to this listener.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			back_view.onPressDown();
		}
		if(event.getAction() == MotionEvent.ACTION_UP){
			back_view.onPressUp();
			saveAndExit();
			this.overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);	
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key event saves, so holding the key does not save twice. Returning true
		// skips the default back handling, which would finish without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveAndExit();
			this.overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
