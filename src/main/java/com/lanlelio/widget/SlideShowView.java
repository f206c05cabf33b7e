/*
 * A banner carousel. setImageUrls builds one ImageView and one indicator dot per URL and hands the
 * views to a ViewPager adapter, which loads each image with Glide when its page is instantiated.
 * An Rx interval ticks every 6 seconds off the UI thread, and each tick posts to the handler,
 * which advances currentIndex modulo the slide count and moves the pager. The page listener keeps
 * currentIndex and the dots in step with swipes, and taps report the slide index through
 * OnSlideClickListener. The interval starts in the constructor and again on attach, and stops on
 * detach.
 */
package com.lanlelio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hdmst.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 广告轮播
 */
@SuppressLint("HandlerLeak")
public class SlideShowView extends FrameLayout {

	/**
	 * Null when no interval is running, because stopAutoPlay clears it.
	 */
	Subscription autoPlaySubscription;

	private List<ImageView> imageViews;// 滑动的图片集合

	private List<View> dotViews;// 底部指示的那些点

	/**
	 * Written both by the handler's tick and by onPageSelected, so manual swipes and auto-play
	 * advance from the same position.
	 */
	private int currentIndex = 0;// 当前图片的索引号

	private MyViewPage viewPager;

	private Context context;

	private OnSlideClickListener slideClickListener;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ticks that arrive before setImageUrls has built any slides are dropped.
			if (imageViews == null || imageViews.isEmpty())
				return;
			// Wraps back to the first slide, e.g. with 4 images index 3 becomes (3 + 1) % 4 = 0.
			currentIndex = (currentIndex + 1) % imageViews.size();
			viewPager.setCurrentItem(currentIndex);
		}
	};

	public interface OnSlideClickListener {
		void onSlideClick(int pos);
	}

	public void setSlideShowViewOnClickListener(OnSlideClickListener listener) {
		this.slideClickListener = listener;
	}

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		startAutoPlay();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoPlay();
		super.onDetachedFromWindow();
	}

	/**
	 * Runs from the constructor and on attach, so the first tick comes 6 seconds after either,
	 * whether or not images have been set yet.
	 */
	final void startAutoPlay() {
		// Any running interval is cancelled first, so starting from both the constructor and
		// onAttachedToWindow leaves just one timer.
		stopAutoPlay();
		autoPlaySubscription = Observable.interval(6, TimeUnit.SECONDS).
				subscribe(new Observer<Long>() {
					@Override
					public void onCompleted() {

					}
					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
					}

					@Override
					public void onNext(Long tick) {
						// The index and the pager are only touched through the handler because
						// onNext runs off the UI thread.
						handler.obtainMessage().sendToTarget();
					}
				});
	}
	
	final void stopAutoPlay(){
		// Only an active subscription is cancelled and cleared, so a second call does nothing.
		if(autoPlaySubscription != null && !autoPlaySubscription.isUnsubscribed()){
			autoPlaySubscription.unsubscribe();
			autoPlaySubscription = null;
		}
	}

	/**
	 * 装载图片URLs
	 */
	public final void setImageUrls(final List<String> imageUrls) {
		// Fresh lists are made on each call, and the adapter's count reads whichever lists were
		// built last.
		imageViews = new ArrayList<>();
		dotViews = new ArrayList<>();
		dotViews.clear();
		// With null or no URLs this returns before the layout is touched, leaving both lists
		// empty.
		if (imageUrls == null || imageUrls.size() == 0)
			return;
		// Inflated with attachToRoot true, so the slideshow layout becomes a child of this
		// FrameLayout; it is inflated only once and reused on later calls.
		if (findViewById(R.id.viewPager) == null)
			LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);

		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		// Clears the dot row's background and removes old dots, so repeated calls do not pile up
		// dots.
		dotLayout.setBackgroundResource(0);
		dotLayout.removeAllViews();

		for (int i = 0; i < imageUrls.size(); i++) {
			// 图片
			ImageView imageView = new ImageView(context);
			// The tag carries the slide's index and URL: instantiateItem reads the URL to load the
			// image, and the click handler reads the index.
			ImageTag tag = new ImageTag();
			tag.index = i;
			tag.url = imageUrls.get(i);
			imageView.setTag(R.id.image_loader_uri, tag);
			// 设置缺省背景
			if (i == 0) {
				// Only the first slide gets the fallback background.
				imageView.setBackgroundResource(R.drawable.defalut_bg);
			}
			// 居中填充，宽高铺满
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (slideClickListener != null) {
						ImageTag tag = (ImageTag) v.getTag(R.id.image_loader_uri);
						slideClickListener.onSlideClick(tag.index);
					}
				}
			});

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A margin of 4 px on each side spaces neighbouring dots 8 px apart.
			layoutParams.leftMargin = 4;
			layoutParams.rightMargin = 4;

			ImageView dotImg = new ImageView(context);
			// The dot holds no image, so its look comes only from the dot_focus and dot_blur
			// backgrounds.
			dotLayout.addView(dotImg, layoutParams);

			dotViews.add(dotImg);
		}

		viewPager = (MyViewPage) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		viewPager.setSlideShowView(this);

		// A new adapter is set on each call, so the pager builds its pages from the new
		// imageViews.
		viewPager.setAdapter(new BannerPagerAdapter());
		viewPager.addOnPageChangeListener(new PageChangeListener());

		// Resets the auto-play position to match the first dot, which is focused below.
		currentIndex = 0;
		// 第一个小圆点设为选中状态
		for (int i = 0; i < dotViews.size(); i++) {
			if (i == 0) {
				dotViews.get(0).setBackgroundResource(R.drawable.dot_focus);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_blur);
			}
		}
		invalidate();
	}

	/**
	 * 自定义Adapter
	 */
	private final class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Reads the outer list, so the count follows whatever setImageUrls built last.
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the ImageViews themselves, since instantiateItem returns them.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Slide views are created once in setImageUrls and reused here, while Glide reloads
			// the URL each time a page is instantiated and shows default_banner while loading and
			// on failure.
			ImageView imageView = imageViews.get(position);

			ImageTag tag = (ImageTag) imageView.getTag(R.id.image_loader_uri);

			Glide.with(context)
					.load(tag.url)
					.asBitmap()
					.placeholder(R.drawable.default_banner).error(R.drawable.default_banner)
					.into(imageView);

			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The slide is removed by its object: a later setImageUrls replaces imageViews before
			// the pager destroys the old slides.
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	/**
	 * ImageTag
	 */
	public final class ImageTag {
		int index;
		String url;
	}

	/**
	 * 页面变化监听器
	 */
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Set while the pager settles and cleared when a drag starts, and the idle case reads it
		 * to decide on the end-to-end jump.
		 */
		boolean dragging = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// A normal swipe goes dragging, then settling, then idle, so dragging is true at
				// idle and no jump happens. A drag released with no settle reaches idle with
				// dragging false, and then the last page jumps to page 0 and page 0 jumps to the
				// last page.
				if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !dragging) {
					viewPager.setCurrentItem(0);
				} else if (viewPager.getCurrentItem() == 0 && !dragging) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				dragging = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				// 执行下一页切换
				dragging = true;
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// 不断改变底部小圆点
			currentIndex = position;
			// Exactly one dot gets dot_focus, and every other dot is reset to dot_blur.
			for (int i = 0; i < dotViews.size(); i++) {
				if (i == position) {
					dotViews.get(position).setBackgroundResource(R.drawable.dot_focus);
				} else {
					dotViews.get(i).setBackgroundResource(R.drawable.dot_blur);
				}
			}
		}
	}
}
