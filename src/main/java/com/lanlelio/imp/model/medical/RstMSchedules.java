package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

/**
 * A doctor's schedules (one per day and time of day).
 */
public class RstMSchedules implements Serializable {

    private List<RstMSchedule> data;

    public List<RstMSchedule> getData() {
        return data;
    }

    public void setData(List<RstMSchedule> data) {
        this.data = data;
    }
}
