package com.lanlelio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.util.MorePopWindowUtil;

/**
 * Title bar with a back button, a title and a right button. Back finishes the activity given to
 * setAddActivty, after starting the screen given to setBackActivity if any. The right button goes
 * to the activity's own click listener. setFalg keeps the entry of the volunteer menu
 * (MorePopWindowUtil) that the right button marks.
 */
public class UIBackView extends RelativeLayout {
	private final LinearLayout back;
	private final TextView titleView;
	private final ImageView rightButton;
	private Activity activity;
	private Class<?> backActivity;
	private int flag;

	public UIBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ui_back_view, this);
		back = (LinearLayout) findViewById(R.id.ui_back_btn);
		titleView = (TextView) findViewById(R.id.ui_back_title);
		rightButton = (ImageView) findViewById(R.id.vol_right_image_btn);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity == null) return;
				if (backActivity != null) activity.startActivity(new Intent(activity, backActivity));
				activity.finish();
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A flag from setFalg opens the volunteer "more" menu with that entry marked;
				// otherwise the screen handles the button itself.
				if (flag > 0) {
					new MorePopWindowUtil(activity, v, flag);
				} else if (activity instanceof OnClickListener) {
					((OnClickListener) activity).onClick(v);
				}
			}
		});
	}

	public void setAddActivty(Activity activity) {
		this.activity = activity;
	}

	public void setBackActivity(Class<?> backActivity) {
		this.backActivity = backActivity;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setRightBtnIsVisbile(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setFalg(int flag) {
		this.flag = flag;
	}

	public LinearLayout getBack() {
		return back;
	}

	// Pressed look of the back button, for callers that handle its touches themselves; the
	// callers use three names for the pair.
	public void pressDown() { back.setPressed(true); }
	public void pressUp() { back.setPressed(false); }
	public void onPressDown() { pressDown(); }
	public void onPressUp() { pressUp(); }
	public void showPressed() { pressDown(); }
	public void clearPressed() { pressUp(); }
}
