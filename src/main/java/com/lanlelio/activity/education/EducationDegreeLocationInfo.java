/*
 * Gets a location for a district lookup and passes it to DegreeLocationActivity. onCreate starts a
 * Baidu LocationClient whose listener stores only the first fix, and posts timeoutTask to run 4
 * seconds later. When the task runs it shows a failure message if the coordinates are still 0.0,
 * and otherwise forwards the fix. The user can also search for places and tap one, which
 * overwrites the coordinates and forwards at once. showLocationOnMap cancels the pending timeout,
 * passes schoolType along and finishes; onDestroy cancels the timeout and stops the client.
 */
package com.lanlelio.activity.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.PoiAdapter;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.MyEditText;

import java.util.List;

/**
 * 学区定位界面
 *
 */
public class EducationDegreeLocationInfo extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private UIBackView backView;
    private MyLocationConfiguration.LocationMode locationMode;
    private BitmapDescriptor markerIcon;
    private LocationClient locationClient;
    private BDLocationListener myListener;
    private ImageView locationImage;
    private BaiduMap baiduMap;
    private TextView locationText;
    private Button searchButton;
    private MyEditText searchEdit;
    MapView mapView;
    ListView resultListView;


    /**
     * 0.0 in both means no fix yet; timeoutTask reads them as failure.
     */
    double latitude;
    double longitude;

    private String schoolType;

    PoiAdapter adapter;
    private Handler handler = new Handler();
    Context context;
    /**
     * Lets only the first location callback write the coordinates; every later update is ignored.
     */
    boolean locationPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_degree_loaciotn_info);
        backView = (UIBackView) findViewById(R.id.back);
        locationImage = (ImageView) findViewById(R.id.loction_image);
        searchButton = (Button) findViewById(R.id.search_imagebtn);
        searchEdit = (MyEditText) findViewById(R.id.auot_complete_ed);
        resultListView = (ListView) findViewById(R.id.edu_degree_aout_listView);
        locationText = (TextView) findViewById(R.id.location_txt);
        mapView = (MapView) findViewById(R.id.locaticon_mapView);
        context = this;
        backView.setAddActivty(this);
        Intent intent = getIntent();
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        if (intent != null) {
            // The level code from EducationDegree, forwarded unchanged to DegreeLocationActivity.
            schoolType = intent.getStringExtra("shcoolType");
        }
        backView.setTitleText("学区/学位查询");

        /*开始定位... */
        locationPending = true;
        locationClient = new LocationClient(this);
        myListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null || mapView == null || !locationPending) {
                    return;
                }
                locationPending = false;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        };
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // The client reports coordinates in bd09ll, the form stored here and forwarded as
        // "lng"/"lat".
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();

        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                locationMode, true, markerIcon));
        // A fix is only stored when it arrives; for example, a fix at 1 s is forwarded when the
        // task runs at 4 s.
        handler.postDelayed(timeoutTask, 4000);

        searchButton.setOnClickListener(this);
        resultListView.setOnItemClickListener(this);
    }

    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (latitude == 0.0 && longitude == 0.0) {
                locationText.setText("哎呀,GPS定位失败?");
                locationImage.setBackgroundResource(R.drawable.location_failure_icon);
            }
            else {
                showLocationOnMap(longitude, latitude);
            }
            // Removes any other queued copy of this task.
            handler.removeCallbacks(this);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_imagebtn:
                String keyword = searchEdit.getText().toString()
                        .trim();
                // An empty keyword does nothing and shows no message.
                if (!TextUtils.isEmpty(keyword)) {
                    EducationRequests.getInstance().searchPoi(keyword, new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            List poiInfoList = (List) o;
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
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Replaces the GPS fix with the chosen place's coordinates before forwarding.
        longitude = adapter.poiList.get(position).location.longitude;
        latitude = adapter.poiList.get(position).location.latitude;
        showLocationOnMap(longitude, latitude);
    }

    /**
     * 启动地学区位置查询地图
     */
    public void showLocationOnMap(double longitude, double latitude) {
        // Cancels the pending timeout so it cannot start the map screen a second time.
        handler.removeCallbacks(timeoutTask);
        Intent intent = new Intent(context, DegreeLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("lng", longitude);
        bundle.putDouble("lat", latitude);
        bundle.putString("shcoolType", schoolType);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here means going back from the map screen skips this one.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timeout so it cannot touch views after destroy, then unregisters the
        // listener before stopping the client.
        handler.removeCallbacks(timeoutTask);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        super.onDestroy();
    }
}
