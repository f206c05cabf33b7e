/*
 * A horizontally scrolling row of TextView tabs built from the page titles of a ViewPager's
 * adapter, with a line drawn under the tab at currentPosition. setViewPager adds a page-change
 * listener that calls select and then forwards every event to the delegate listener.
 * notifyDataSetChanged rebuilds the tabs and needs the pager to be set first. Text size, expansion
 * and divider colour can be changed later, and each change refreshes the tabs or redraws them.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one per page title, with a line under the selected tab. A tap on a
 * tab turns the pager; turning the pager moves the line.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.rgb(0, 168, 234);

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private boolean shouldExpand;
	private int textSize;
	private int dividerColor = Color.LTGRAY;
	/**
	 * The index of the underlined tab. It is kept in step with the pager by select.
	 */
	private int currentPosition;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the container to the full width when the tabs are narrower than
		// the strip, which lets weighted tabs share that width.
		setFillViewport(true);
		// A scroll view as a ViewGroup skips onDraw by default. The dividers and underline are
		// drawn there, so drawing is turned on.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The default size of 15sp is converted once to pixels for this display, because select
		// applies it in pixel units.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The listener is added, not set, so other listeners on the pager keep working. Calling
		// setViewPager twice adds a second one.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (delegatePageListener != null) {
					delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// The tab is selected before the delegate runs, so the delegate sees the strip
				// already updated.
				select(position);
				if (delegatePageListener != null) {
					delegatePageListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegatePageListener != null) {
					delegatePageListener.onPageScrollStateChanged(state);
				}
			}
		});
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager adapter's titles. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// A pager without an adapter yields no tabs, and the loop below calls getAdapter only when
		// count is above zero.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// With shouldExpand, all tabs get weight 1 and a width of 0, so they share the width
			// equally. Otherwise each tab is as wide as its text plus 24 pixels of padding on each
			// side.
			LinearLayout.LayoutParams params = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, params);
		}
		// This restores the colours and the underline for the pager's current page after the
		// rebuild.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		currentPosition = position;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Every tab is reset, not just the old and new ones, so a changed textSize reaches all
			// of them.
			tab.setTextColor(i == position ? SELECTED_COLOR : Color.DKGRAY);
		}
		// Redraws the strip so that the underline moves to the new tab.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		// This covers a strip with no tabs, or a position beyond the last tab, by drawing nothing,
		// dividers included.
		if (tab == null) {
			return;
		}
		int height = getHeight();
		paint.setColor(dividerColor);
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			View child = tabsContainer.getChildAt(i);
			// Each tab except the last gets a 1-pixel divider on its right edge, across the middle
			// half of the height. For a height of 48, the divider runs from 12 to 36.
			canvas.drawRect(child.getRight() - 1, height / 4, child.getRight(), height * 3 / 4, paint);
		}
		paint.setColor(SELECTED_COLOR);
		// The underline is 6 pixels high at the bottom, as wide as the selected tab. For a height
		// of 48, it runs from 42 to 48.
		canvas.drawRect(tab.getLeft(), height - 6, tab.getRight(), height, paint);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		if (pager != null) {
			// Before a pager is set there are no tabs to rebuild. The flag takes effect when
			// setViewPager builds them.
			notifyDataSetChanged();
		}
	}

	/** Text size in pixels. */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		select(currentPosition);
	}

	public void setDividerColorResource(int resId) {
		// resId must name a colour resource, which is resolved to a colour value once here.
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}
}
