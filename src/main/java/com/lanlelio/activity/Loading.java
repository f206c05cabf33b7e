/*
 * Splash screen that asks AppUpdate for a version check on every onStart and reacts to the codes
 * sent to its handler. Code 6 stores the update info. Codes 3 and 4 clear the volunteer token,
 * make sure the dictionary is available and, after one second, open either the notice list or the
 * guide, depending on the "Loading" preference. Code 5, or code 4 with a forced update, exits the
 * app. splashDone keeps that startup work from running twice.
 */
package com.lanlelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.hdmst.activity.R;
import com.garbenex.mst.update.AppUpdate;
import com.garbenex.mst.update.entity.UpdateApp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.imp.model.vol.VolDictionary;

public class Loading extends BaseActivity {

    /**
     * Set before the delayed navigation is posted, so a second 3 or 4 message, for example after
     * another onStart, does not schedule it again.
     */
    private boolean splashDone = false;
    
    /**
     * Passed to AppUpdate, which reports through the what codes handled below.
     */
    private final Handler updateHandler = new Handler() {

    	UpdateApp updateApp;

        @Override
        public final void dispatchMessage(Message msg) {

        	// Calling super lets the Runnables posted with postDelayed below actually run. Those
        	// messages carry what 0 and fall into the default case.
        	super.dispatchMessage(msg);
        	
            switch (msg.what) {

                // 无更新
                case 3:

    				// With code 3, a forced update that also reports a new version does nothing
    				// and leaves the user on the splash screen. This depends on code 6 having
    				// delivered updateApp first.
    				if(updateApp!=null   &&  updateApp.isAndroidForceUpdate() && updateApp.isHasNewVersion()){
    					
    				}
    				else
    				{
    					if(!splashDone) {
						UserManager.getInstance().saveVolAccessToken("");

						VolActivityService volActivityService = VolActivityService.getInstance();
						String dictJson = VolDictionary.getInstance().getDictaJson();
						// Requests the dictionary when nothing is cached, and otherwise saves the
						// cached JSON again.
						if(TextUtils.isEmpty(dictJson))
							volActivityService.getDicInfo();
						else {
							VolDictionary.getInstance().saveDictaJson(dictJson);
						}

						{
							String local_push = UserManager.getInstance().prefs.getString("Loading");
							if (TextUtils.isEmpty(local_push)) local_push = "0";

							// Only "1" leads to the notice list. A missing or any other value
							// leads to the guide.
							if(local_push.equals("1")){
								splashDone = true;
								Loading.this.updateHandler.postDelayed(new LaunchNoticeTask(), 1000L);
							}else{

								splashDone = true;

								updateHandler.postDelayed(new Runnable() {

									@Override
									public void run() {

										UserManager.getInstance().getLimitTime();

										Intent intent = new android.content.Intent(Loading.this, GuideActivity.class);
										Loading.this.startActivity(intent);
										Loading.this.finish();


									}
								}, 1000);

							}

		    			}
					}
					}
                	
                	break;

                	
                // 有更新
            	case 4:
            		
    				// A forced update exits the app, but only if code 6 arrived earlier. Otherwise
    				// this is treated like the no-update path.
    				if(updateApp!=null  && updateApp.isAndroidForceUpdate() ){
    					MyApplication.exitApp();
    				}
                    else if(!splashDone) {
						UserManager.getInstance().saveVolAccessToken("");
						VolActivityService volActivityService = VolActivityService.getInstance();
						String dictJson = VolDictionary.getInstance().getDictaJson();
						if(TextUtils.isEmpty(dictJson))
							volActivityService.getDicInfo();
						else {
							VolDictionary.getInstance().saveDictaJson(dictJson);
						}

						{
							String local_push = UserManager.getInstance().prefs.getString("Loading");
							if (TextUtils.isEmpty(local_push)) local_push = "0";

							if(local_push.equals("1")){
								splashDone = true;
								Loading.this.updateHandler.postDelayed(new LaunchNoticeTask(), 1000L);
							}else{

								splashDone = true;

								updateHandler.postDelayed(new Runnable() {

									@Override
									public void run() {

										UserManager.getInstance().getLimitTime();

										Intent intent = new android.content.Intent(Loading.this, GuideActivity.class);
										Loading.this.startActivity(intent);
										Loading.this.finish();


									}
								}, 1000);
							}

                		}
					}

                	break;

                case 5:

                	MyApplication.exitApp();
                	break;

    			case 6:
    				// A null obj keeps the update info from an earlier message.
    				if (msg.obj != null) {
    					updateApp = (UpdateApp) msg.obj;
    				}
    				break;

    			default:
    				break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.loading_activity);
    }

    @Override
    public void onStart() {        
        super.onStart();
        // Runs on every onStart, so returning to the splash screen checks again. splashDone stops
        // repeated navigation.
        AppUpdate.getInstance().checkUpdate(this, updateHandler, ServerConfig.clientUrl + "appVersion/doFind.do", AppUpdate.UpdateType.AUTO_CHECK_UPDATE);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// Back returns false without calling super, so it does not leave the splash screen.
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		return false;
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }

    /**
     * Posted with a one-second delay. It opens the notice list and closes the splash screen so it
     * cannot be returned to.
     */
    final class LaunchNoticeTask implements Runnable
    {
        @Override
        public final void run()
        {
            Intent gotoPush = new Intent(Loading.this, NoticeMessageActivity.class);
            startActivity(gotoPush);

            Loading.this.splashDone = true;
            Loading.this.finish();
        }
    }
}
