package com.lanlelio.imp.model.education.ui;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

/**
 * 视频查询返回结果
 * 
 */
public class RtsVideos extends RstMstData implements Serializable {
	/**
	 * One page of RstVideoInfoBean entries as returned to searchVideos, which requests 30 rows per
	 * page.
	 */
	List<RstVideoInfoBean> pageData;

	public List<RstVideoInfoBean> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstVideoInfoBean> pageData) {
		this.pageData = pageData;
	}

}
