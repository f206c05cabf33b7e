/*
 * Represents one activity image with its review status, activity id, creation date, image id and
 * paths. getImagepath and getThumbnail put the ServerConfig.oaImageUrl prefix in front of the
 * stored path, while the other getters return their fields unchanged.
 */
package com.lanlelio.imp.model.vol;

import com.lanlelio.config.ServerConfig;

import java.io.Serializable;

/**
 * 返回的活动图片
 */
public class RstVolActImage implements Serializable {
    /**
     * Stored as a plain int; the class does not check it against the listed values.
     */
    int imgStatus;//0：未审核，1：已审核 2 未审核 3（不大显示）
    public int getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(int imgStatus) {
        this.imgStatus = imgStatus;
    }

    String actid;

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(String datecreated) {
        this.datecreated = datecreated;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Plain string concatenation, so a null path gives the prefix followed by the text null rather
     * than null.
     */
    public String getImagepath() {
        return ServerConfig.oaImageUrl + imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    String datecreated;
    String imageId;
    String imagepath;
    String thumbnail;

    public String getThumbnail() {
        return ServerConfig.oaImageUrl + thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
