/*
 * Holds one pushed message, used both as a parsed response model and as the object MessageStore
 * inserts through its DAO. It keeps two identifiers: the Long _id and the int id. The hasRead flag
 * and channelName travel with the message. createTime is a Date that displayCreateTime formats for
 * display, while pushTime stays plain text.
 */
package com.lanlelio.imp.model.news;

import com.lanlelio.util.DateHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * .消息体模型
 */
public class RstMessage implements Serializable{
    private static final long serialVersionUID = 2131073979076806007L;

    /**
     * A boxed Long, so unlike the int id it can hold null until a value is set.
     */
    private Long _id;
    private int id;
    private String author;
    private String content;
    private int businessType;
    private int businessData;
    private String extraData;
    private String pushTime;
    private String pushUser;
    private int pushStatus;
    private int type;
    //是否已读
    private boolean hasRead;
    /**
     * A real Date, unlike pushTime, so it can be formatted by displayCreateTime.
     */
    private Date createTime;
    //频道名
    private String channelName;
    private List<String> picList;//图片

    public RstMessage() {
    }


    /**
     * The rowId argument goes into _id and channteName into channelName. author, pushUser and
     * picList stay null, and pushStatus and type stay 0.
     */
    public RstMessage(Long rowId, int id, String content, int businessType, int businessData, String extraData, String pushTime, Date createTime, boolean hasRead, String channteName) {
        this._id = rowId;
        this.id = id;
        this.content = content;
        this.businessType = businessType;
        this.businessData = businessData;
        this.extraData = extraData;
        this.pushTime = pushTime;
        this.createTime = createTime;
        this.hasRead = hasRead;
        this.channelName = channteName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getBusinessData() {
        return businessData;
    }

    public void setBusinessData(int businessData) {
        this.businessData = businessData;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushUser() {
        return pushUser;
    }

    public void setPushUser(String pushUser) {
        this.pushUser = pushUser;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Reads createTime as it is, so createTime must be set before this is called for display.
     */
    public String displayCreateTime() {
        return DateHelper.MINUTE_FORMAT.format(createTime);
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    /**
     * Prints most fields but leaves out _id and channelName. id is wrapped in quotes like the
     * string fields.
     */
    @Override
    public String toString() {
        return "RstMessage{" +
                "content='" + content + '\'' +
                ", businessType=" + businessType +
                ", businessData=" + businessData +
                ", extraData='" + extraData + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", pushUser='" + pushUser + '\'' +
                ", pushStatus=" + pushStatus +
                ", createTime='" + createTime + '\'' +
                ", type=" + type +
                ", hasRead=" + hasRead +
                ", author='" + author + '\'' +
                ", id='" + id + '\'' +
                ", picList=" + picList +
                '}';
    }

    /**
     * get_id and set_id keep the underscore spelling of the _id field.
     */
    public Long get_id() {
        return _id;
    }

    /**
     * Returns the same hasRead value as isHasRead.
     */
    public boolean getHasRead() {
        return hasRead;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

}
