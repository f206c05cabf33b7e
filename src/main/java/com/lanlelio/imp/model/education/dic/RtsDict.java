/*
 * Dictionary reply for video filtering: stage holds nested RstDictInfo entries and video_type
 * holds RstVideoType entries, beside the fields inherited from RstMstData.
 */
package com.lanlelio.imp.model.education.dic;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

public class RtsDict extends RstMstData implements Serializable{
	private List<RstDictInfo> stage;
	private List<RstVideoType> video_type;
	public List<RstDictInfo> getStage() {
		return stage;
	}
	public void setStage(List<RstDictInfo> stage) {
		this.stage = stage;
	}
	public List<RstVideoType> getVideo_type() {
		return video_type;
	}
	public void setVideo_type(List<RstVideoType> video_type) {
		this.video_type = video_type;
	}
	
	
}
