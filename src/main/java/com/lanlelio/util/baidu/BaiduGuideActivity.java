/*
 * Shows Baidu turn-by-turn guidance in its own screen. onCreate asks the BNRouteGuideManager
 * singleton for the guidance view, uses it as content and reads a BNRoutePlanNode from the intent
 * extras under "routePlanNode". Every lifecycle, back and configuration callback is forwarded to
 * that singleton. Five seconds after each resume, a main-looper handler gets message 1, puts a
 * custom marker at the node and shows the custom layer. Message 2 hides that layer. When guidance
 * ends, the activity finishes.
 */
package com.lanlelio.util.baidu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.hdmst.activity.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduGuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is built here because onResume and onDestroy use it without a null check, so
		// onCreate must run first.
		if (handler == null) {
			handler = new Handler(getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == 1){
						//show customized layer
						List<BNRouteGuideManager.CustomizedLayerItem> cLayerItemList = 
								new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
						// The node is read from the extras further down in onCreate, but this
						// message arrives at least 5 s after onResume, so it is set by then. If
						// the extras had no node, the layer is shown without new items.
						if(routePlanNode != null){
							cLayerItemList.add(new BNRouteGuideManager.CustomizedLayerItem
							(routePlanNode.getLongitude(), routePlanNode.getLatitude(), 
							 routePlanNode.getCoordinateType(), getResources().getDrawable(R.drawable.school_details_location), 1));
							BNRouteGuideManager.getInstance().setCustomizedLayerItems(cLayerItemList);
						}
						BNRouteGuideManager.getInstance().showCustomizedLayer(true);
					}else if(msg.what == 2){
						//hide customized layer
						BNRouteGuideManager.getInstance().showCustomizedLayer(false);
					}
				}
			};
		}
		// The manager creates the guidance view. If it returns null, no content view is set and
		// the screen stays empty.
		View view = BNRouteGuideManager.getInstance().onCreate(this,
				new BNRouteGuideManager.OnNavigationListener() {

					@Override
					public void onNaviGuideEnd() {
						// Guidance has finished, so this screen closes with it.
						finish();
					}

					@Override
					public void notifyOtherAction(int actionType, int arg1,
												  int arg2, Object obj) {
					}
				});
		if (view != null) {
			setContentView(view);
		}
		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				routePlanNode = (BNRoutePlanNode) b.getSerializable("routePlanNode");
			}
		}

	}

	@Override
	protected void onResume() {
		BNRouteGuideManager.getInstance().onResume();
		super.onResume();
		// Each resume queues one more message 1. Pausing and resuming within 5 s queues several,
		// and each one sets the marker again.
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		// The pending message is removed before the manager is destroyed, so the handler does not
		// touch the layer afterwards.
		handler.removeMessages(1);
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		BNRouteGuideManager.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		BNRouteGuideManager.getInstance().onBackPressed(true);
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the manager and then to the default back handling. Returning true
		// consumes the key event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BNRouteGuideManager.getInstance().onBackPressed(true);
			super.onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Stays null until onCreate reads it from the intent extras.
	 */
	BNRoutePlanNode routePlanNode = null;
	private Handler handler=null;
}
