/*
 * Tabbed education news screen. The tabs come from the channels that ChannelManager loads through
 * the application DAO, and each channel name is mapped to a server id through tabIdMap, whose
 * contents depend on the "isLeex" extra. One EdInformationFragment per tab receives its id as
 * "education_titleId", and TabFragmentAdapter pairs the fragments with the tab names for the
 * ViewPager and tab strip. When the channel-customisation screen returns a position, the activity
 * relaunches itself on that tab so the tabs are rebuilt from the reloaded channels.
 */
package com.lanlelio.activity.education;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.education.ChannelManager;
import com.lanlelio.imp.model.education.ui.RstChannelItem;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EducationInformation extends BaseActivity implements View.OnClickListener {
    private UIBackView backView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    private List<String> tabNames = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] tabIds;
    /**
     * Maps a channel's display name to the id its fragment requests. A channel whose name is not a
     * key here gets a null id.
     */
    private Map<String, String> tabIdMap = new HashMap<String, String>();
    /**
     * Index of the tab shown first; it comes from the "position" extra and defaults to 0.
     */
    private int currentPosition = 0;
    List<RstChannelItem> channelItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_information);
        backView = (UIBackView) findViewById(R.id.back);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        
        // Example: a channel named "新闻动态" gets id "2" when isLeex is true and "5" when it is
        // false.
        boolean isLeex = getIntent().getBooleanExtra("isLeex", false);
        if(isLeex){
        	  tabIdMap.put("通知公告", "1");
              tabIdMap.put("新闻动态", "2");
              tabIdMap.put("政策文件", "3");
        }else{
        	//频道名称， 频道ID
            tabIdMap.put("新闻动态", "5");
            tabIdMap.put("招生信息", "4");
        }

        // Both lists are cleared before they are filled, so tabNames, tabIds and fragments all end
        // up with one entry per loaded channel, in the same order.
        tabNames.clear();
        fragments.clear();
        channelItems = ChannelManager.getInstance(
                MyApplication.getInstance().getDao()).loadChannels();
        tabIds= new String[channelItems.size()];
        for(int i = 0; i < channelItems.size(); i++){
        	tabNames.add(channelItems.get(i).getName());
        	String tabName = tabNames.get(i);
            // The id is looked up by display name, so a channel only gets an id if its stored name
            // matches a key in tabIdMap exactly.
            tabIds[i] = tabIdMap.get(tabName);
        }
        

        int tabCount = tabNames.size();
        backView.setTitleText(getResources().getString(R.string.education_information));
        backView.setAddActivty(this);
        // The right button opens the channel customisation; its result comes back as request 1.
        backView.setRightBtnIsVisbile(View.VISIBLE);

        for (int i = 0; i < tabCount; i++) {
            EdInformationFragment f = new EdInformationFragment();
            Bundle args = new Bundle();
          // The fragment reads its channel id from this argument key.
          args.putString("education_titleId", tabIds[i]);
            f.setArguments(args);
            fragments.add(f);
        }

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabNames);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching among a
        // handful of tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(5);

        currentPosition = getIntent().getIntExtra("position", 0);

        tabStrip.setViewPager(viewPager);
        tabStrip.setMinimumWidth(200);
        tabStrip.setShouldExpand(true);
        // The tab strip is bound before the current item is set, so it can follow the initial
        // selection.
        viewPager.setCurrentItem(currentPosition);
        StatisticManager.getInstance(this);
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }
    

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Reports the inherited appItemInfo to StatisticManager after the base class has handled
    	// destroy.
    	StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vol_right_image_btn:
                Intent intent = new Intent(this, CategoryCustom.class);
                // Passes the title of the visible tab to CategoryCustom; the result comes back as
                // request code 1.
                intent.putExtra("tabTitle", tabNames.get(viewPager.getCurrentItem()));
                startActivityForResult(intent, 1);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && RESULT_OK == resultCode) {
            if (data != null) {
                currentPosition = data.getIntExtra("position", 0);
                // Starts a new instance on the returned tab and finishes this one. onCreate then
                // reloads the channels, so a changed channel order or set shows up.
                Intent intent = new Intent(EducationInformation.this,EducationInformation.class);
                intent.putExtra("position", currentPosition);
                startActivity(intent);
                finish();
            }
        }
    }
}
