/*
 * Lists the films, matches or shows of one category in a list view. The category comes from the
 * "title" extra, which is looked up in TITLES. The list is filled from ReadingApi's activity list,
 * and a failed request shows the server's message as a toast.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.ListView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.VenueActAdapter;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RstAcInfos;
import com.lanlelio.view.UIBackView;

/** 电影、赛事、演出列表 ("title"); a row opens the activity. */
public class VenueActSingUp extends BaseActivity {
    /**
     * Order matters: the position of each title plus one is the category number sent to the
     * server.
     */
    static final String[] TITLES = {"电影列表", "赛事列表", "演出列表"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_list);
        String title = getIntent().getStringExtra("title");
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText(title);
        final ListView listView = (ListView) findViewById(R.id.lv_list);
        // "赛事列表" is at index 1, so the category is 2. A title missing from TITLES, or null, gives
        // indexOf −1 and so category 0.
        final int category = java.util.Arrays.asList(TITLES).indexOf(title) + 1;
        ReadingApi.getInstance().getActList(category, "1", new HttpCallback<RstAcInfos>() {
            @Override
            public void onSuccess(RstAcInfos result) {
                // A null result or null meta leaves the list empty without any message.
                if (result != null && result.getMeta() != null) {
                    listView.setAdapter(new VenueActAdapter(VenueActSingUp.this, result.getMeta(), category));
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                showToast(msg);
            }
        });
    }
}
