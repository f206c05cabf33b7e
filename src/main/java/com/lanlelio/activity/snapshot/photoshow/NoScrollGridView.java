/*
 * A GridView that measures tall enough for all of its rows. It can sit inside a scrolling parent
 * and show every item instead of scrolling on its own.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {  
    public NoScrollGridView(Context context, AttributeSet attrs) {  
    	super(context, attrs);
        
    }  
    public NoScrollGridView(Context context) {  
        super(context);  
    }  
    
    // 高度不受限制，展开显示全部内容
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {  
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits. AT_MOST with it lets the grid take as much height as its rows need.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);
    }  
}
