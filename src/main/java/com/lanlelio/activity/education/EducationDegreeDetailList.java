/*
 * Reads a building name from the "build" extra, asks the server which schools it belongs to, and
 * shows either a school list or a no-data layout. Tapping a school name in a row sends a second
 * request for that school's details and opens EducationSchoolDetails with the response data as the
 * "shcoolInfo" extra. Both requests share loadingView, shown in onStart and hidden in onFinish.
 * The schools field is filled by the first callback and read by SchoolAdapter, so the adapter is
 * created only once that list is known to be non-empty.
 */
package com.lanlelio.activity.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.education.ui.BuildingQueryRequest;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstAcademicInfo;
import com.lanlelio.imp.model.education.ui.SchoolDetailRequest;
import com.lanlelio.view.UIBackView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 学区列表
 *
 */
public class EducationDegreeDetailList extends BaseActivity {

    private UIBackView backView;
    LinearLayout noDataLayout;
    LinearLayout dataLayout;
    TextView buildText;
    ListView schoolListView;
    /**
     * Set only by the building query's onSuccess; SchoolAdapter reads it directly for counts and
     * rows.
     */
    List<RstAcademicInfo> schools;
    String buildName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edudegree_list);
        backView = (UIBackView) findViewById(R.id.back);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        buildText = (TextView) findViewById(R.id.build_txt);
        schoolListView = (ListView) findViewById(R.id.lv_menus);
        backView.setAddActivty(this);
        backView.setTitleText("查询结果");
        buildName = getIntent().getStringExtra("build");
        // With no "build" extra, no request is sent and neither layout's visibility is changed.
        if (buildName != null) {
            EducationRequests requests = EducationRequests.getInstance();
            HttpCallback callback = new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    // A null response changes nothing, so both layouts stay as the layout file
                    // sets them.
                    MstJsonResp resp = (MstJsonResp) o;
                    if (resp != null) {
                        schools = (List<RstAcademicInfo>) resp.getData();
                        // A non-empty list shows the data layout, the building heading and the
                        // rows; an empty or null list shows the no-data layout instead.
                        if (schools != null && schools.size() > 0) {
                            dataLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            buildText.setText(buildName);
                            schoolListView.setAdapter(new SchoolAdapter());
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            dataLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onStart() {
                    loadingView.showLoading();
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    loadingView.hideLoading();
                    super.onFinish();
                }

                @Override
                public void onFailure(int errorNo, String strMsg, Throwable t) {
                    // On failure only the loading view is hidden; layout visibility stays as it
                    // was and no message is shown.
                    loadingView.hideLoading();
                }
            };
            // The parameter key below is sent exactly as spelled.
            String url = ServerConfig.BASE_URL + "estate/doFind.do?";
            HashMap<String, Object> params = new HashMap<>();
            params.put("buliding", buildName);
            // BuildingQueryRequest handles the response and passes it to callback, whose onSuccess
            // then casts getData() to a list of RstAcademicInfo.
            requests.httpClient.request(url, params, new BuildingQueryRequest(requests, callback));
        }
    }

    /**
     * Each position maps one-to-one to an index in schools, and the item id is simply the
     * position.
     */
    final class SchoolAdapter extends BaseAdapter {

        public SchoolAdapter() {
            super();
        }

        public int getCount() {
            return schools.size();
        }

        public Object getItem(int position) {
            return schools.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View holder pattern: inflate and look up the three views once, keep them in the tag,
            // and reuse them when a row is recycled.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View
                        .inflate(getBaseContext(), R.layout.item_edu_degree, null);
                viewHolder.schoolNameText = (TextView) convertView.findViewById(R.id.schoolname);
                viewHolder.houseStateText = (TextView) convertView.findViewById(R.id.housestate);
                viewHolder.yearText = (TextView) convertView.findViewById(R.id.year);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final RstAcademicInfo academicInfo = schools.get(position);
            viewHolder.schoolNameText.setText(academicInfo
                    .getSchoolName());
            // Every row shows the same fixed state text; nothing from academicInfo is used for it.
            viewHolder.houseStateText.setText("已被占用");
            viewHolder.yearText.setText(academicInfo
                    .getYearly());
            // A fresh listener is set on every getView call and replaces the old one on a recycled
            // view, so a tap always uses the row's current academicInfo.
            viewHolder.schoolNameText.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer schoolId= academicInfo.getSchoolId();
                            EducationRequests requests = EducationRequests.getInstance();
                            // If getSchoolId returns null, String.valueOf gives the text "null",
                            // and that is what gets sent as the id.
                            String id = String.valueOf(schoolId);
                            HttpCallback callback = new HttpCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    MstJsonResp resp = (MstJsonResp) o;
                                    // Only a null response counts as having no details; a non-null
                                    // response opens the details screen whatever its data holds.
                                    if (resp == null) {
                                        Toast.makeText(getBaseContext(),"暂无学校详情！",Toast.LENGTH_SHORT).show();
                                    } else  {
                                        Intent intent = new Intent(EducationDegreeDetailList.this,
                                                EducationSchoolDetails.class);
                                        // The data must be Serializable to go into the Intent; if
                                        // it is not, the cast throws ClassCastException.
                                        intent.putExtra("shcoolInfo",(Serializable) resp.getData());
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onStart() {
                                    loadingView.showLoading();
                                    super.onStart();
                                }

                                @Override
                                public void onFinish() {
                                    loadingView.hideLoading();
                                    super.onFinish();
                                }
                            };
                            String url = ServerConfig.BASE_URL + "education/school/doFindDetail.do?";
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("id", id);
                            requests.httpClient.request(url, params, new SchoolDetailRequest(requests, callback));
                        }
                    }
            );
            return convertView;

        }

    }

    /**
     * Holds the three text views of one row so that recycled rows skip findViewById.
     */
    final class ViewHolder {
        TextView schoolNameText;
        TextView houseStateText;
        TextView yearText;
    }

}
