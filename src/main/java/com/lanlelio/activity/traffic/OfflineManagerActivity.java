/*
 * Lays out the offline map screen and creates a Baidu MKOfflineMap in onCreate. The map is
 * initialised with a state listener, and its list of update records is then read. onDestroy
 * releases the map before the base class tears down.
 */
package com.lanlelio.activity.traffic;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

import java.util.List;

public class OfflineManagerActivity extends BaseActivity{
	MKOfflineMap mOffline = null;
	
	private TextView cityNameView,sizeView,ratioView; //城市名  ，图的大小，占此城市百分比
	private Button deleteButton,pauseButton;//删除 ，暂停
	
	@Override
	protected void onDestroy() {
		// The null check keeps destroy from running when onCreate never created the map.
		if (mOffline != null) {
			mOffline.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline); 
		
		cityNameView = (TextView) findViewById(R.id.city_name_tv);
		sizeView = (TextView) findViewById(R.id.size_tv);
		ratioView = (TextView) findViewById(R.id.ratio_tv);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		pauseButton = (Button) findViewById(R.id.pause_btn);
		
		mOffline = new MKOfflineMap();
		// init with the listener comes before getAllUpdateInfo is read below, and the listener
		// reaches the map through the mOffline field.
		mOffline.init(new MKOfflineMapListener() {
			
			@Override
			public void onGetOfflineMapState(int type, int state) {
				// 仅查询离线地图更新信息数量，结果未使用
				mOffline.getAllUpdateInfo().size();
			}
		});
		
		
		List<MKOLUpdateElement> allUpdateInfo = mOffline.getAllUpdateInfo();
		int size = allUpdateInfo.size();
		for (int i = 0; i < size; i++) {
			allUpdateInfo.get(i);
		}
		
		
	}

}
