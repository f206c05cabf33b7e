/*
 * Switches a screen implements to show or hide its failure, progress and empty-data states.
 */
package com.lanlelio.activity.medicine.community.view;

public interface BaseView {

	public void setFailureVisible(boolean b);
	
	public void setProgressVisible(boolean b);
	
	public void setNoDataVisible(boolean b);

}
