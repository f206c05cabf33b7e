/*
 * Shows a share screen whose share button builds a one-key share with fixed title, text, download
 * links and a launcher image path on external storage. It then opens the share panel, and
 * ShareHelper supplies the context and the result callback.
 */
package com.lanlelio.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.ShareHelper;

public class ShareToOtherActivity extends BaseActivity implements
		 View.OnClickListener {
	private ImageButton backButton,shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_to_other);
		init();
	}

	private void init() {
		backButton = (ImageButton) findViewById(R.id.back_image);
		shareButton = (ImageButton) findViewById(R.id.share_btn);
		
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.share_btn:
			// Used for its context, which provides the app name and displays the panel, and for
			// its inner callback class.
			ShareHelper shareHelper = new ShareHelper(this);
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			// title标题
			oks.setTitle("城市通");
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://app-download.example/wap/download.do");
			// text是分享文本
			oks.setText("城市通，通城市，足不出户，搞定城市事！点击立即下载城市通。");
			// imagePath是图片的本地路径
			oks.setImagePath(Environment.getExternalStorageDirectory().getPath()
					+ "/mst/ic_launcher.png");
			// url是分享的链接
			oks.setUrl("http://app-download.example/wap/download.do");
			// comment是对这条分享的评论
			oks.setComment("评论这篇文章");
			// site是分享此内容的网站名称
			oks.setSite(shareHelper.context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl("http://app-download.example/wap/download.do");

			// 设置分享结果的回调监听
			oks.setCallback(shareHelper.new ShareCallback());

			// 启动分享
			oks.show(shareHelper.context);
			break;
		default:
			break;
		}

	}
}
