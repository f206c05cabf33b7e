/*
 * A plain bean of one module's times, names and ids, set and read through its accessors with no
 * checks or defaults beyond Java's own.
 */
package com.lanlelio.statistic;

/**
 * One module opened during a use of the app.
 */
public class Model {

    /**
     * Both times read 0 until set, and nothing here keeps endTime at or after startTime.
     */
    private long startTime;
    private long endTime;
    private String modelName;
    private String parentName;
    private String categoryName;
    /**
     * An int, so an unset module id reads 0, whereas the text categoryId reads null until set.
     */
    private int modelId;
    private String categoryId;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
