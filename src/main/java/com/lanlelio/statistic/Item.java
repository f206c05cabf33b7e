/*
 * A plain bean set and read through its accessors with no checks; until set, the times read 0 and
 * the other fields null.
 */
package com.lanlelio.statistic;

import java.util.List;

/**
 * One use of the app, from start to exit (seconds), with the modules opened.
 */
public class Item {

    private long startTime;
    private long endTime;
    private String userId;
    private List<Model> models;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Model> getModels() {
        return models;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getModels.
     */
    public void setModels(List<Model> models) {
        this.models = models;
    }
}
