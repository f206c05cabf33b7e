/*
 * Resizes its own text after every layout change, so that a sample character's width is about
 * three quarters of the content height. A binary search over sizes from 0 to 200 pixels measures
 * the glyph on a copied paint and applies the lower bound it finds.
 */
package com.lanlelio.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public  class AutoAjustSizeTextView extends TextView implements View.OnLayoutChangeListener {
		public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.addOnLayoutChangeListener(this);
		}

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			int lineHeight = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
			// Nothing changes until the view has a content height above zero.
			if (lineHeight > 0) {
			  Context context = this.getContext();
		      Resources r;
		      if (context == null) {
		          r = Resources.getSystem();
		      } else {
		          r = context.getResources();
		      }
		      DisplayMetrics metrics = r.getDisplayMetrics();
		      // A copy of the paint is measured, so trial sizes do not touch the view's own paint.
		      TextPaint textPaint = new TextPaint(this.getPaint());
				textPaint.setTextSize(200);
		      float low = 0f;
		      float high = 200;
		      float mid;
		      // 二分查找使单个汉字宽度约为可用高度的 3/4 的字号
		      while (true) {
		          mid = (low + high) / 2.0f;
		          // With COMPLEX_UNIT_PX the value passes through unchanged, so mid is already in
		          // pixels.
		          textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));
		          float	charWidth = textPaint.measureText((CharSequence) "国", 0,"国".length());
		          // The range halves on each pass, from 200 to below 1 after eight narrowings, so
		          // the search measures at most nine sizes.
		          if (high - low < 1) {
		        	  break;
		          }
		          // Example: a content height of 40 gives a target of 30 pixels. If the glyph is
		          // as wide as its text size, the search settles at or just under 30.
		          float targetWidth = lineHeight * 0.75f;
		          if (charWidth > targetWidth) {
		              high = mid;
		          } else if (charWidth < targetWidth) {
		              low = mid;
		          } else {
		        	  low = mid;
		        	  break;
		          }
		      }
		      if (low < 0) {
		    	  low = 0;
		      }
			  // low is the largest tried size whose glyph is not wider than the target, so the
			  // result never overshoots. A very tall view caps the size near 200.
			  this.setTextSize(TypedValue.COMPLEX_UNIT_PX,low);
			}
		}
	}
