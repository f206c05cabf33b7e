/*
 * Shows public-service categories as a long scrolling page of grids, one ServiceGridAdapter per
 * category code. A sticky header (llTop) names the section currently under the scroll position.
 * Section bottom offsets are read once the window gains focus, after layout has run. Those offsets
 * drive two things. The first is the label choice in onScrollChanged. The second is an animated
 * jump to a section chosen by the "place" intent extra. Opening and closing the screen also record
 * a statistics start time and an event carrying the title.
 */
package com.lanlelio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.ServiceGridAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIScrollView;
import com.lanlelio.view.UITitleBackView;

public class ServiceActivity extends BaseActivity implements UIScrollView.OnScrollListener {

	/**
	 * Sent as the event label in onDestroy.
	 */
	private String title = "公共服务";
	private UIScrollView scrollView;

	private LinearLayout llTop, llSx, llPx, llKb, llYd, llCx, llYg, llGz, llWh,
			llQt, llZx;

	private TextView topNameText;

	/**
	 * Zero means no target section was chosen, which makes the scroll runnable jump to the bottom
	 * instead.
	 */
	private int scrollTarget;

	/**
	 * Bottom edges of each section in scroll-content coordinates. They stay 0 until
	 * onWindowFocusChanged reads them after layout, and onScrollChanged expects them to increase
	 * in the order zx, sx, px, kb, yd, cx, yg, gz, wh, qt.
	 */
	private int topBottom, zxBottom, sxBottom, pxBottom, kbBottom, ydBottom,
			cxBottom, ygBottom, gzBottom, whBottom, qtBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_serviece_fragment);
		// 加载场馆分类
		ReadingApi.getInstance().getVenueTypes();
		MyApplication.getUserInfo();
		UITitleBackView backview = (UITitleBackView) findViewById(R.id.backview);
		backview.setAddActivty(this);
		backview.setTitleText("公共服务");

		backview.setRightContentVisbile(false);
		backview.setUndefineBtnVisiable(false);

		scrollView = (UIScrollView) findViewById(R.id.found_scrollview);
		scrollView.setOnScrollListener(this);

		llTop = (LinearLayout) findViewById(R.id.ll_top);
		llSx = (LinearLayout) findViewById(R.id.ll_sx);
		llPx = (LinearLayout) findViewById(R.id.ll_px);
		llKb = (LinearLayout) findViewById(R.id.ll_kb);
		llYd = (LinearLayout) findViewById(R.id.ll_yd);
		llCx = (LinearLayout) findViewById(R.id.ll_cx);
		llYg = (LinearLayout) findViewById(R.id.ll_yg);
		llGz = (LinearLayout) findViewById(R.id.ll_gz);
		llWh = (LinearLayout) findViewById(R.id.ll_wh);
		llQt = (LinearLayout) findViewById(R.id.ll_qt);
		llZx = (LinearLayout) findViewById(R.id.ll_zx);

		topNameText = (TextView) findViewById(R.id.tv_top_name);

		GridView sx_gridview = (GridView) findViewById(R.id.sx_gridview);
		sx_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 1));

		GridView kb_gridview = (GridView) findViewById(R.id.kb_gridview);
		kb_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 2));

		GridView yd_gridview = (GridView) findViewById(R.id.yd_gridview);
		yd_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 3));

		GridView cx_gridview = (GridView) findViewById(R.id.cx_gridview);
		cx_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 4));

		GridView gz_gridview = (GridView) findViewById(R.id.gz_gridview);
		gz_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 5));

		GridView yg_gridview = (GridView) findViewById(R.id.yg_gridview);
		yg_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 6));

		GridView qts_gridview = (GridView) findViewById(R.id.qts_gridview);
		qts_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 7));

		GridView yl_gridview = (GridView) findViewById(R.id.yl_gridview);
		yl_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 10));

		GridView px_gridview = (GridView) findViewById(R.id.px_gridview);
		px_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 12));

		GridView zx_gridview = (GridView) findViewById(R.id.zx_gridview);
		zx_gridview.setAdapter(new ServiceGridAdapter(ServiceActivity.this, 13));

		// Records the start time in seconds as a shared static, paired with the event sent in
		// onDestroy.
		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();

	}

	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy().
		StatisticManager.getInstance(this).handleEvent(
				4, title);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs every time focus comes back, so the offsets are read again and any requested jump
		// replays.
		if (hasFocus) {

			topBottom = llTop.getBottom();

			zxBottom = llZx.getBottom();
			sxBottom = llSx.getBottom();
			pxBottom = llPx.getBottom();
			kbBottom = llKb.getBottom();
			ydBottom = llYd.getBottom();
			cxBottom = llCx.getBottom();
			ygBottom = llYg.getBottom();
			gzBottom = llGz.getBottom();
			whBottom = llWh.getBottom();
			qtBottom = llQt.getBottom();

			// Matched without regard to case, and each code scrolls to the bottom of the section
			// before the named one. For example, "JY" targets zxBottom, which puts "我要上学" at the
			// top. An unknown code leaves scrollTarget as it was, which is 0 at first, so the page
			// goes to the bottom.
			String place = this.getIntent().getStringExtra("place");
			if (!TextUtils.isEmpty(place)) {
				if ("jt".equalsIgnoreCase(place)) {
					scrollTarget = ydBottom;
					topNameText.setText("我要出行");
				} else if ("jy".equalsIgnoreCase(place)) {
					scrollTarget = zxBottom;
					topNameText.setText("我要上学");
				} else if ("yl".equalsIgnoreCase(place)) {
					scrollTarget = pxBottom;
					topNameText.setText("我要看病");
				} else if ("wt".equalsIgnoreCase(place)) {
					scrollTarget = ygBottom;
					topNameText.setText("我找工作");
				}
				// Posting defers the scroll until after the current focus callback has finished.
				Handler move = new Handler();
				move.post(scrollRunnable);
			}

		}
	}

	private Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			/* 实际上就是视图移动到scrollTarget的位置 */
			if (scrollTarget != 0) {
				// The deltas end the scroll at x = 10 and y = scrollTarget. From scrollY 0 with a
				// target of 800, the page moves 800 px over 1.2 s.
				int x = 10 - scrollView.getScrollX();
				int y = scrollTarget - scrollView.getScrollY();
				int duration = 1200;
				scrollView.scroller.startScroll(scrollView.getScrollX(),
						scrollView.getScrollY(), x, y, duration);// 动态移动
				// The scroller only computes positions; invalidate asks for the redraw in which
				// the view can step through them.
				scrollView.invalidate();
			} else {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}

		}
	};

	@Override
	public void onScrollChanged(int scrollY) {
		// At the very top the sticky header is hidden, because the real section headers are on
		// screen.
		if (scrollY > 0) {
			llTop.setVisibility(View.VISIBLE);
			// The first matching range wins, so scrollY equal to whBottom shows "文化生活" even though
			// the next range also includes it. Past qtBottom no branch matches, and the previous
			// label stays.
			if (scrollY > 0 && scrollY < zxBottom) {
				topNameText.setText("最新上线");
			} else if (scrollY >= zxBottom && scrollY < sxBottom) {
				topNameText.setText("我要上学");
			} else if (scrollY >= sxBottom && scrollY < pxBottom) {
				topNameText.setText("我要培训");
			} else if (scrollY >= pxBottom && scrollY < kbBottom) {
				topNameText.setText("我要看病");
			} else if (scrollY >= kbBottom && scrollY < ydBottom) {
				topNameText.setText("我要运动");
			} else if (scrollY >= ydBottom && scrollY < cxBottom) {
				topNameText.setText("我要出行");
			} else if (scrollY >= cxBottom && scrollY < ygBottom) {
				topNameText.setText("我做义工");
			} else if (scrollY >= ygBottom && scrollY < gzBottom) {
				topNameText.setText("我找工作");
			} else if (scrollY >= gzBottom && scrollY <= whBottom) {
				topNameText.setText("文化生活");
			} else if (scrollY >= whBottom && scrollY <= qtBottom) {
				topNameText.setText("其他");
			}
		} else {
			llTop.setVisibility(View.GONE);
		}
	};

}
