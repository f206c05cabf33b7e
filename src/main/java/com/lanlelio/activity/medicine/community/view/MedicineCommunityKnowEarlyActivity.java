/*
 * Builds a four-tab pager with one fragment per tab, chosen by tab index. Each fragment gets as
 * its news_titleId the tabIds entry at the same index. tabTitles and tabIds are paired by
 * position, so adding or reordering a tab means changing both together. The fragment and title
 * lists are handed to TabFragmentAdapter, and the tab strip follows the pager.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康早知道[包含：专家开诊、讲座信息、防病知识、体检通知 ]
 */
public class MedicineCommunityKnowEarlyActivity extends BaseActivity{
	private UIBackView backView; // 返回
	private ViewPager viewPager;
	private List<String> tabTitles ;//顶部标题
    private List<Fragment> tabFragments;//Fragment列表
    private PagerSlidingTabStrip tabStrip;
    /**
     * Index-aligned with tabTitles: the first tab gets 102, the second 103, the third 3 and the
     * fourth 4.
     */
    private String tabIds [] = {"102","103","3","4"};
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_medic_earlyknow);
	        
	        backView = (UIBackView) findViewById(R.id.back);
	        backView.setAddActivty(this);//返回键
	        backView.setTitleText(getString(R.string.medic_earlyknow));
	        tabTitles = new ArrayList<String>() ;
	        tabFragments = new ArrayList<Fragment>();
	        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	        viewPager = (ViewPager) findViewById(R.id.pager);
	        
	        tabTitles.add("讲座信息");
	        tabTitles.add("专家开诊");
	        tabTitles.add("体检通知");
	        tabTitles.add("防病知识");
	        int count = tabTitles.size();
	        // Index 3 gets EarlyKnowAntiKnowFragment and index 2 gets
	        // EarlyKnowTiyanNoticeFragment. Indexes 0 and 1 share EarlyKnowLectureFragment and
	        // differ only by their news_titleId argument.
	        for (int i = 0; i < count; i++) {
				if (i==3) {//防病知识
					EarlyKnowAntiKnowFragment fragment = new EarlyKnowAntiKnowFragment();
					Bundle bundle = new Bundle();
					bundle.putString("news_titleId", tabIds[i]);
					fragment.setArguments(bundle);
					tabFragments.add(fragment);
				}else if(i==2){
					//体检通知
					EarlyKnowTiyanNoticeFragment fragment = new EarlyKnowTiyanNoticeFragment();
					Bundle bundle = new Bundle();
					bundle.putString("news_titleId", tabIds[i]);
					fragment.setArguments(bundle);
					tabFragments.add(fragment);
				}else{
					//讲座信息、专家开诊
					EarlyKnowLectureFragment fragment = new EarlyKnowLectureFragment();
					Bundle bundle = new Bundle();
					bundle.putString("news_titleId", tabIds[i]);
					fragment.setArguments(bundle);
					tabFragments.add(fragment);
				}
			}
	        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(),
					tabFragments, tabTitles);
			viewPager.setAdapter(adapter);
			// A limit of 3 with four pages keeps every tab's fragment alive whichever tab is
			// selected, so switching tabs does not recreate them.
			viewPager.setOffscreenPageLimit(3);

			tabStrip.setViewPager(viewPager);
			tabStrip.setMinimumWidth(200);
			tabStrip.setShouldExpand(true);
	        
	 }
	 
	 
}
