/*
 * Draws a string so that its characters spread evenly across the view's width, one glyph at a time
 * on the canvas. The text comes from the text attribute or from setAlingText. alignMode chooses
 * whether the last character is spread with the rest or pinned to the right edge. onDraw then
 * still runs the normal TextView drawing.
 */
package com.lanlelio.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hdmst.activity.R;

/**
 * 两端对齐的文本
 */
public class AlignTextView extends TextView {
	private Context context;
	private String text;
	private String lastChar;
	/** 0代表全部字符两端对齐 1表示最后一个字符按中文宽度对齐 2表示最后一个字符按英文a的宽度对齐 */
	private int alignMode;

	public AlignTextView(Context context) {
		this(context, null);
	}

	public AlignTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AlignTextView);
		// alignMode defaults to 0.
		text = a.getString(R.styleable.AlignTextView_text);
		this.alignMode = a.getInt(R.styleable.AlignTextView_alignMode, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(this.getTextSize());
		paint.setColor(this.getTextColors().getDefaultColor());
		Rect bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// Centres the text vertically, since fontMetrics.top is negative. Example: a height of 60,
		// top -30 and bottom 8 give a baseline of (60 - 8 + 30) / 2 = 41.
		int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		float textSize = this.getTextSize();
		int width = getWidth();
		// Without custom text, only the normal TextView drawing runs.
		if (TextUtils.isEmpty(text)) {
			super.onDraw(canvas);
		} else {
			if (this.alignMode == 0) {
				// 所有字符两端对齐
				char[] textChar = text.toCharArray();
				// The free width is split between the gaps and truncated to an int. Example: width
				// 300, text size 40 and four characters give (300 - 160) / 3 = 46, so characters
				// are drawn at x = 0, 86, 172 and 258. With one character the divisor is zero, but
				// that character still lands at x = 0.
				int spacing = (int) ((width - textChar.length * textSize) / (textChar.length - 1));
				for (int i = 0; i < textChar.length; i++) {
					canvas.drawText(String.valueOf(textChar[i]), i
							* (spacing + textSize), baseline, paint);
				}
			} else {
				// Modes 1 and 2 spread every character but the last, then place the last one at
				// the right edge, sized by a reference glyph rather than by the character itself.
				this.lastChar = text.substring(text.length() - 1, text.length());
				// 1:采用中文作参照 2:采用英文作参照
				int lastCharWidth;
				if (!TextUtils.isEmpty(lastChar) && alignMode != 0) {
					Rect charBounds = new Rect();
					switch (alignMode) {
					case 1:
						paint.getTextBounds("啊", 0, 1, charBounds);
						break;
					case 2:
						paint.getTextBounds("a", 0, 1, charBounds);
						break;
					default:
						break;
					}
					// For a nonzero mode other than 1 or 2, charBounds stays empty and the width
					// is 0.
					lastCharWidth = charBounds.width();
				} else {
					lastCharWidth = 0;
				}
				char[] textChar = text.substring(0, text.length() - 1)
						.toCharArray();
				// The reference width is kept free at the right, so the other characters spread
				// over the width minus lastCharWidth.
				int spacing = (int) ((width - textChar.length * textSize - lastCharWidth) / (textChar.length - 1));
				for (int i = 0; i < textChar.length; i++) {
					canvas.drawText(String.valueOf(textChar[i]), i
							* (spacing + textSize), baseline, paint);
				}
				// Placed so that a glyph of the reference width ends at the right edge.
				canvas.drawText(lastChar, width - lastCharWidth, baseline, paint);
			}
			super.onDraw(canvas);
		}
		
	}

	/**
	 * 设置文本
	 * 
	 * @param alingText
	 */
	public void setAlingText(String alingText) {
		this.text = alingText;
		// invalidate schedules onDraw, so the new text is drawn.
		invalidate();
	}
}
