/*
 * Shows one article or note in detail, choosing the source from the "who" extra. Header fields are
 * filled at once from the intent extras. They are then overwritten by the detail fetched from
 * ArticleApi or DefenseManager, which also loads the HTML content into the WebView. For notes, the
 * comma-joined receiver names sit in a collapsible panel. A pre-draw listener records the panel's
 * natural height once and collapses it, and later taps animate its height between zero and that
 * value.
 */
package com.lanlelio.activity.defense;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.defense.DefenseManager;
import com.lanlelio.imp.model.defense.RstNotes;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;

/**
 * 三防快讯详情
 */
public class DefenseNoticeDetail extends BaseActivity implements OnClickListener {
	private UIBackView backView;
	TextView titleView, senderView, senderDesView, dateView, receiverView;
	private RelativeLayout showReceiverLayout, receiverLayout;
	WebView contentView;
	
	private ImageView arrowView;
	/**
	 * Natural height of the receiver text, used as the expanded target height. The pre-draw
	 * listener records it, and the note response updates it when the text changes.
	 */
	int receiverHeight;
	
	/**
	 * Stays 1 when the extra matches neither mode.
	 */
	private int who = 1;// 1--通知公告 2--内部通知
	private int articleId;
	String articleTitle;
	String createBy;
	String createTime;
	
	ArrayList<String> receiverNames;
	
	private boolean receiverExpanded = false;
	boolean receiverMeasured = false;
	
