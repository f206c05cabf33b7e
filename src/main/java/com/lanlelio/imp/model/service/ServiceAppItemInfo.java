/*
 * Serializable record of one service app, with fifteen private fields, plain accessors, a
 * no-argument constructor and a positional constructor. Two getters read doubleTitle. No method
 * derives one field from another, so each value is only what a setter or constructor stored.
 */
package com.lanlelio.imp.model.service;

import java.io.Serializable;

/**
 * One service app of the app list.
 */
public class ServiceAppItemInfo implements Serializable {

    /**
     * categoryId is text while modelId is an int. Code matching apps by id needs to know which key
     * it holds.
     */
    private String categoryId;
    private String modelIco;
    private String modelIco2;
    private int modelId;
    private String modelName;
    private String modelRemark;
    private String modelUrl;
    /**
     * orderNum is a String, so sorting on it compares text: "10" sorts before "9" unless the
     * values are parsed to numbers first.
     */
    private String orderNum;
    private String parentId;
    private String parentItemId;
    private String parentItemName;
    /**
     * A fresh object has itemPosition 0. Nothing here keeps it in step with the app's place in a
     * list.
     */
    private int itemPosition;
    private String titleIconUrl;
    private boolean doubleTitle;
    /**
     * categoryName is the one field the positional constructor does not take.
     */
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getModelIco() {
        return modelIco;
    }

    public void setModelIco(String modelIco) {
        this.modelIco = modelIco;
    }

    public String getModelIco2() {
        return modelIco2;
    }

    public void setModelIco2(String modelIco2) {
        this.modelIco2 = modelIco2;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelRemark() {
        return modelRemark;
    }

    public void setModelRemark(String modelRemark) {
        this.modelRemark = modelRemark;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public String getParentItemName() {
        return parentItemName;
    }

    public void setParentItemName(String parentItemName) {
        this.parentItemName = parentItemName;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getTitleIconUrl() {
        return titleIconUrl;
    }

    public void setTitleIconUrl(String titleIconUrl) {
        this.titleIconUrl = titleIconUrl;
    }

    public boolean isDoubleTitle() {
        return doubleTitle;
    }

    /** Also called as getDoubleTitle by some screens. */
    public boolean getDoubleTitle() {
        // Reads the same field as isDoubleTitle, so the two getters always return the same value.
        return doubleTitle;
    }

    public void setDoubleTitle(boolean doubleTitle) {
        this.doubleTitle = doubleTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Leaves the strings null, modelId and itemPosition 0 and doubleTitle false. The setters fill
     * them afterwards.
     */
    public ServiceAppItemInfo() {
    }

    /**
     * Fills every field except categoryName, which stays null until setCategoryName runs. Many
     * arguments share the String type, so swapping two of them, such as parentId and parentItemId,
     * still compiles and silently stores values in the wrong fields.
     */
    public ServiceAppItemInfo(String categoryId, String modelIco, String modelIco2, int modelId, String modelName, String modelRemark, String modelUrl, String orderNum, String parentId, String parentItemId, String parentItemName, int itemPosition, String titleIconUrl, boolean doubleTitle) {
        this.categoryId = categoryId;
        this.modelIco = modelIco;
        this.modelIco2 = modelIco2;
        this.modelId = modelId;
        this.modelName = modelName;
        this.modelRemark = modelRemark;
        this.modelUrl = modelUrl;
        this.orderNum = orderNum;
        this.parentId = parentId;
        this.parentItemId = parentItemId;
        this.parentItemName = parentItemName;
        this.itemPosition = itemPosition;
        this.titleIconUrl = titleIconUrl;
        this.doubleTitle = doubleTitle;
    }
}
