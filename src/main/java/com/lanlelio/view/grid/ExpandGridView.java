/*
 * Lets the user reorder grid cells by long-press and drag. Each ACTION_DOWN records the touch
 * point and installs a long-click listener bound to a copy of that event. The long click turns on
 * edit mode, snapshots the cell into a floating window placed through WindowManager, and hides the
 * original cell. While the finger moves, onTouchEvent tracks the floating image and slides the
 * cells in between one slot toward the gap. When the target cell's animation ends, the activity
 * and the adapter list are reordered and startPosition moves to the drop index. Lifting or
 * cancelling removes the image, and touches outside any cell go to OnInvalidTouchListener.
 */
package com.lanlelio.view.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.util.HotlineInfo;

@SuppressLint("NewApi")
public class ExpandGridView extends GridView {
	private Vibrator				vibrator;
	public int selectedPosition;

	private ExpandGridAdapter expandAdapter;

	public int touchDownX;
	public int touchDownY;
	public int touchStartX;
	public int touchStartY;
	/**
	 * Where the finger grabbed the cell, so the floating image keeps the same grab point under the
	 * finger.
	 */
	int dragOffsetX;
	int dragOffsetY;
	int viewOffsetX;
	int viewOffsetY;
	int targetPosition;
	/**
	 * Current list index of the dragged entry; it is moved to the target after each completed
	 * shift.
	 */
	int startPosition;
	private int itemHeight;
	private int itemWidth;
	private int itemCount;

	private int rowCount;

	private int lastRowItems;

	private int shiftIndex;
	View dragView = null;
	private ViewGroup dragItem = null;
	WindowManager windowManager = null;

	WindowManager.LayoutParams dragParams = null;

	private int numColumns = 4;
	/**
	 * True from the start of a shift animation until the target's animation ends; no new shift
	 * starts meanwhile.
	 */
	boolean animating = false;
	OnInvalidTouchListener invalidTouchListener;
	/**
	 * The floating window is 1.2 times the snapshot size: a 100 px cell becomes 120 px.
	 */
	double dragScale = 1.2;
	/**
	 * toString of the target cell's animation, used to tell which onAnimationEnd commits the move.
	 */
	String animationTag;
	private int shiftOffsetX = 15;
	private int shiftOffsetY = 15;
	boolean dragging = false;


