package com.lanlelio.activity.medicine.community.view;

public interface BaseView {

	public void setLoadMoreVisible(boolean b);
	
	public void setProgressVisible(boolean b);
	
	public void setRefreshEnabled(boolean b);

}
