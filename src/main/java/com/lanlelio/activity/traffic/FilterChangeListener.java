package com.lanlelio.activity.traffic;

class FilterChangeListener {

	/**
	 * 显示设置的改变
	 * 
	 * @param showType
	 *            在第一个按钮区域显示的数据。true——显示价格。false——显示剩余车位
	 * @param showParking
	 *            是否显示停车场
	 * @param showState
	 *            是否显示停车状态
	 */
	public void onFilterChanged(boolean showType, boolean showParking,
			boolean showState) {

	}

}
