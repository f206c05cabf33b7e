/*
 * Shows a two-tab pager of training-item query lists under a fixed title. Each tab is an
 * ItemQueryFragmentList that receives a type id through its arguments, and a TabFragmentAdapter
 * pairs it with its tab title. The tab strip is bound to the pager once the adapter is set.
 * Tapping the back area closes the screen with a slide-out animation.
 */
package com.lanlelio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class PeiXunQueryActivity extends FragmentActivity implements View.OnClickListener{
	private PagerSlidingTabStrip tabStrip;  
    private ViewPager viewPager;  
    
    private LinearLayout backLayout;
    private TextView title;
    
    private List<String> titles = new ArrayList<String>(); 
    private List<Fragment> fragments = new ArrayList<Fragment>(); 
    private TabFragmentAdapter adapter;
    
    
    /**
     * Indexed in step with titles, so it must hold at least as many entries as there are tabs: tab
     * 0 ("报名最热") gets "8" and tab 1 ("所有报名") gets "10".
     */
    private String[] typeIds={"8","10"};
    @Override  
    protected void onCreate(Bundle savedInstanceState){  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_item_query); 
        init();
    }  
    
    private void init(){
    	title = (TextView)findViewById(R.id.title_txt);
    	tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.pager); 
        backLayout = (LinearLayout)findViewById(R.id.liner_back);
        
        title.setText("培训项目查询");
        
        titles.add("报名最热");
        titles.add("所有报名"); 
        
        
        // One fragment is built per title, so the tab count and the order of titles decide which
        // type id each list receives.
        int fragmentSize = titles.size();
        for(int i = 0; i < fragmentSize; i ++){
        	ItemQueryFragmentList fragment = new ItemQueryFragmentList();
        	Bundle bundle = new Bundle();
        	bundle.putString("news_titleId", typeIds[i]);
        	fragment.setArguments(bundle);
        	
        	fragments.add(fragment);
        }    
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        
        viewPager.setAdapter(adapter);  
        // A limit of 3 is more than the two pages here, so both list fragments stay alive when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        
        // The pager already has its adapter at this point, so the strip is attached to a populated
        // pager.
        tabStrip.setViewPager(viewPager);
        tabStrip.setMinimumWidth(200);
        tabStrip.setShouldExpand(true);
        
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
   
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_back:
			this.finish();		
			// Called right after finish() so this exit uses the slide animation instead of the
			// default transition.
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;

		default:
			break;
		}
		
	}
	
}