	/**
	 * True until the first toggleReceivers call, which only collapses the panel and does not flip
	 * receiverExpanded, so the collapsed panel matches receiverExpanded == false.
	 */
	private boolean receiverFirstShow = true;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_notice_detail);
		
		backView = (UIBackView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.tv_notice_title);
		dateView = (TextView) findViewById(R.id.tv_notice_data);
		senderView = (TextView) findViewById(R.id.tv_notice_sender);
		senderDesView=(TextView) findViewById(R.id.tv_sender_des);
		receiverView = (TextView) findViewById(R.id.tv_receiver);
		showReceiverLayout = (RelativeLayout) findViewById(R.id.show_receiver);
		receiverLayout = (RelativeLayout) findViewById(R.id.rl_receiver);
		contentView = (WebView) findViewById(R.id.wv_detail);
		arrowView = (ImageView) findViewById(R.id.iv_right_arrow);
		// Runs before every draw, but only the first run records the height and collapses the
		// panel. Returning true lets each draw proceed.
		receiverView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!receiverMeasured) {
					receiverMeasured = true;
					receiverHeight = receiverView.getMeasuredHeight();
					toggleReceivers();
				}
				return receiverMeasured;
			}
		});
		
		backView.setAddActivty(this);
		backView.setTitleText("详情");
		
		String who = getIntent().getStringExtra("who");	//标识从哪个页面来的
		// Notice mode hides the sender value and the receiver panel; inner mode shows them.
		if ("notice".endsWith(who)) {
			this.who=1;
			senderDesView.setVisibility(View.VISIBLE);
			senderView.setVisibility(View.INVISIBLE);
			showReceiverLayout.setVisibility(View.GONE);
			receiverLayout.setVisibility(View.GONE);
		}else if ("inner".equals(who)) {
			this.who=2;
			senderDesView.setVisibility(View.VISIBLE);
			senderView.setVisibility(View.VISIBLE);
			showReceiverLayout.setVisibility(View.VISIBLE);
			receiverLayout.setVisibility(View.VISIBLE);
		}
		
		// A missing id gives 0.
		articleId = getIntent().getIntExtra("articId",0);
		articleTitle = getIntent().getStringExtra("articTitle");
		createBy = getIntent().getStringExtra("createBy");
		createTime = getIntent().getStringExtra("createTime");
		receiverNames = getIntent().getStringArrayListExtra("receiverName");
		
		// Joined with commas and no trailing comma: ["A","B","C"] becomes "A,B,C".
		if (receiverNames != null && receiverNames.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < receiverNames.size(); i++) {
				if (i == receiverNames.size() - 1) {
					builder.append(receiverNames.get(i));
				} else {
					builder.append(receiverNames.get(i) + ",");
				}
			}
			receiverView.setText(builder.toString());
		}
		if (!TextUtils.isEmpty(articleTitle)) {
			titleView.setText(articleTitle);
		} 
		if (!TextUtils.isEmpty(createBy)) {
			senderView.setText(createBy);
		}
		if (!TextUtils.isEmpty(createTime)) {
			dateView.setText(createTime);
		}
		switch (this.who) {
		case 1:
			// The response overwrites the header from the extras and sets the author label with
			// the "发布人:" prefix.
			ArticleApi.getInstance().fetchArticleDetail(articleId, new HttpCallback() {

				public void onSuccess(Object data) {
					MstJsonResp<RstArticle> response = (MstJsonResp<RstArticle>) data;
					RstArticle article = response.getData();
					if (article != null) {
						createTime = article.getCreateTime();
						createBy = article.getCreateBy();
						articleTitle = article.getTitle();
						titleView.setText(articleTitle);
						senderView.setText(createBy);
						dateView.setText(createTime);
						senderDesView.setText("发布人:"+article.getAuthor());
						
						String content = article.getContent();
						contentView.loadDataWithBaseURL(null, HtmlUtil.toHtml(content), "text/html", "utf-8", null);
					}
				}
				public void onStart() {
					super.onStart();
					loadingView.show();
				}
				
				public void onFinish() {
					super.onFinish();
					loadingView.dismiss();
				}
			});
			break;
		case 2:
			DefenseManager.getInstance().getNoteDetail(articleId, new HttpCallback() {
						public void onSuccess(Object data) {
							MstJsonResp<RstNotes> response = (MstJsonResp<RstNotes>) data;
							RstNotes notes = response.getData();
							if (notes != null) {
								createTime = notes.getCreateTime();
								createBy = notes.getCreateBy();
								articleTitle = notes.getTitle();
								titleView.setText(articleTitle);
								senderView.setText(createBy);
								dateView.setText(createTime);
								
								// The receiver list from the server replaces the one taken from
								// the extras and is joined again the same way.
								receiverNames = (ArrayList<String>) notes.getReceiverName();
								if (receiverNames != null && receiverNames.size() > 0) {
									StringBuilder builder = new StringBuilder();
									for (int i = 0; i < receiverNames.size(); i++) {
										if (i == receiverNames.size() - 1) {
											builder.append(receiverNames.get(i));
										} else {
											builder.append(receiverNames.get(i) + ",");
										}
									}
									receiverView.setText(builder.toString());
									// If the height was already recorded, the text is remeasured
									// at its current width with unbounded height, so that
									// expanding reaches the new text's full height. Otherwise the
									// pending pre-draw measures it.
									if (receiverMeasured) {
										receiverView.measure(View.MeasureSpec.makeMeasureSpec(receiverView.getWidth(), View.MeasureSpec.EXACTLY),
												View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
										receiverHeight = receiverView.getMeasuredHeight();
									}
								}
								
								String content = notes.getContent();
								if (content != null) {
									contentView.loadDataWithBaseURL(null, HtmlUtil.toHtml(content), "text/html", "utf-8", null);
								}
							}
						}
						public void onStart() {
							super.onStart();
							loadingView.show();
						}
						
						public void onFinish() {
							super.onFinish();
							loadingView.dismiss();
						}
					});
			break;
		default:
			break;
		}
		
		// In notice mode this layout is GONE and receives no taps.
		showReceiverLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_receiver:
			toggleReceivers();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	final void toggleReceivers() {
		// The first call comes from the pre-draw listener once the height is known, and it only
		// collapses the panel to height 0.
		if (receiverFirstShow) {
			receiverFirstShow = false;
			ViewGroup.LayoutParams params = receiverLayout.getLayoutParams();
			params.height = 0;
			receiverLayout.setLayoutParams(params);
		} else {
			// Flips the state, then animates. Expanding runs from 0 to receiverHeight with the up
			// arrow; collapsing runs back to 0 with the down arrow. Each frame's value is written
			// into receiverLayout's height.
			receiverExpanded = !receiverExpanded;
			if (receiverExpanded) {
				arrowView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
				ValueAnimator valueAnimator = ValueAnimator.ofInt(0, receiverHeight);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int currrentH = (Integer) animation.getAnimatedValue();
						ViewGroup.LayoutParams params = receiverLayout.getLayoutParams();
						params.height = currrentH;
						receiverLayout.setLayoutParams(params);
					}
				});
				valueAnimator.start();
			} else {
				arrowView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				ValueAnimator valueAnimator = ValueAnimator.ofInt(receiverHeight, 0);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int currrentH = (Integer) animation.getAnimatedValue();
						ViewGroup.LayoutParams params = receiverLayout.getLayoutParams();
						params.height = currrentH;
						receiverLayout.setLayoutParams(params);
					}
				});
				valueAnimator.start();
			}
		}
	}
}
