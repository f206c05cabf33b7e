/*
 * Holds one resource entry from the resource server, with plain fields and an optional list of
 * extra attributes (RtsExtend). isBook decides from the attribute ids whether the entry is a book,
 * and getMinTile uses that answer to pick which attribute value to show with its label. getCover
 * joins the stored cover path to ServerConfig.resourceUrl.
 */
package com.lanlelio.imp.model.reading;

import com.lanlelio.config.ServerConfig;

import java.io.Serializable;
import java.util.List;

public class RtsNewbook implements Serializable {
	String author;//作者
	String content;
	String id;
	String imageUrl;
	String source_url;//链接
	String publish_time;//时间
	String title;
	String content_time_type_id; //资源类型
	String cover_url;//图书封面
	String befrom;// 来自
	/**
	 * Starts as true. isBook can only set it to false, so after an entry is classed as non-book it
	 * stays that way until setBook is called.
	 */
	boolean isBook = true;
	
	
	/**
	 * May be null. Every reader of this list checks for null first.
	 */
	List<RtsExtend> extend;// 附加属性
	
	/**
	 * The entry counts as a book unless some attribute has id 25 or 26. For example, attribute ids
	 * {19, 26} give false, while {19} or a null list keep the stored value.
	 */
	public boolean isBook(){
		if(extend != null){
			int size = extend.size();
			for (int i = 0; i < size; i++) {
				if(extend.get(i).getId() == 26){ // 主演
					isBook = false;
				}
				if(extend.get(i).getId() == 25){
					isBook = false;
				}
			}
		}
		return isBook;
	}
	
	/**
	 * Returns the "著者" label with the value of attribute 19 for a book, otherwise the "主演" label
	 * with the value of attribute 26. A missing attribute leaves just the label.
	 */
	public String getMinTile(){
		String minTitle = "";		
		if(isBook()){ // 书
			minTitle = "著        者: "+findExtendValue(19);
		}else{
			minTitle = "主        演: "+findExtendValue(26);
		}
		
		return minTitle;		
	}
	
	// 根据 Id 获取附加属性值
	private String findExtendValue(int id){
		// Returns "" when no attribute matches. When several match, the last one in the list wins,
		// because the loop keeps overwriting the value.
		String value = "";
		List<RtsExtend> extendList = getExtend();
		if(extendList!=null){
			for(int x=0; x<extendList.size(); x++){
				RtsExtend extend = extendList.get(x);
				value = extend.getId() == id ? extend.getValue() : value;
			}
		}
		return value;
	}
	
	
	public void setBook(boolean isBook) {
		this.isBook = isBook;
	}

	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public String getCover_url() {
		return cover_url;
	}
	
	public String getCover(){
		// The stored path is added directly after the base URL, with no separator inserted.
		return ServerConfig.resourceUrl + cover_url;//封面图片
	}
	
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public List<RtsExtend> getExtend() {
		return extend;
	}
	public void setExtend(List<RtsExtend> extend) {
		this.extend = extend;
	}
	public String getContent_time_type_id() {
		return content_time_type_id;
	}
	public void setContent_time_type_id(String content_time_type_id) {
		this.content_time_type_id = content_time_type_id;
	}
	public String getSource_url() {
		return source_url;
	}
	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}
	public String getBefrom() {
		return befrom;
	}
	public void setBefrom(String befrom) {
		this.befrom = befrom;
	}
	

}
