/*
 * Shows three swipeable intro pages with a row of dot indicators under them. onCreate reads the
 * optional "flag" extra and passes it with the inflated pages to GuidePagerAdapter. It then
 * registers itself as page listener so onPageSelected can move the marker via setCurrentDot. A
 * disabled dot marks the current page.
 */
package com.lanlelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	//定义ViewPager对象
	private ViewPager viewPager;
	
	//定义ViewPager适配器
	private GuidePagerAdapter vpAdapter;
	
	//定义一个ArrayList来存放View
	private List<View> views;
	
	//底部小点图片
	private ImageView[] dots;
	
	//记录当前选中位置
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		// Without an intent or extra the flag stays false.
		boolean isHelp = false;
		Intent intent = getIntent();
		if (intent != null){
			isHelp = intent.getBooleanExtra("flag", false);
		}
		//实例化ArrayList对象
		LayoutInflater in = LayoutInflater.from(this);
		views = new ArrayList<View>();
		//初始化引导图片列表
		views.add(in.inflate(R.layout.what_new_one, null));
		views.add(in.inflate(R.layout.what_new_two, null));
		views.add(in.inflate(R.layout.what_new_three, null));
		
		//实例化ViewPager适配器
		vpAdapter = new GuidePagerAdapter(views,this,isHelp);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		//绑定适配器
		viewPager.setAdapter(vpAdapter);
		
		//设置页面切换监听
		viewPager.setOnPageChangeListener(this);

		initDots();
	}
		
	//初始化底部小点
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		
		// The dots are the first children of the ll layout, so it needs at least one ImageView
		// child per page.
		dots = new ImageView[views.size()];
		
		//循环取得小点图片
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}
		
		// 设置为灰色，即选中状态。默认设为选中
		currentIndex = 0;
		// Disabled is the selected look, so page 0 starts marked.
		dots[currentIndex].setEnabled(false);	
	}

	
	//设置当前页面的位置
	private void setCurrentDot(int position){
		// Ignores out-of-range positions and reselection of the current page. Moving from 0 to 2
		// disables dot 2, re-enables dot 0 and sets currentIndex to 2.
		if(position < 0 || position > views.size() - 1 || currentIndex == position){
			return;
		}	
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);	
		currentIndex = position;
	}

	//当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int arg0) {	
	}

	//当当前页面被滑动时调用
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	//此方法是当新页面被选中时调用
	@Override
	public void onPageSelected(int arg0) {
		//设置底部小点图片
		setCurrentDot(arg0);
	}
}
