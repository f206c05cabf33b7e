/*
 * Wraps one schedule's time slot list under data; the stored list is the very one passed to
 * setData.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

/**
 * The time slots of one schedule.
 */
public class RstSchDetls implements Serializable {

    private List<RstSchDetl> data;

    public List<RstSchDetl> getData() {
        return data;
    }

    public void setData(List<RstSchDetl> data) {
        this.data = data;
    }
}
