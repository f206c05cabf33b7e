/*
 * A ViewGroup that lays children out left to right and starts a new row when the next child,
 * margins included, would pass the width inside the padding. onMeasure walks the children to find
 * the widest row and the sum of row heights, and uses these for its own size unless a dimension is
 * EXACTLY. onLayout splits the children into rows again, storing them in rows and rowHeights, then
 * places each child against the top of its row. Both passes cast each child's params to
 * MarginLayoutParams, which generateLayoutParams supplies for children inflated from XML.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout; rows.get(i) and rowHeights.get(i) describe the same row.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);


        int height = 0;

        // maxRowWidth is the width of the row being filled, maxwidth the widest closed row,
        // maxheight the tallest margined child in the current row, and height the sum of the
        // closed rows' heights.
        int maxRowWidth = 0;
        int maxwidth = 0;
        int maxheight = 0;


        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childview = getChildAt(i);
            measureChild(childview, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) childview.getLayoutParams();
            int childWidth = childview.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = childview.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            if (childview.getVisibility() == GONE) {
                // A GONE child takes no space; only the last-child row close below applies.
            } else if (maxRowWidth + childWidth > widthsize - getPaddingLeft() - getPaddingRight()) {
                //换行
                maxwidth = Math.max(maxwidth, maxRowWidth);
                // Worked example: with an inner width of 300 and three children 120 wide, the
                // first two fill 240. The third would reach 360 > 300, so row one closes at width
                // 240 and the third child starts row two at 120.
                height += maxheight;
                maxRowWidth = childWidth;
                maxheight = childHeight;

            } else {
                maxRowWidth += childWidth;
                maxheight = Math.max(maxheight, childHeight);
            }
            // No later child will trigger a wrap, so the last child closes the open row here. With
            // no children, width and height stay 0 apart from padding.
            if (i == count - 1) {
                maxwidth = Math.max(maxwidth, maxRowWidth);
                height += maxheight;
            }
        }

        int measureWidth;
        int measureHeight;
        // EXACTLY takes the given size. Any other mode wraps the content: the widest row plus
        // horizontal padding, and the summed row heights plus vertical padding.
        if (widthmode == MeasureSpec.EXACTLY) {
            measureWidth = widthsize;
        } else {
            measureWidth = getPaddingLeft() + maxwidth + getPaddingRight();
        }
        if (heightmode == MeasureSpec.EXACTLY) {
            measureHeight = heightsize;
        } else {
            measureHeight = getPaddingTop() + height + getPaddingBottom();
        }

        setMeasuredDimension(measureWidth, measureHeight);


    }

    //布局子view
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared on every layout pass so that rows match the current children and their
        // visibility.
        rows.clear();
        rowHeights.clear();
        int usedWidth = 0;
        int usedHeight = 0;
        int width = getWidth();
        List<View> childViews = new ArrayList<View>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childview = getChildAt(i);
            if (childview.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) childview.getLayoutParams();
            int childWidth = childview.getMeasuredWidth();
            int childHeight = childview.getMeasuredHeight();
            // The same wrap test as in onMeasure, but against getWidth() instead of the measure
            // spec. On a wrap, the current row's height and views are stored and a fresh row
            // starts.
            if (childWidth + usedWidth + params.leftMargin + params.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                //换行
                rowHeights.add(usedHeight);
                rows.add(childViews);
                usedHeight = 0;
                usedWidth = 0;
                childViews = new ArrayList<View>();
            }

            usedWidth += childWidth + params.leftMargin + params.rightMargin;
            usedHeight = Math.max(usedHeight, childHeight + params.topMargin + params.bottomMargin);
            childViews.add(childview);
        }
        // The open row is always stored after the loop. With no visible children, it is an empty
        // row of height 0 and places nothing.
        rowHeights.add(usedHeight);
        rows.add(childViews);

        //view 放置位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            List<View> views = rows.get(i);
            int rowHeight = rowHeights.get(i);
            for (int x = 0; x < views.size(); x++) {
                View view = views.get(x);
                if (view.getVisibility() != GONE) {
                    MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                    // Each child sits at the running left edge plus its left margin, and at the
                    // row top plus its top margin. It is top-aligned, not centred, in its row.
                    int childLeft = left + params.leftMargin;
                    int childTop = top + params.topMargin;
                    int childRight = childLeft + view.getMeasuredWidth();
                    int childBottom = childTop + view.getMeasuredHeight();
                    view.layout(childLeft, childTop, childRight, childBottom);
                    left += view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                }
            }
            // The next row starts back at the left padding, one row height lower. That height is
            // the tallest margined child of the row just placed.
            left = getPaddingLeft();
            top += rowHeight;
        }
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(
            AttributeSet attrs) {
        // Reads XML child attributes such as layout_margin into MarginLayoutParams, the type both
        // measuring and layout cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }


}
