/*
 * Holds one venue entry from the venue server. getState works out the entry's state from the start
 * and end dates through DateHelper.checkTimeRange, and getIcon builds the icon address on the
 * venue server. All other accessors read and write the stored fields as they are.
 */
package com.lanlelio.imp.model.reading;

import com.lanlelio.config.ServerConfig;
import com.lanlelio.util.DateHelper;

import java.io.Serializable;

public class RtsVenue implements Serializable {
    String cIcon;
    String icon; // 图标
    int id;
    String img;
    boolean isBook;
    String itemName;
    String itemNo;
    String itemNum;
    int maaCount;
    int maaSumCount;
    String itemIntroduce; // 详情
    String typeNo;
    String typeName;// 分类
    
    String applyBDate; // 发起日期
    String applyEDate; // 截止日期
    
    /**
     * Holds only the value from the latest getState call (0 before any call). toString prints this
     * stored value without working it out again.
     */
    int state; // 状态
	public int getState() {
		// The state is worked out again on every call from the current applyBDate and applyEDate,
		// so changing either date changes the next result.
		state = DateHelper.checkTimeRange(applyBDate, applyEDate);
		return state;
	}
	public String getApplyEDate() {
		return applyEDate;
	}
	public void setApplyEDate(String applyEDate) {
		this.applyEDate = applyEDate;
	}
	public String getApplyBDate() {
		return applyBDate;
	}
	public void setApplyBDate(String applyBDate) {
		this.applyBDate = applyBDate;
	}
	public String getcIcon() {
		return cIcon;
	}
	public void setcIcon(String cIcon) {
		this.cIcon = cIcon;
	}
	public String getIcon() {
		// Returns a full URL built around the stored value, not the stored value itself. For
		// example, icon "5" gives irmsUrl + "web/img/introduce_5/get.html".
		return ServerConfig.irmsUrl+"web/img/introduce_"+icon+"/get.html";
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public boolean isBook() {
		return isBook;
	}
	public void setBook(boolean isBook) {
		this.isBook = isBook;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemNo() {
		return itemNo;
	}
	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}
	public String getItemNum() {
		return itemNum;
	}
	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}
	public int getMaaCount() {
		return maaCount;
	}
	public void setMaaCount(int maaCount) {
		this.maaCount = maaCount;
	}
	public int getMaaSumCount() {
		return maaSumCount;
	}
	public void setMaaSumCount(int maaSumCount) {
		this.maaSumCount = maaSumCount;
	}
	public String getItemIntroduce() {
		return itemIntroduce;
	}
	public void setItemIntroduce(String itemIntroduce) {
		this.itemIntroduce = itemIntroduce;
	}
	public String getTypeNo() {
		return typeNo;
	}
	public void setTypeNo(String typeNo) {
		this.typeNo = typeNo;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	/**
	 * Prints every field, with state as last stored by getState.
	 */
	@Override
	public String toString() {
		return "[ cIcon:" + cIcon + " icon:" + icon + " id:" + id + " img:" + img + " isBook:" + isBook + " itemName:" + itemName + " itemNo:" + itemNo + " itemNum:"
			+ itemNum + " maaCount:" + maaCount + " maaSumCount:" + maaSumCount + " itemIntroduce:" + itemIntroduce + " typeNo:" + typeNo + " typeName:" + typeName
			+ " applyBDate:" + applyBDate + " applyEDate:" + applyEDate + " state:" + state + "]";
	}
	
}
