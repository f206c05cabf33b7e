/*
 * Shows the details of one education video and plays it with the Youku player. onCreate reads the
 * RstVideoInfoBean from the "video" extra, fills the title, labels, creation time and description,
 * and parses a video id from the bean's url. It then builds a YoukuBasePlayerManager and hands it
 * to the YoukuPlayerView. When the player has initialised, the manager stores it in player and
 * calls startPlayback; onNewIntent calls startPlayback again. The activity's lifecycle, back, key,
 * search, configuration and low-memory callbacks are forwarded to the manager, and its full-screen
 * and small-screen callbacks hide or show the back bar and change the status bar tint.
 */
package com.lanlelio.activity.education;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;

public class EducationalVideosDetailActivity extends BaseActivity {
	
	private RstVideoInfoBean videoInfo;
	UIBackView backView;
	
	private TextView titleText;
	private TextView categoryText;
	private TextView updateTimeText;
	private TextView descText;
	/**
	 * playLocal decides whether startPlayback plays the file at localVideoPath or streams videoId.
	 */
	private boolean playLocal = false;
	private String localVideoPath = "";
	/**
	 * videoId stays empty when the url holds no id, and startPlayback then substitutes a fixed id.
	 */
	private String videoId = "";
	
	private String extraText = "";
	YoukuPlayer player;
	private YoukuPlayerView playerView;
	private YoukuBasePlayerManager playerManager;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_eduvideos_detail);
		loadingView = new LoadingDialog(context);
		backView = (UIBackView) this.findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.edu_video_titlt_txt);
		categoryText = (TextView) findViewById(R.id.edu_video_categary);
		updateTimeText = (TextView) findViewById(R.id.edu_video_update_time);
		descText = (TextView) findViewById(R.id.edu_video_des);
		
		backView.setAddActivty(EducationalVideosDetailActivity.this);
		backView.setTitleText("视频详情");
		// The caller must put a non-null bean under "video", because the lines below use it
		// without a check.
		videoInfo = (RstVideoInfoBean) getIntent().getSerializableExtra("video");
		
		// Concatenating with "" turns a null title or description into the text "null" instead of
		// passing null to setText.
		titleText.setText(""+videoInfo.getTitle());
		categoryText.setText(videoInfo.getLabels());
		updateTimeText.setText(videoInfo.getCreateTime());
		descText.setText(""+videoInfo.getDescription());
		
		
		
		
		
		// The Youku video id sits between "id_" and ".html" in the page url
		String url = videoInfo.getUrl();
		int start = url.indexOf("id_");
		int end = url.indexOf(".html");
		// For a url ending in "id_abc==.html", start points at "id_" and the substring after it is
		// "abc==", which becomes "abc" once '=' is removed. Requiring end to be past start+3 keeps
		// the id non-empty; if ".html" comes first in the url, videoId stays empty.
		if(start>=0 && end>start+3){
			videoId = url.substring(start+3,end).replaceAll("=", "");
		}
		
		playerManager = new YoukuBasePlayerManager(EducationalVideosDetailActivity.this) {

			@Override
			public void setPadHorizontalLayout() {
			}

			@Override
			public void onInitializationSuccess(YoukuPlayer youkuPlayer) {
				// Plugins are added and the player field is set before startPlayback, which reads
				// that field.
				addPlugins();
				EducationalVideosDetailActivity.this.player = youkuPlayer;
				startPlayback();

			}

			@Override
			public void onSmallscreenListener() {
				backView.setVisibility(View.VISIBLE);
				// statusBar comes from the base class: the small screen restores the coloured tint
				// and the full screen makes it transparent.
				statusBar.setStatusBarTintColor(Color.parseColor("#00a8ea"));
			}

			@Override
			public void onFullscreenListener() {
				backView.setVisibility(View.GONE);
				statusBar.setStatusBarTintColor(getResources().getColor(R.color.transparent));
			}
		};
		playerManager.onCreate();

		playerView = (YoukuPlayerView) findViewById(R.id.full_holder);
		// In small-screen mode the player fills the width and wraps its height; in full-screen
		// mode it fills both dimensions.
		playerView
				.setSmallScreenLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		playerView
				.setFullScreenLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		playerView.initialize(playerManager);

		playerView.onVideoInfoGetFail(true);
	   
	}
	
	final void startPlayback() {
        if (playLocal) {
            player.playLocalVideo(localVideoPath);
        }
        else {
        	try {
	    		// An empty id is replaced by a fixed id before playVideo is called.
	    		if(TextUtils.isEmpty(videoId)){
	    			videoId="888888888";
	    		}
	    		player.playVideo(videoId);
    		} catch (Exception e) {
    			showToast("视频资源错误！");
    			finish();
    		}
        }
    }
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		playerManager.onBackPressed();
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		playerManager.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		playerManager.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The manager handles each key first. The activity's default handling runs only when the
		// manager asks for it; otherwise the manager's result is returned.
		boolean result = playerManager.onKeyDown(keyCode, event);
		if (playerManager.shouldCallSuperKeyDown()) {
			return super.onKeyDown(keyCode, event);
		} else {
			return result;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		playerManager.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		playerManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		playerManager.onResume();
	}


	@Override
	public boolean onSearchRequested() {
		// Search requests are answered by the manager alone, and the default handling is not
		// called.
		return playerManager.onSearchRequested();
	}

	@Override
	protected void onStart() {
		super.onStart();
		playerManager.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		playerManager.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Playback restarts with the current videoId, so player must already have been set by
		// onInitializationSuccess.
		startPlayback();
	}


}