	public ExpandGridView(Context context) {
		super(context);
		init(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setAdapterData(ExpandGridAdapter expandAdapter){
		this.expandAdapter = expandAdapter;
	}

	private void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		float density = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding: at density 2, 15 * 2 + 0.5 = 30.5 becomes 30. Only
		// the X offset is converted.
		shiftOffsetX = (int) (shiftOffsetX * density + 0.5f);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = (int) ev.getX();
			touchDownY = (int) ev.getY();
			touchStartX = (int) ev.getX();
			touchStartY = (int) ev.getY();
			// The listener is rebound on each press, so the long-click handler reads the
			// coordinates where this press started.
			setLongClickDragListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnTouchInvalidPositionListener(OnInvalidTouchListener listener) {
		this.invalidTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Boolean result = null;
		// Drag handling runs only while a floating image exists; otherwise control falls through
		// to the checks at the end.
		if ((dragView != null) && (selectedPosition != AdapterView.INVALID_POSITION)) {
			// Calling super first and keeping its result stops it from being called a second time
			// below.
			result = super.onTouchEvent(ev);
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = (int) ev.getX();
				touchStartX = (int) ev.getX();
				touchDownY = (int) ev.getY();
				touchStartY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				removeDragView();
				targetPosition = pointToPosition(x, y);
				ExpandGridAdapter adpter = (ExpandGridAdapter) getAdapter();
				// dragHidden stops getView from blanking the moved cell's title once the finger is
				// lifted or the gesture is cancelled.
				adpter.dragHidden = true;
				adpter.notifyDataSetChanged();
				requestDisallowInterceptTouchEvent(false);
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int rawX = (int) ev.getRawX();
				int rawY = (int) ev.getRawY();
				if (dragView != null) {
					// The image follows the raw screen point minus the grab offset, at 60%
					// opacity.
					this.dragParams.alpha = 0.6f;
					this.dragParams.x = (rawX - dragOffsetX);
					this.dragParams.y = (rawY - dragOffsetY);
					this.windowManager.updateViewLayout(dragView, dragParams);
				}
				if (!animating) {
					dragging = true;
					int touchedPosition = pointToPosition(x, y);
					if ((touchedPosition != AdapterView.INVALID_POSITION)) {
						if ((touchedPosition != selectedPosition)) {
							targetPosition = touchedPosition;

							if (selectedPosition != startPosition) {
								selectedPosition = startPosition;
							}

							int i;
							int offset = 0;
							if ((selectedPosition != startPosition) && (selectedPosition == targetPosition)) {
								offset = 0;
							} else {
								// Dragging from 1 to 6 gives an offset of 5, so cells 2 to 6 each
								// move one slot back.
								offset = targetPosition - selectedPosition;
							}

							if (offset != 0) {
							int count = Math.abs(offset);

							if (touchedPosition != selectedPosition) {
								((ViewGroup) getChildAt(selectedPosition)).setVisibility(View.INVISIBLE);
								// The shift is a fraction of the cell's own size, one cell plus
								// the gap: 30 px over a 100 px cell gives 1.3.
								float shiftX = (float) shiftOffsetX / itemWidth + 1;
								float shiftY = (float) shiftOffsetY / itemHeight + 1;
								// Move every item between the old and the new position one cell toward the gap
								for (i = 0; i < count; i++) {
									float moveX;
									float moveY;
									// Moving forward, cells slide left. A cell at the start of a
									// row moves up one row and right three cells. With 4 columns
									// and a drag from 1 to 5: cells 2 and 3 go left, 4 wraps to
									// the end of row 0, and 5 goes left.
									if (offset > 0) {
										shiftIndex = selectedPosition + i + 1;
										if (selectedPosition / numColumns == shiftIndex / numColumns) {
											moveY = 0;
											moveX = -shiftX;
										} else if (shiftIndex % 4 == 0) {
											moveY = -shiftY;
											moveX = 3 * shiftX;
										} else {
											moveY = 0;
											moveX = -shiftX;
										}
									} else {
										// Moving backward, cells slide right. A cell in the last
										// column moves down one row and left three cells, to the
										// start of the next row.
										shiftIndex = selectedPosition - i - 1;
										if (selectedPosition / numColumns == shiftIndex / numColumns) {
											moveY = 0;
											moveX = shiftX;
										} else if ((shiftIndex + 1) % 4 == 0) {
											moveY = shiftY;
											moveX = -3 * shiftX;
										} else {
											moveY = 0;
											moveX = shiftX;
										}
									}

									ViewGroup shiftedCell = (ViewGroup) getChildAt(shiftIndex);
									TranslateAnimation shiftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, moveX, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, moveY);
									// fillAfter keeps the cells in their shifted places until the
									// data change rebinds them.
									shiftAnimation.setFillAfter(true);
									shiftAnimation.setDuration(300L);
									shiftedCell.startAnimation(shiftAnimation);
									// Only the target cell's animation is tagged, so exactly one
									// end event commits the move.
									if (shiftIndex == targetPosition) {
										animationTag = shiftAnimation.toString();
									}
									// The target is captured now because targetPosition may change
									// before the animation ends.
									final int endTarget = targetPosition;
									shiftAnimation.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(Animation animation) {
											ExpandGridView.this.animating = true;
										}

										@Override
										public void onAnimationRepeat(Animation animation) {
										}

										@Override
										public void onAnimationEnd(Animation animation) {
											if (animation.toString().equalsIgnoreCase(animationTag)) {
												ExpandGridAdapter adpter = (ExpandGridAdapter) getAdapter();
												int startPostion = startPosition;
													int endPosition = endTarget;
													adpter.movedPosition = endPosition;
													HotlineInfo entry = adpter.getEntry(startPostion);
													if(startPostion < endPosition)
													{
														// The activity receives the range from start to end
														// before the list changes. Then the entry is
														// inserted after end, and the original is removed.
														// Example: [A,B,C,D], 0 to 2: [A,B,C,A,D], then
														// [B,C,A,D].
														adpter.tabActivity.reorderItems(adpter.items.subList(startPostion,endPosition+1),0);
														adpter.items.add(endPosition+1,entry);
														adpter.items.remove(startPostion);
													}
													else
													{
														// Inserting first shifts the original up by one,
														// hence start + 1. Example: [A,B,C,D], 3 to 1:
														// [A,D,B,C,D], then [A,D,B,C].
														adpter.tabActivity.reorderItems(adpter.items.subList(endPosition, startPostion+1), 1);
														adpter.items.add(endPosition,entry);
														adpter.items.remove(startPostion+1);
													}
													adpter.reordered = true;
													adpter.notifyDataSetChanged();

													// Later shifts in the same drag are measured from
													// the new index.
													startPosition = endTarget;
													selectedPosition = endTarget;
													animating = false;

											}
										}

									});

								}
							}
							}
						}
					}
				}
				if (pointToPosition(x, y) != INVALID_POSITION) {

				}
			}

		}

		// A touch outside any cell while not dragging returns the listener's result and skips the
		// default handling.
		if ((pointToPosition((int) ev.getX(), (int) ev.getY()) == AdapterView.INVALID_POSITION) && !dragging && isClickable()) {
			return invalidTouchListener.onInvalidTouch();
		}
		if (result == null) {
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	public void setLongClickDragListener(MotionEvent event) {
		// A copy is kept because the framework recycles the original event after dispatch.
		final MotionEvent ev = MotionEvent.obtain(event);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				expandAdapter.setEditMode(true);
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int rawX = (int) ev.getRawX();
				int rawY = (int) ev.getRawY();
				startPosition = position;
				selectedPosition = position;
				
				// Child views are indexed from the first visible position, not from adapter
				// positions.
				ViewGroup item = (ViewGroup) getChildAt(selectedPosition - getFirstVisiblePosition());
				TextView tv = (TextView) item.findViewById(R.id.text_item);
				tv.setSelected(true);
				tv.setEnabled(false);
				itemHeight = item.getHeight();
				itemWidth = item.getWidth();
				itemCount = getCount();
				// rowCount is the number of items divided by columns, rounded up: 10 items in 4
				// columns gives 3 rows, with 2 in the last.
				int tmp = itemCount / numColumns;
				lastRowItems = itemCount % numColumns;
				if (lastRowItems != 0) {
					rowCount = (tmp + 1);
				} else {
					rowCount = tmp;
				}

				if (selectedPosition != INVALID_POSITION) {
					// The offsets are measured from the press point to the cell's top-left corner.
					dragOffsetX = touchStartX - item.getLeft();
					dragOffsetY = touchStartY - item.getTop();
					viewOffsetX = (int) (ev.getRawX() - x);
					viewOffsetY = (int) (ev.getRawY() - y);
					dragItem = item;
					// Clearing and re-enabling the cache forces a fresh snapshot, and createBitmap
					// copies it for the floating image.
					item.destroyDrawingCache();
					item.setDrawingCacheEnabled(true);
					Bitmap dragBitmap = Bitmap.createBitmap(item.getDrawingCache());

					vibrator.vibrate(50L);
					// Clears any earlier floating image before the new one is added.
					removeDragView();
					dragParams = new WindowManager.LayoutParams();
					// x and y count from the top-left of the screen.
					dragParams.gravity = Gravity.TOP | Gravity.LEFT;
					dragParams.x = (rawX - dragOffsetX);
					dragParams.y = (rawY - dragOffsetY);

					dragParams.width = (int) (dragScale * dragBitmap.getWidth());
					dragParams.height = (int) (dragScale * dragBitmap.getHeight());

					// NOT_TOUCHABLE lets touches pass through to the grid beneath, NOT_FOCUSABLE
					// keeps input focus on the activity, and the screen stays on during the drag.
					dragParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
							WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					dragParams.format = PixelFormat.TRANSLUCENT;
					dragParams.windowAnimations = 0;

					ImageView dragImage = new ImageView(getContext());
					dragImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					dragImage.setImageBitmap(dragBitmap);

					windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					windowManager.addView(dragImage, dragParams);

					ExpandGridView.this.dragView = dragImage;

					ExpandGridAdapter adapter = (ExpandGridAdapter) getAdapter();
					// With dragHidden false, getView keeps the moved cell's title blank while the
					// drag lasts.
					adapter.dragHidden = false;

					item.setVisibility(View.INVISIBLE);
					animating = false;

					// Stops parent views, such as a scroller, from taking over the drag gesture.
					requestDisallowInterceptTouchEvent(true);
					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Does nothing when no floating image is shown.
	 */
	final void removeDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The floating image lives in WindowManager rather than in this view tree, so it has to be
		// removed when the grid detaches.
		removeDragView();
		super.onDetachedFromWindow();
	}

	// Measure with an unbounded height so that every row is laid out
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives a large
		// size that still fits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public interface OnInvalidTouchListener {
		public boolean onInvalidTouch();
	}

}
