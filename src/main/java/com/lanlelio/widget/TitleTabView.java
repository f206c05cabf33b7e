/*
 * One tab of a title bar, made of a text label over an underline inflated into this LinearLayout.
 * It starts in the unselected look, and updateSelectedStyle switches between the unselected and
 * selected looks.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

public class TitleTabView extends LinearLayout {

	private Context context;
	private  TextView titleText;
	private View line;
	
	public TitleTabView(Context context)
	{
		super(context);
		this.context = context;
		// Inflating with this as the root attaches the layout to this view and returns it, so the
		// lookups find its children.
		View view = LayoutInflater.from(this.context).inflate(R.layout.title_tab_view, this);
		titleText = (TextView)view.findViewById(R.id.tab_txt);
		titleText.setTextColor(Color.BLACK);
		line = view.findViewById(R.id.line);
		line.setBackgroundResource(R.drawable.shape_title_bar_normal_bottom);
	}
	
	public void setTabText(String text){
		titleText.setText(text);
	}
	
	
	public final void updateSelectedStyle(boolean isSelected) {
		if (isSelected) {
			// The selected look uses blue text one size larger (16 instead of 15 sp) and the
			// selected underline.
			titleText.setTextColor(Color.rgb(0, 168, 234));
			titleText.setTextSize(16);
			line.setBackgroundResource(R.drawable.shape_title_bar_selected_bottom);
		} else {
			titleText.setTextColor(Color.BLACK);
			titleText.setTextSize(15);
			line.setBackgroundResource(R.drawable.shape_title_bar_normal_bottom);
		}
	}
	
}
