/*
 * Shows one chapter as a set of tabs: the launching intent supplies "name" for the title and "id"
 * for a ManualApi chapter request. On success, each returned chapter becomes a fragment and title
 * pair chosen by its numeric list type. The pairs back a TabFragmentAdapter on the ViewPager,
 * which is then bound to the tab strip. The loading view shown when the request starts is hidden
 * when it finishes.
 */
package com.lanlelio.activity.civicculture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：文化详情
 */
public class TabIntroduceActivity extends BaseActivity {

    PagerSlidingTabStrip tabStrip;

    ViewPager viewPager;

    private UIBackView titleBackView;

    List<RstManualChapters> chapters;

    /**
     * Titles and fragments are parallel lists: title i labels fragment i, so every branch appends
     * to both together.
     */
    List<String> titles = new ArrayList<String>();

    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_venue_act_lib);
        titleBackView = (UIBackView) findViewById(R.id.titlebackview);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        titleBackView.setAddActivty(this);
        titleBackView.setTitleText(getIntent().getStringExtra("name"));

        // The pager gets no adapter at all if the response, its data or the chapter list is null
        // or empty.
        ManualApi.getInstance().listChapters(0, getIntent().getStringExtra("id"), new HttpCallback() {
            @Override
            public void onStart() {
                loadingView.show();
            }

            @Override
            public void onSuccess(Object t) {
                MstJsonResp resp = (MstJsonResp) t;
                if (resp != null) {
                    if (resp.getData() != null){
                        // The cast is unchecked, so an element of another type fails only when a
                        // chapter getter is called below.
                        chapters = (List<RstManualChapters>) resp.getData();
                        if (chapters != null && chapters.size() > 0){
                            for (int i = 0; i < chapters.size(); i ++){
                                String listType = chapters.get(i).getListType();
                                // an empty type aborts building the tabs
                                if (TextUtils.isEmpty(listType)) {
                                    return;
                                }
                                // A non-numeric type makes parseInt throw. Types other than 5 and
                                // 2 add no tab, so chapters of types 5, 3, 2 yield two tabs.
                                switch (Integer.parseInt(listType)){
                                    case 5:
                                        // Type 5 gets a DescriptionFragment, which receives the
                                        // chapter id under "id".
                                        DescriptionFragment descriptionFragment = new DescriptionFragment();
                                        Bundle arguments = new Bundle();
                                        arguments.putString("id", chapters.get(i).getId());
                                        descriptionFragment.setArguments(arguments);
                                        fragments.add(descriptionFragment);
                                        titles.add(chapters.get(i).getName());
                                        break;
                                    case 2:
                                        // Type 2 picks by child count: exactly one child gives a
                                        // CultureDetailFragment, and zero or several give an
                                        // ImgListFragment. Both receive the chapter id.
                                        if (chapters.get(i).getChildList() != null) {
                                            if (chapters.get(i).getChildList().size() == 1){
                                                CultureDetailFragment cultureDetailFragment = new CultureDetailFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", chapters.get(i).getId());
                                                cultureDetailFragment.setArguments(bundle);
                                                fragments.add(cultureDetailFragment);
                                                titles.add(chapters.get(i).getName());
                                            }else{
                                                ImgListFragment imgListFragment = new ImgListFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", chapters.get(i).getId());
                                                imgListFragment.setArguments(bundle);
                                                fragments.add(imgListFragment);
                                                titles.add(chapters.get(i).getName());
                                            }
                                        } else {
                                            // Returning here skips the adapter setup, so tabs
                                            // already collected for earlier chapters are not
                                            // shown.
                                            return;
                                        }
                                        break;
                                }
                            }
                            // Reached only when every chapter passed the checks above.
                            TabFragmentAdapter tabAdapter = new TabFragmentAdapter(
                                    getSupportFragmentManager(), fragments, titles);
                            viewPager.setAdapter(tabAdapter);
                            // A limit of 5 keeps pages up to five away from the current one alive,
                            // so with six or fewer tabs no page is destroyed while swiping.
                            viewPager.setOffscreenPageLimit(5);
                            // The strip is bound after setAdapter, so the pager it reads already
                            // has its pages and titles.
                            tabStrip.setViewPager(viewPager);
                            tabStrip.setMinimumWidth(200);
                            tabStrip.setShouldExpand(true);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                loadingView.hide();
            }
        });
    }
}
