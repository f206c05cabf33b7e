/*
 * Draws cell dividers on top of the children: each cell gets a right line and a bottom line,
 * except cells in the last column, which get only a bottom line, and cells in a partial last row,
 * which get only a right line. Vertical lines are then extended across the empty slots of that
 * row. Measuring reports the full height of all rows.
 */
package com.lanlelio.view.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.hdmst.activity.R;

public class LineGridView extends GridView {

	public LineGridView(Context context) {
		super(context);
	}
	
	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View mView = getChildAt(0);
		if (mView == null || mView.getWidth() == 0) {
			return;
		}
		
		// This is the number of columns, not a width: a 400 px grid with 100 px cells gives 4.
		int columnwidth = getWidth()/mView.getWidth();
		
		int count = getChildCount();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(getContext().getResources().getColor(R.color.item_gray));
		for(int i = 0;i < count;i++)
		{
			View child = getChildAt(i);
			// Cells in the last column get only a bottom line.
			if((i+1)%columnwidth==0){
				canvas.drawLine(child.getLeft(),
						child.getBottom(),child.getRight() , child.getBottom(), paint);
			} else if ((i+1) > (count-count%columnwidth)) {
				canvas.drawLine(child.getRight(),child.getTop(), child.getRight() , child.getBottom(), paint);
			}else {
				canvas.drawLine(child.getRight(),
						child.getTop(), child.getRight(), child.getBottom(), paint);
				canvas.drawLine(child.getLeft(), 
						child.getBottom(), child.getRight() , child.getBottom(), paint);		
			}
		}
		// Draw the vertical lines of the empty cells in the last row
		if (count%columnwidth != 0) {
			// With 10 children in 4 columns, there are 2 empty slots. Lines are drawn at the last
			// child's right edge and one cell width further.
			for (int i = 0; i < (columnwidth - count%columnwidth); i++) {
				View child = getChildAt(count-1);
				canvas.drawLine( child.getRight()+child.getWidth()*i, child.getTop(), child.getRight()+child.getWidth()*i, child.getBottom(), paint);
			}
		}
	}

	// Measure with an unbounded height so that every row is laid out
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size passed is Integer.MAX_VALUE >> 2, the largest value that fits beside the two
		// mode bits of a MeasureSpec.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Delegates unchanged to GridView.
		return super.onTouchEvent(ev);
	}
}
