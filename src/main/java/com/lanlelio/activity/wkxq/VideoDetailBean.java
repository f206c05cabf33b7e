/*
 * Holds one video's detail as returned by the detail request, along with its chapter list.
 * VedioDetailActivity reads the name, counts, cover path, URL, data type and collection flag to
 * fill the page, and hands the whole object to the detail and chapter tabs. ChapterBean describes
 * one chapter, and its string id can be posted back to refetch that chapter.
 */
package com.lanlelio.activity.wkxq;

import java.io.Serializable;
import java.util.List;

public class VideoDetailBean implements Serializable {
	/**
	 * Serializable, so the bean can be passed between components; both classes fix their own
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	
	private int vidioId;
	private String vidName;
	
	private int vidSepcialId;
	private String coverPage;
	private String teacher;
	private String summary;
	//头像
	private String headImg;
	private String userNick;
	//签名
	private String signature;
	private int collectQty;
	private int lookQty;
	private int commentQty;
	private int vidStatus;
	/**
	 * Either a page URL with an "id_…html" part or a bare player id; the activity derives videoId
	 * from it and may overwrite it with the first chapter's URL.
	 */
	private String vidUrl;
	private String teacherDes;
	
	
	//播放时长
	private String playTime;
	
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	/**
	 * When this is 1 and the first chapter is wanted, the activity copies mvList.get(0)'s URL into
	 * vidUrl, so mvList must then be non-empty.
	 */
	private int dataType;
	
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	/**
	 * Decides whether the star icon is drawn active or normal, and sets the activity's shared
	 * collected flag.
	 */
	private boolean collection;
	/**章节*/
	private List<ChapterBean> mvList;//章节
	
	 
	public List<ChapterBean> getMvList() {
		return mvList;
	}
	public void setMvList(List<ChapterBean> mvList) {
		this.mvList = mvList;
	}
	public boolean isCollection() {
		return collection;
	}
	public String getVidUrl() {
		return vidUrl;
	}
	public void setVidUrl(String vidUrl) {
		this.vidUrl = vidUrl;
	}
	public void setCollection(boolean collection) {
		this.collection = collection;
	}
	public int getCollectQty() {
		return collectQty;
	}
	public void setCollectQty(int collectQty) {
		this.collectQty = collectQty;
	}
	public int getLookQty() {
		return lookQty;
	}
	public void setLookQty(int lookQty) {
		this.lookQty = lookQty;
	}
	public int getVidSepcialId() {
		return vidSepcialId;
	}
	public void setVidSepcialId(int vidSepcialId) {
		this.vidSepcialId = vidSepcialId;
	}
	
	public int getVidStatus() {
		return vidStatus;
	}
	public void setVidStatus(int vidStatus) {
		this.vidStatus = vidStatus;
	}
	/**
	 * Sent as the share page's "vidioId" parameter and stored in detailVideoId.
	 */
	public int getVidioId() {
		return vidioId;
	}
	public void setVidioId(int vidioId) {
		this.vidioId = vidioId;
	}
	/**
	 * The activity treats a value without "http:" as a path on the server host.
	 */
	public String getCoverPage() {
		return coverPage;
	}
	public void setCoverPage(String coverPage) {
		this.coverPage = coverPage;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public String getTeacherDes() {
		return teacherDes;
	}
	public void setTeacherDes(String teacherDes) {
		this.teacherDes = teacherDes;
	}
	public String getVidName() {
		return vidName;
	}
	public void setVidName(String vidName) {
		this.vidName = vidName;
	}
	public int getCommentQty() {
		return commentQty;
	}
	public void setCommentQty(int commentQty) {
		this.commentQty = commentQty;
	}
	@Override
	public String toString() {
		// Leaves out headImg, userNick, signature, playTime and dataType.
		return "VedioDetailBean [vidioId=" + vidioId + ", vidName=" + vidName
				+ ", vidSepcialId=" + vidSepcialId + ", coverPage=" + coverPage
				+ ", teacher=" + teacher + ", summary=" + summary
				+ ", collectQty=" + collectQty + ", lookQty=" + lookQty
				+ ", commentQty=" + commentQty + ", vidUrl=" + vidUrl
				+ ", teacherDes=" + teacherDes + ", vidStatus=" + vidStatus
				+ ", collection=" + collection + ", mvList=" + mvList + "]";
	}
	
	
	
	

	/**
	 * 章节
	 */
	public static class ChapterBean implements Serializable {
		private static final long serialVersionUID = 2L;
		private String vidUrl;
		/**
		 * Kept as a string, unlike the outer int vidioId, because it is posted as text to the
		 * activity's handler and then sent as the request id.
		 */
		private String vidioId ;
		private String vidName;
		private String playTime;
		public String getVidUrl() {
			return vidUrl;
		}
		public void setVidUrl(String vidUrl) {
			this.vidUrl = vidUrl;
		}
		public String getVidioId() {
			return vidioId;
		}
		public void setVidioId(String vidioId) {
			this.vidioId = vidioId;
		}
		public String getVidName() {
			return vidName;
		}
		public void setVidName(String vidName) {
			this.vidName = vidName;
		}
		public String getPlayTime() {
			return playTime;
		}
		public void setPlayTime(String playTime) {
			this.playTime = playTime;
		}
		
		@Override
		public String toString() {
			return "ChapterBean [vidUrl=" + vidUrl + ", vidioId=" + vidioId
					+ ", vidName=" + vidName + ", playTime=" + playTime + "]";
		}
	}
}
