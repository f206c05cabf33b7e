package com.lanlelio.activity;

import com.hdmst.activity.R;

/**
 * Attribute arrays of the app's own views.
 */
public final class AppStyleables {

	public static final class AlignTextViewAttrs {
		/** Index 0 text, index 1 alignMode. */
		public static final int[] AlignTextView = R.styleable.AlignTextView;
	}
}
