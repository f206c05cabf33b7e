/*
 * Serializable holder of one snapshot record, with package-private fields that classes in this
 * package can read directly as well as through the getters and setters. Numeric fields default to
 * 0, and strings and picList default to null, until set. picList nests RstCasualPatPicture items,
 * which are also Serializable, so the whole record serializes together.
 */
package com.lanlelio.imp.model.casualpat;

import java.io.Serializable;
import java.util.List;

/** A citizen snapshot: its pictures, place, category, handling status and votes. */
public class RstCasualPat implements Serializable {

    /**
     * id is an int, unlike the String ids of the medical types.
     */
    int id;
    int type;
    /**
     * status and decision are plain ints; this class defines no constants for them and accepts any
     * value.
     */
    int status;
    int decision;
    /**
     * zanNum and caiNum are separate counters with no link kept between them, and the setters take
     * any int, negatives included.
     */
    int zanNum;
    int caiNum;
    /**
     * createTime and updateTime stay unparsed strings, so sorting or comparing by them depends on
     * their text format.
     */
    String createTime;
    String createBy;
    String updateTime;
    String dealDetail;
    String feedBackInfo;
    String description;
    String address;
    /**
     * address2 is held apart from address; neither is derived from the other.
     */
    String address2;
    String name;
    String category;
    /**
     * corver is a single string kept separate from picList, so it need not match any picture's
     * url.
     */
    String corver;
    /**
     * picList may be null when never set, so check it before iterating.
     */
    List<RstCasualPatPicture> picList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDecision() {
        return decision;
    }

    public void setDecision(int decision) {
        this.decision = decision;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getCaiNum() {
        return caiNum;
    }

    public void setCaiNum(int caiNum) {
        this.caiNum = caiNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public String getFeedBackInfo() {
        return feedBackInfo;
    }

    public void setFeedBackInfo(String feedBackInfo) {
        this.feedBackInfo = feedBackInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCorver() {
        return corver;
    }

    public void setCorver(String corver) {
        this.corver = corver;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this record.
     */
    public List<RstCasualPatPicture> getPicList() {
        return picList;
    }

    public void setPicList(List<RstCasualPatPicture> picList) {
        this.picList = picList;
    }
}
