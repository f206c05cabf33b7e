/*
 * Arranges up to 11 inflated menu item views on the upper half of a circle around a center view,
 * and rotates them in 18-degree slots. setMenuItemCurrentIconsAndTexts rebuilds the item children
 * from one ring of MenuItemData, storing each child's slot angle in view_tag0 and its ring node in
 * view_tag1. onTouchEvent turns a swipe that starts and ends above the center into a whole number
 * of slots and posts a FlingRunnable, which steps circleAngle and requests layouts. onLayout
 * places each item at its slot angle plus circleAngle; once the offset reaches 18, it resets the
 * offset and advanceItems moves every child's node one step, so the views return to their slots
 * showing neighbouring data.
 */
package com.velrivex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.util.List;

/**
 * 圆形菜单布局
 *
 */
public class CircleMenuLayout extends ViewGroup {

	/**
	 * 布局直径
	 */
	private int diameter;
	/***
	 * 滑动松手以后，是否处于自动滚动状态
	 */
	private boolean flinging;
	/**
	 * 记录上一次滑动的角度
	 */
	private int angleDelta;
	/**
	 * 整个布局内边距宽度
	 */
	private float padding;
	/**
	 * 上一次的xy坐标点
	 */
	private float lastX, lastY;
	/**
	 * 第一次按下的xy
	 */
	private float downX, downY;
	/**
	 * 触摸按下的时间
	 */
	private long touchDownTime;
	/**
	 * Number of item children after child 0, which setMenuItemCurrentIconsAndTexts never removes;
	 * capped at 11 so the slots from 180 to 360 degrees hold them all.
	 */
	private int itemCount;
	private int flingableValue = 200;
	private float radiusRatio = 0.33333334F;
	private long lastTime = 0L;
	/** 是否记录日志 */
	private boolean debug = false;
	/** 自动滑动处理工具 */
	private FlingRunnable flingRunnable;
	/**
	 * Rings of menu data, chosen by index in setMenuItemCurrentIconsAndTexts; the center buttons
	 * pick indexes 0 to 4.
	 */
	private List<CircularList<MenuItemData>> menus;
	/**
	 * Sense in which ring nodes move: 1 gives each child its previous node (a positive angle
	 * change), 0 gives it its next node.
	 */
	private int direction;
	/** 菜单项布局id **/
	private int itemLayoutId = R.layout.circle_menu_item;
	private Activity activity;

	String tag = "CircleMenuLayout";

	public CircleMenuLayout(Context context) {
		super(context);
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The activity is set only in this constructor.
		activity = (Activity) context;
		setPadding(0, 0, 0, 0);

	}

	/**
	 * The view takes the smaller side as a square only when both specs are EXACTLY; otherwise it
	 * uses the suggested minimums, and falls back to the shorter screen side when either of them
	 * is 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int resWidth;
		int resHeight;

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
			resWidth = Math.min(widthSize, heightSize);
			resHeight = resWidth;
		} else {
			resWidth = getSuggestedMinimumWidth();
			if (resWidth == 0) {
				resWidth = getDefaultWidth();
			}

			resHeight = getSuggestedMinimumHeight();
			if (resHeight == 0) {
				resHeight = getDefaultWidth();
			}
		}
		setMeasuredDimension(resWidth, resHeight);

		// The diameter drives every position in onLayout and all the touch math, which treat
		// (diameter/2, diameter/2) as the circle center.
		diameter = Math.max(getMeasuredWidth(), getMeasuredHeight());
		this.measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Padding is one thirtieth of the diameter, so 900 px gives 30 px; each measure pass
		// replaces any value given to setPadding(float).
		padding = diameter * 0.033333335f;
	}

	/**
	 * 选择中间项
	 */
	private void selectCenterItem() {
		// The middle index itemCount/2 always gets slot angle 270, straight up; child indexes are
		// one higher because child 0 is not an item, so 5 items select child 3.
		int index = itemCount / 2;
		for (int i = 1; i <= itemCount; i++) {
			View v = getChildAt(i);
			if (i == (index + 1)) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}
	}

	/**
	 * onMenuItemClick receives the tapped item's index among the item children, and
	 * onCenterItemClick receives the tapped center button.
	 */
	public static interface OnMenuItemClickListener {
		void onMenuItemClick(int position);

		void onCenterItemClick(View v);
	}

