/*
 * Inflates a title bar layout into itself and routes its three kinds of tap. Back finishes the
 * activity given to setAddActivty, a tap on the right area goes to the container listener, and the
 * extra image button goes to its own listener. The right area shows either a text or an image, and
 * setting one hides the other. An image that matches one of the listed pictures also brings back
 * its word as text. The activity and the listeners are read only at tap time, so they can be set
 * in any order after construction.
 */
package com.lanlelio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

/**
 * Title bar with a back button, a title, an extra image button and a right area that shows a text
 * or an image. Back finishes the activity given to setAddActivty.
 */
public class UITitleBackView extends RelativeLayout {
	private final TextView titleView;
	private final View rightContainer;
	private final TextView rightText;
	private final ImageView rightImage;
	private final ImageView undefineButton;
	/**
	 * Stays null until setAddActivty is called, and until then the back button does nothing.
	 */
	private Activity activity;
	private OnContainerClickListener containerListener;
	private OnUndefineBtnClickListener undefineListener;

	public UITitleBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as root attaches the layout's views here, so the findViewById
		// calls below must come after it. Each id has to exist in that layout, or later calls on
		// the field fail.
		LayoutInflater.from(context).inflate(R.layout.ui_title_back_view, this);
		titleView = (TextView) findViewById(R.id.ui_title_text);
		rightContainer = findViewById(R.id.ui_title_right);
		rightText = (TextView) findViewById(R.id.ui_title_right_text);
		rightImage = (ImageView) findViewById(R.id.ui_title_right_image);
		undefineButton = (ImageView) findViewById(R.id.ui_title_undefine);
		findViewById(R.id.ui_title_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) activity.finish();
			}
		});
		rightContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (containerListener == null) return;
				// All five methods are called in turn. Each has an empty default, so a screen
				// overrides the one name it uses and the other calls do nothing.
				containerListener.onContainerClick();
				containerListener.onRightClick();
				containerListener.openUserHome();
				containerListener.onSearchClick();
				containerListener.openRecommend();
			}
		});
		undefineButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (undefineListener != null) undefineListener.onUndefineBtnClick();
			}
		});
	}

	public void setAddActivty(Activity activity) {
		this.activity = activity;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setRightTextView(String text) {
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
	}

	/** The word beside each placeholder picture that screens put on the right: picture, word. */
	private static final int[][] RIGHT_WORDS = {{R.drawable.venue_map_icon, R.string.title_word_map},
			{R.drawable.venue_list_icon, R.string.title_word_list}, {R.drawable.search_img, R.string.title_word_search},
			{R.drawable.search_bar_btn, R.string.title_word_search}, {R.drawable.mc_ms_tip_img_selector, R.string.title_word_tip}};

	/**
	 * drawable must not be null, because getCurrent is called on it. For a state-list drawable,
	 * getCurrent gives the picture of the present state.
	 */
	public void setRigthImageView(Drawable drawable) {
		rightImage.setImageDrawable(drawable);
		rightImage.setVisibility(View.VISIBLE);
		// The text is hidden first and shown again below only when the picture matches a listed
		// word.
		rightText.setVisibility(View.GONE);
		Drawable shown = drawable.getCurrent();
		for (int[] word : RIGHT_WORDS) {
			// The match compares Bitmap objects, not pixels: it holds only when the shown drawable
			// carries the same Bitmap instance as the resource loaded here. When several entries
			// match, the last one's word stays.
			if (shown instanceof BitmapDrawable
					&& ((BitmapDrawable) shown).getBitmap() == ((BitmapDrawable) getResources().getDrawable(word[0])).getBitmap()) {
				rightText.setText(word[1]);
				rightText.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setRightContentVisbile(boolean visible) {
		rightContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setUndefineImageView(Drawable drawable) {
		undefineButton.setImageDrawable(drawable);
	}

	public void setUndefineBtnVisiable(boolean visible) {
		undefineButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnContainerClickListener(OnContainerClickListener listener) {
		containerListener = listener;
	}

	public void setOnUndefineBtnClick(OnUndefineBtnClickListener listener) {
		undefineListener = listener;
	}

	/** Tap on the right area. The screens implement it under one of these names. */
	public interface OnContainerClickListener {
		default void onContainerClick() {}
		default void onRightClick() {}
		default void openUserHome() {}
		default void onSearchClick() {}
		default void openRecommend() {}
	}

	public interface OnUndefineBtnClickListener {
		void onUndefineBtnClick();
	}
}
