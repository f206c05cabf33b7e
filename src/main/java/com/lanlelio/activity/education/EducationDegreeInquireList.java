/*
 * A search screen: the user enters a keyword, searchPoi returns a list of places shown in a list,
 * and tapping one returns its coordinates, name and address to the caller through setResult, then
 * finishes. The title and hint come from the optional "title" and "hint" extras. Whether "title"
 * is present also decides what is returned as "address". The adapter is created on the first
 * result and reused after that.
 */
package com.lanlelio.activity.education;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.PoiAdapter;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.MyEditText;

import java.util.List;

/*
 *
 *学校查询
 */
public class EducationDegreeInquireList extends BaseActivity implements AdapterView.OnItemClickListener {
    private UIBackView backView;
    ListView resultListView;
    PoiAdapter adapter;
    private Button searchButton;
    MyEditText searchEdit;
    /**
     * Default toast text; it becomes "请" plus the hint when a title extra is given.
     */
    String emptyHint = "请输入学校名称";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_degree_inquire_list);
        backView = (UIBackView) findViewById(R.id.back);
        resultListView = (ListView) findViewById(R.id.ed_degree_inquire_list);
        searchButton = (Button) findViewById(R.id.search_imagebtn);
        searchEdit = (MyEditText) findViewById(R.id.auot_complete_ed);
        String title = getIntent().getStringExtra("title");
        String edit = getIntent().getStringExtra("hint");
        // If a title is given but no hint, setHint gets null and emptyHint becomes "请null" by
        // string concatenation.
        if (TextUtils.isEmpty(title)) {
            backView.setTitleText("学区/学位查询");
        } else {
            backView.setTitleText(title);
            searchEdit.setHint(edit);
            emptyHint = "请" + edit;
        }
        backView.setAddActivty(this);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                String keyword = searchEdit.getText().toString()
                        .trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(context, emptyHint, Toast.LENGTH_SHORT).show();
                } else {
                    EducationRequests.getInstance().searchPoi(keyword, new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // Raw list; onItemClick reads each element's location, name and
                            // address through adapter.poiList.
                            List poiInfoList = (List) o;
                            // The first result creates and attaches the adapter; later results
                            // replace poiList and notify, keeping the same adapter.
                            if (adapter == null) {
                                adapter = new PoiAdapter(context, poiInfoList);
                                resultListView.setAdapter(adapter);
                            } else {
                                adapter.poiList = poiInfoList;
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            loadingView.showLoading();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadingView.hideLoading();
                        }
                    });
                }
            }
        });
        resultListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes adapter.poiList; items can only be tapped once a result has set the
        // adapter, so adapter is non-null here.
        double loalLongitude = adapter.poiList.get(position).location.longitude;
        double lat = adapter.poiList.get(position).location.latitude;
        String title = adapter.poiList.get(position).name;
        String info = adapter.poiList.get(position).address;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("lng", loalLongitude);
        bundle.putDouble("lat", lat);
        bundle.putString("title", title);
        // Always "0" from this screen, whatever the caller passed in.
        bundle.putString("shcoolType", "0");
        // Without a title extra, "address" carries the place's address; with one, it carries the
        // place's name, the same value as "title".
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            bundle.putString("address", info);
        } else {
            bundle.putString("address",title);
        }
        intent.putExtras(bundle);
        // The bundle goes back to the activity that started this one for a result.
        this.setResult(RESULT_OK, intent);
        finish();

    }

}