	OnMenuItemClickListener itemClickListener;

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		itemClickListener = onMenuItemClickListener;
	}

	/**
	 * Turns the ring so the tapped data moves to the center, and swaps menus when a center button
	 * is tapped.
	 */
	public final class DefaultMenuItemClickListener implements OnMenuItemClickListener {

		@Override
		public void onMenuItemClick(int position) {
			getChildAt(position + 1).getTag(R.id.view_tag1);
			// x is the tapped item's distance in slots from the center item; with 5 items, tapping
			// position 4 gives x = 2, so every child moves two nodes forward and the center child
			// then shows what child 4 showed. Tapping the center item changes nothing.
			int x = position - itemCount / 2;
			if (x > 0) {
				direction = 0;
			} else if (x < 0) {
				direction = 1;
			} else {
				return;
			}
			selectCenterItem();

			for (int i = 0; i < itemCount; i++) {
				View v = getChildAt(i + 1);
				ImageView img = (ImageView) v.findViewById(R.id.id_circle_menu_item_image);
				TextView title = (TextView) v.findViewById(R.id.id_circle_menu_item_text);
				RingNode ringNode = (RingNode) v.getTag(R.id.view_tag1);
				// Each step skips a node with no item, so the data shown never comes from an empty
				// node.
				for (int j = 0; j < Math.abs(x); j++) {
					if (direction == 1) {
						ringNode = ringNode.previous;
						if (ringNode.item == null)
							ringNode = ringNode.previous;
					} else {
						ringNode = ringNode.next;
						if (ringNode.item == null)
							ringNode = ringNode.next;
					}
				}
				if (img != null) {
					img.setImageResource(((MenuItemData) ringNode.item).imageRes);
				}
				if (title != null) {
					title.setText(((MenuItemData) ringNode.item).text);
				}
				v.setTag(R.id.view_tag1, ringNode);
			}

		}

		@Override
		public void onCenterItemClick(View v) {
			// Clears all five center buttons before marking the tapped one, so only that one stays
			// selected.
			View circleCenterView = findViewById(R.id.id_circle_menu_item_center);
			if (circleCenterView != null) {
				circleCenterView.findViewById(R.id.circle_center_left).setSelected(false);
				circleCenterView.findViewById(R.id.circle_center_right).setSelected(false);
				circleCenterView.findViewById(R.id.circle_center_top).setSelected(false);
				circleCenterView.findViewById(R.id.circle_center_bottom).setSelected(false);
				circleCenterView.findViewById(R.id.circle_all_item).setSelected(false);
			}

			v.setSelected(true);
			// The left, top, right and bottom buttons and the all button map to menu rings 0 to 4.
			if (v.getId() == R.id.circle_center_left) {
				setMenuItemCurrentIconsAndTexts(0);
			} else if (v.getId() == R.id.circle_center_top) {
				setMenuItemCurrentIconsAndTexts(1);
			} else if (v.getId() == R.id.circle_center_right) {
				setMenuItemCurrentIconsAndTexts(2);
			} else if (v.getId() == R.id.circle_center_bottom) {
				setMenuItemCurrentIconsAndTexts(3);
			} else if (v.getId() == R.id.circle_all_item) {
				setMenuItemCurrentIconsAndTexts(4);
			}
		}
	}

	/**
	 * Rotation offset in degrees, added to every slot angle; onLayout returns it to 0 once it
	 * reaches plus or minus 18, so it stays within one slot.
	 */
	private long circleAngle = 0L;

	/**
	 * Skips the center view and any gone child; every other child is placed on the circle as a
	 * square of its measured height, and then the center is placed and the rotation is settled.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			int childSize = child.getMeasuredHeight();
			if (child.getId() == R.id.id_circle_menu_item_center || child.getVisibility() == View.GONE)
				continue;

			// Java's % keeps the sign, so a slot angle plus rotation outside [180, 360] folds into [180, 360), the
			// upper half in screen coordinates. Example: 198 + 4 gives 202, and 180 - 4 gives 176
			// % 180 + 180 = 356.
			long temp = (Integer) child.getTag(R.id.view_tag0) + circleAngle;
			if (debug) {
				new StringBuilder("onLayout angle:").append(temp).append("===circleAngle>").append(circleAngle);
			}
			if (temp < 180 || temp > 360) {
				temp = temp % 180 + 180;
			}
			if (debug) {
				new StringBuilder("onLayout2 angle:").append(temp).append("===circleAngle>").append(circleAngle);
			}
			// The radius to the child's center keeps the child inside the circle, one padding in
			// from its edge; diameter 900, childSize 120 and padding 30 give 450 - 60 - 30 = 360.
			float childRadius = (diameter / 2.0f - childSize / 2) - padding;

			// 按角度计算子项在圆周上的位置
			int cl = (diameter / 2 + (int) Math.round(childRadius * Math.cos(Math.toRadians(temp)) - 0.5f * childSize));
			int ct = (diameter / 2 + (int) Math.round(childRadius * Math.sin(Math.toRadians(temp)) - 0.5f * childSize));

			child.layout(cl, ct, cl + childSize, ct + childSize);
		}

		View center = findViewById(R.id.id_circle_menu_item_center);
		if (center != null) {
			// The five center buttons get their listeners again on every layout pass; each one
			// forwards taps to itemClickListener when a listener is set.
			center.findViewById(R.id.circle_center_left).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onCenterItemClick(v);
					}
				}
			});
			center.findViewById(R.id.circle_center_right).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onCenterItemClick(v);
					}
				}
			});
			center.findViewById(R.id.circle_center_top).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onCenterItemClick(v);
					}
				}
			});
			center.findViewById(R.id.circle_center_bottom).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onCenterItemClick(v);
					}
				}
			});
			center.findViewById(R.id.circle_all_item).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onCenterItemClick(v);
					}
				}
			});

			int left = diameter / 2 - center.getMeasuredWidth() / 2;
			int right = left + center.getMeasuredWidth();

			// The center view is centered horizontally and raised by one padding from the vertical
			// middle.
			int top = diameter / 2 - center.getMeasuredHeight() / 2 - Math.round(padding);
			center.layout(left, top, right, top + center.getMeasuredHeight());
		}

		// Every layout with a zero offset marks the middle item as selected again.
		if (circleAngle == 0) {// 第一次默认选中一个
			selectCenterItem();
		}
		// A full slot of rotation has been shown. Resetting the offset snaps the views back to
		// their slots, and advanceItems shifts their data by one node, so the menu looks turned by
		// one item.
		if (Math.abs(circleAngle) == 18) {
			circleAngle = 0;
			advanceItems();
		}
	}

	/**
	 * Takes the gesture from the item children once one move step exceeds 50 px on either axis.
	 * downX and downY are recorded here because, when a child took the ACTION_DOWN, onTouchEvent
	 * gets only the later events.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();

			downX = lastX;
			downY = lastY;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			if (Math.abs(x - lastX) > 50.0f || Math.abs(y - lastY) > 50.0f) {
				lastX = x;
				lastY = y;

				return true;
			} else {

				lastX = x;
				lastY = y;
			}

			break;
		case MotionEvent.ACTION_UP:

			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// 第一次按下的坐标
			downX = x;
			downY = y;
			touchDownTime = System.currentTimeMillis();
			angleDelta = 0;
			if (flinging) {
				flinging = false;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_UP:
			// Only swipes that start and end in the upper half (quadrants 1 and 2) rotate the
			// menu; any other gesture is consumed with no effect.
			if (quadrantOf(x, y) != 3 && quadrantOf(x, y) != 4
					&& quadrantOf(downX, downY) != 3
					&& quadrantOf(downX, downY) != 4) {
				float angle1 = angleOf(downX, downY);
				float angle2 = angleOf(x, y);
				// When a swipe crosses the top between quadrants, the two angles measured to the
				// vertical are added. Down at angle1 = -30 in quadrant 1 and up at angle2 = 60 in
				// quadrant 2 give -(90 - 30 + 30) = -90.
				if (quadrantOf(downX, downY) != quadrantOf(x, y)) {
					if (quadrantOf(downX, downY) == 1) {
						angleDelta = -(int) (90.0f + angle1 + (90.0f - angle2));
					} else {
						angleDelta = (int) (90.0f + angle2 + (90.0f - angle1));
					}
				} else {
					angleDelta = (int) (angle2 - angle1);
				}
				// Turns of 1 degree or less are ignored. Smaller turns round up to one slot, and
				// larger ones are cut toward zero to whole slots, so 10 gives 18 and 50 gives 36.
				if (angleDelta != 0 && Math.abs(angleDelta) > 1) {
					if (Math.abs(angleDelta) < 18) {
						if (angleDelta < 0) {
							angleDelta = -18;
						} else {
							angleDelta = 18;
						}

					}
					angleDelta = angleDelta / 18 * 18;
					if (angleDelta > 0) {
						direction = 1;
					} else {
						direction = 0;
					}
					// Speed is degrees per 100 ms using integer division, so 36 degrees over 600
					// ms gives 6; it is forced to at least 2 in the swipe's direction.
					long velocity = (System.currentTimeMillis() - touchDownTime);
					velocity = velocity == 0 ? 0 : Math.round(angleDelta
							* 100 / velocity);
					if (velocity == 0 || Math.abs(velocity) < 2) {
						velocity = angleDelta > 0 ? 2 : -2;
					}
					// A new fling starts only when none is running; during a fling the swipe just
					// triggers a layout.
					if (!flinging) {
						post(flingRunnable = new FlingRunnable((int) velocity,
								angleDelta));
					} else {
						requestLayout();
					}
				}
			}
			break;
		}

		return true;
	}

	/**
	 * Returns the point's elevation from the horizontal through the center, computed as the asin
	 * of the vertical offset over the distance. It is negative above and right of the center and
	 * positive above and left of it; a point 45 degrees up on the right gives -45, and on the left
	 * gives 45.
	 */
	private float angleOf(float x, float y) {
		double vX = x - diameter / 2.0;
		double vY = y - diameter / 2.0;
		double r = Math.hypot(vX, vY);

		double rad = Math.asin(vY / r);
		float deg = (float) (rad * 180 / Math.PI);// 将弧度转换成角度
		if (vX < 0) {
			deg = -deg;
		}
		return deg;
	}

	/**
	 * Quadrants are in screen coordinates: 1 is upper right, 2 upper left, 3 lower left and 4
	 * lower right. Points on the center lines count as right or lower.
	 */
	private int quadrantOf(float x, float y) {
		float xc = diameter / 2;
		float yc = diameter / 2;
		int xp = (int) (x - xc);
		int yp = (int) (y - yc);

		if (xp >= 0) {
			return yp >= 0 ? 4 : 1;
		} else {
			return yp >= 0 ? 3 : 2;
		}
	}

	/**
	 * Animates a turn of remainingAngle degrees in small steps posted every 30 ms, adding each
	 * step to circleAngle so that onLayout shows the partial rotation.
	 */
	private final class FlingRunnable implements Runnable {
		int remainingAngle;
		private int step;
		private int maxStep = 4;
		int stepCount;
		int remainder;

		/**
		 * The step is the velocity clamped to -4..4. Each 18-degree slot takes stepCount steps
		 * plus a remainder: step 4 gives 4 steps and a remainder of 2, and step -4 gives 4 steps
		 * and -2.
		 */
		public FlingRunnable(int velocity, int angle) {
			this.remainingAngle = angle;
			this.step = velocity;
			if (this.step > maxStep) {
				this.step = maxStep;
			} else if (this.step < -1 * maxStep) {
				this.step = -1 * maxStep;
			}
			stepCount = Math.abs(18 / this.step);
			remainder = this.step > 0 ? 18 % this.step : -18 % this.step;
		}

		@Override
		public void run() {
			if (debug) {
				new StringBuilder("AutoFlingRunnablemTmpAngle2").append(remainingAngle);
			}

			// When only a non-zero remainder is left, the fling ends by setting a full slot, so the next
			// layout advances the items.
			if (Math.abs(remainingAngle) <= Math.abs(remainder)) {
				angleDelta = 0;
				if (remainder != 0) {
					circleAngle = 18;
				}
				flinging = false;
				requestLayout();
				return;
			}

			flinging = true;
			if (debug) {
				new StringBuilder("circleAngle").append(circleAngle);
			}

			// For a 36-degree turn at step 4, circleAngle goes 4, 8, 12, 16 and then 18 with the
			// remainder. After onLayout resets it, the second slot goes from 4 to 16, and the
			// early return above finishes it with 18.
			if (stepCount-- != 0) {
				circleAngle += step;
				remainingAngle -= step;
			} else {
				circleAngle += remainder;
				remainingAngle -= remainder;
			}

			// Restarting the counts at each slot boundary splits every slot the same way.
			if (Math.abs(circleAngle) % 18 == 0) {
				stepCount = Math.abs(18 / this.step);
				remainder = this.step > 0 ? 18 % this.step : -18 % this.step;
			}

			postDelayed(this, 30);
			requestLayout();
		}
	}

	/**
	 * 构建菜单按钮
	 */
	public void setMenuItemCurrentIconsAndTexts(int arrayIndex) {
		// Keeps child 0 and removes the previous items before inflating the new set.
		removeViews(1, itemCount);
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		CircularList<MenuItemData> icons = menus.get(arrayIndex);
		itemCount = icons.size;
		if (itemCount >= 11) {
			itemCount = 11;
		}
		for (int i = 0; i < itemCount; i++) {
			if (i < 0 || i >= icons.size) {
				throw new IndexOutOfBoundsException("index\u9519\u8bef");
			}
			// 从头节点沿较近的一侧找到第i项
			RingNode ringNode = icons.head;
			// The head counts as position -1, so the forward walk takes i + 1 steps and the
			// backward walk takes size - i steps; with size 8 and i = 6, it walks back twice.
			if (i < icons.size >> 1) {
				for (int j = 0; j <= i; j++) {
					ringNode = ringNode.next;
				}
			} else {
				for (int j = icons.size - 1; j >= i; j--) {
					ringNode = ringNode.previous;
				}
			}
			View child = mInflater.inflate(itemLayoutId, this, false);
			ImageView img = (ImageView) child.findViewById(R.id.id_circle_menu_item_image);
			TextView title = (TextView) child.findViewById(R.id.id_circle_menu_item_text);
			if (img != null) {
				img.setVisibility(View.VISIBLE);
				img.setImageResource(((MenuItemData) ringNode.item).imageRes);
				// The middle item starts out selected with white text, matching the slot at 270
				// degrees.
				if (i == (itemCount / 2)) {
					child.setSelected(true);
					title.setTextColor(getResources().getColor(R.color.white));
				} else {
					title.setTextColor(getResources().getColor(R.color.sevice_text_color));
				}
				final int position = i;
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onMenuItemClick(position);
						}
					}
				});
			}
			if (title != null) {
				title.setVisibility(View.VISIBLE);
				title.setText(((MenuItemData) ringNode.item).text);
			}
			// Slot angles are 18 degrees apart and centered on 270: 5 items get 234, 252, 270, 288
			// and 306, and 11 items span 180 to 360.
			child.setTag(R.id.view_tag0, (11 - itemCount) / 2 * 18 + i * 18 + 180);
			// The node, not the index, decides which data a child shows, so rings with more than
			// 11 entries still rotate through all of them.
			child.setTag(R.id.view_tag1, ringNode);
			addView(child);
		}
	}

	public void setMenuItemLayoutId(int itemLayoutId) {
		this.itemLayoutId = itemLayoutId;
	}

	/**
	 * 增加或减少一项
	 * 
	 */
	private void advanceItems() {
		// Direction 1 gives each child its previous node, so after a positive turn each child
		// shows the data its lower-angle neighbour had; as in onMenuItemClick, nodes with no item
		// are skipped.
		for (int i = 0; i < itemCount; i++) {
			View v = getChildAt(i + 1);
			ImageView img = (ImageView) v.findViewById(R.id.id_circle_menu_item_image);
			TextView title = (TextView) v.findViewById(R.id.id_circle_menu_item_text);
			RingNode ringNode = (RingNode) v.getTag(R.id.view_tag1);
			if (direction == 1) {
				ringNode = ringNode.previous;
				if (ringNode.item == null)
					ringNode = ringNode.previous;
			} else {
				ringNode = ringNode.next;
				if (ringNode.item == null)
					ringNode = ringNode.next;
			}

			if (img != null) {
				img.setImageResource(((MenuItemData) ringNode.item).imageRes);
			}
			if (title != null) {
				title.setText(((MenuItemData) ringNode.item).text);
			}
			v.setTag(R.id.view_tag1, ringNode);
		}
		// The new texts and images are laid out again after 30 ms.
		postDelayed(new LayoutRunnable(), 30);

	}

	private final class LayoutRunnable implements Runnable {
		@Override
		public void run() {
			requestLayout();
		}
	}

	public void setFlingableValue(int flingableValue) {
		this.flingableValue = flingableValue;
	}

	public void setPadding(float padding) {
		this.padding = padding;
	}

	/**
	 * Shorter side of the default display in pixels, used when measuring gives no size.
	 */
	private int getDefaultWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
	}

	/**
	 * Text and image resource shown by one item child.
	 */
	final class MenuItemData {
		String text;
		int imageRes;

	}
}
