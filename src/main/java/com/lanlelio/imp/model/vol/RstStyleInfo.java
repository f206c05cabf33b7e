/*
 * Describes one entry in the paged style list held by RtsStyleInfo: activity id, title, date,
 * image count and thumbnail. Several getters reshape the stored value for display. The title can
 * be shortened, the date goes through DateHelper.normalizeDate and the thumbnail gets the
 * ServerConfig.oaImageUrl prefix.
 */
package com.lanlelio.imp.model.vol;

import android.text.TextUtils;

import com.lanlelio.config.ServerConfig;
import com.lanlelio.util.DateHelper;

import java.io.Serializable;

/**
 *  演示光荣榜实体类
 */
public class RstStyleInfo implements Serializable {
    String actId;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActTitle() {
        return actTitle;
    }

    /**
     * Returns empty text for a null or empty title; otherwise it keeps at most seven characters
     * and adds .... A ten-character title becomes its first seven characters plus ..., while a
     * seven-character title is returned whole.
     */
    public String getStrActTitle() {
        if (TextUtils.isEmpty(actTitle))
            return "";
        return actTitle.length() > 7? actTitle.substring(0,7)+"...": actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActDate() {
        return DateHelper.normalizeDate(actDate);
    }

    public void setActDate(String actDate) {
        this.actDate = actDate;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getThumbnail() {
        return ServerConfig.oaImageUrl + thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    String actTitle;
    String actDate;
    String imgCount;
    String thumbnail;

}
