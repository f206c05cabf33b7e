/*
 * Contract for opening a screen, given by its Activity class, from a parent Activity.
 */
package com.lanlelio.activity.medicine.community.presenter;

import android.app.Activity;

public interface Navigator {

	void navigateTo(Activity parent, Class<?> clazz);
	
}
