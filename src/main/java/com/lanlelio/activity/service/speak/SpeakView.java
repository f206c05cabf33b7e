package com.lanlelio.activity.service.speak;

import android.content.Context;
import android.util.AttributeSet;

import com.hdmst.activity.R;
import com.lanlelio.activity.service.view.SearchView;

/**
 * The box of the voice service search: the same input field and list of matching services as the
 * service search box.
 */
public class SpeakView extends SearchView {

	public interface SpeakQueryListener extends SearchQueryListener {
	}

	public SpeakView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int inputId() {
		return R.id.speak_et_input;
	}
}
